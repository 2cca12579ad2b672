package mot.common.bean;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * An ordered list of names (of crafts, weapons, technologies...), duplicates kept.
 */
public class NameList extends XMLBean {

	/**
	 * Order and repeats count: a name added twice is counted twice by getQuantity.
	 */
	private ArrayList<String> names = new ArrayList<String>();

	public NameList() {
	}

	/**
	 * A null array gives an empty list.
	 */
	public NameList(String... names) {
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				add(names[i]);
			}
		}
	}

	public void add(String name) {
		names.add(name);
	}

	/**
	 * Removes the first entry of that name only.
	 */
	public void removeFirst(String name) {
		for (int i = 0; i < names.size(); i++) {
			if (Comp.same(names.get(i), name)) {
				// Stops at the first match, so any later entries with the same name remain.
				names.remove(i);
				return;
			}
		}
	}

	/**
	 * Removes every entry of every name in the other list.
	 */
	public void remove(NameList other) {
		if (other != null) {
			// removeAll drops every copy of each name, unlike removeFirst, which drops one.
			names.removeAll(other.names);
		}
	}

	public boolean contains(String name) {
		return names.contains(name);
	}

	public int getQuantity() {
		return names.size();
	}

	/**
	 * Null, not an empty array, when the list is empty.
	 */
	public String[] getNamesAsArray() {
		// Callers must test for null before looping over the result.
		if (names.isEmpty()) {
			return null;
		}
		return names.toArray(new String[names.size()]);
	}

	public String getNamesSeparated(String separator) {
		return Comp.toString(names.toArray(), separator);
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// Each name is read back through add(String).
		for (int i = 0; i < names.size(); i++) {
			writer.addElement("name", names.get(i));
		}
	}

	@Override
	public String toString() {
		return getNamesSeparated(", ");
	}
}
