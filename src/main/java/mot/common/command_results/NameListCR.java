/*
 * Command result holding an ordered list of names and writing each as a names element, in list
 * order, when serialised to XML. Names are only ever appended, by the constructors or either
 * setName overload, and can then be looked up by value or by index, counted, or swapped in place.
 */
package mot.common.command_results;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLWriter;

public class NameListCR extends StateUpdateCommandResult {
	/**
	 * Starts empty, so the no-argument constructor gives a result with zero names.
	 */
	private ArrayList<String> names = new ArrayList<String>();

	public NameListCR() {
	}

	public NameListCR(String name) {
		names.add(name);
	}

	public NameListCR(String[] nameArray) {
		for (int ii = 0; ii < nameArray.length; ii++)
			names.add(nameArray[ii]);
	}

	@Override
	protected String getResultElementName() {
		return "name-list-cr";
	}

	@Override
	protected void writeXml(XMLWriter xw) throws ApplicationError {

		for (String name : names)
			xw.addElement("names", name);
	}

	/**
	 * Appends rather than replaces, so repeated calls build up the list.
	 */
	public void setName(String name) {
		names.add(name);
	}

	public void setName(String[] nameArray) {
		for (int ii = 0; ii < nameArray.length; ii++)
			names.add(nameArray[ii]);
	}

	/**
	 * Returns null rather than an empty array when there are no names, so callers must check;
	 * otherwise it returns a new array copied from the list.
	 */
	public String[] getNames() {
		if (names.size() == 0)
			return null;
		else {
			String str[] = new String[names.size()];
			str = names.toArray(str);
			return str;
		}
	}

	public int getQuantity() {
		return names.size();
	}

	@Override
	public String toString() {
		return "NamesListCR " + getSequence() + " [" + Comp.toString(getNames()) + "]";
	}

	/**
	 * Linear scan with equals, returning the first match, so with duplicates the lowest index
	 * wins; the size check comes first because getNames would return null for an empty list.
	 */
	public int findIndexOf(String str) {
		if (this.names.size() == 0) {
			return -1;
		}
		String[] strings = getNames();
		for (int i = 0; i < strings.length; i++) {
			if (strings[i].equals(str))
				return i;
		}
		return -1;
	}

	public String getNameAtIndex(int index) {
		return names.get(index);
	}

	/**
	 * Indexes outside the list throw IndexOutOfBoundsException from ArrayList; equal indexes leave
	 * the list unchanged.
	 */
	public void swap(int firstIndex, int secondIndex) {
		String temp = names.get(firstIndex);
		names.set(firstIndex, names.get(secondIndex));
		names.set(secondIndex, temp);
	}
}
