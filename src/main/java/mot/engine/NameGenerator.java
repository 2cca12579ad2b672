package mot.engine;

import java.util.LinkedHashMap;
import java.util.Map;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * Names the things the game makes by numbering them after a prefix: "TestFighter1",
 * "TestFighter2", "Fleet1". The numbers are saved with the game so that names stay unique.
 */
public class NameGenerator extends XMLBean {

	/**
	 * Only the text after the last "=" is the number, so a prefix holding "=" itself is read back
	 * whole.
	 */
	private static final String SEPARATOR = "=";

	private LinkedHashMap<String, Integer> counters = new LinkedHashMap<String, Integer>();

	public NameGenerator() {
	}

	/**
	 * @return the prefix followed by the next number for it, from 1
	 */
	public synchronized String getNextName(String prefix) {
		Integer last = counters.get(prefix);
		// The counter holds the last number handed out, so a new prefix starts at 1 and the next
		// call gives 2.
		int next = last == null ? 1 : last.intValue() + 1;
		counters.put(prefix, Integer.valueOf(next));
		return prefix + next;
	}

	/**
	 * Reads back a counter saved as "prefix=number".
	 */
	public void setCounter(String entry) {
		// For example, "Fleet=3" sets the Fleet counter to 3, and the next name is "Fleet4".
		int at = entry.lastIndexOf(SEPARATOR);
		if (at < 0) {
			Logger.logWarning("NameGenerator.setCounter() ignores " + entry);
			return;
		}
		counters.put(entry.substring(0, at), Integer.valueOf(entry.substring(at + 1).trim()));
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		for (Map.Entry<String, Integer> entry : counters.entrySet()) {
			writer.addElement("counter", entry.getKey() + SEPARATOR + entry.getValue());
		}
	}
}
