package mot.common.command_results;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * A state update result that also carries one string, such as the name of the player a loaded
 * game is played as.
 */
public class StringCR extends StateUpdateCommandResult {
	private String result;

	public StringCR() {
	}

	public StringCR(String result) {
		// Starts with no state updates; they are added through the superclass.
		this.result = result;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	protected void writeXml(XMLWriter xw) throws ApplicationError {
		super.writeXml(xw);
		// The result follows the sequence that the superclass writes.
		xw.addElement("result", result);
	}

	@Override
	public String toString() {
		// Uses the runtime class name, so ReloadCR shows as itself.
		return getClass().getSimpleName() + " " + getSequence() + " [" + result + "]";
	}

	@Override
	protected String getResultElementName() {
		return "string-cr";
	}
}
