/*
 * Base for XML-serialized objects known by a name; it compares by name against other named
 * objects, delegates or plain strings and writes the name as a name element. changeNameTo pushes
 * the current name onto a history list made on the first rename, and didHaveName searches that
 * list. The history is transient, so Java serialization skips it, and it is not written to XML
 * either.
 */
package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import mot.client.deligates.NamedObjectDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public abstract class NamedObject extends XMLBean implements Serializable, NamedObjectI {

	private String name;
	private transient ArrayList oldNames;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name2) {
		name = name2;
	}

	public NamedObject(NamedObject fs) {
		name = fs.getName();
	}

	public NamedObject(String name2) {
		name = name2;
	}

	public NamedObject() {
	}

	public boolean sameName(String checkName) {
		// The reference check lets two nulls match; otherwise checkName must not be null, since
		// equals is called on it.
		if(checkName == name) {
			return true;
		}
		return checkName.equals(name);
	}

	public boolean is(String checkName) {
		if(checkName == name) {
			return true;
		}
		return checkName.equals(name);
	}

	public boolean notEqual(final NamedObject no) {
		if(no == null) {
			return true;
		}
		return !no.sameName(getName());
	}

	public boolean equals(NamedObject no) {
		if(no == null) {
			return false;
		}
		return no.sameName(getName());
	}

	public boolean equals(final NamedObjectDelegate nod) {
		if(nod == null) {
			return false;
		}
		return sameName(nod.getName());
	}

	public void changeNameTo(String newName) {
		if(oldNames == null) {
			oldNames = new ArrayList();
		}
		// The replaced name is appended, so old names stay in rename order and one name can appear
		// more than once.
		oldNames.add(name);
		name = newName;
	}

	/**
	 * Only earlier names count; the current name is not checked.
	 */
	public boolean didHaveName(String playerName) {
		if(oldNames == null) {
			return false;
		}
		final Iterator i = oldNames.iterator();
		while(i.hasNext()) {
			final String name = (String)i.next();
			if(Comp.same(name, playerName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void writeXml(XMLWriter xmlw) throws ApplicationError {
		xmlw.addElement("name", name);
	}

	public void setOldNames(ArrayList al) {
		oldNames = al;
	}

	public ArrayList getOldNames() {
		return oldNames;
	}

	@Override
	public String toString() {
		return name;
	}

}
