package mot.engine.common;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * Points at a craft, fleet or transport by its name. The object is looked up through the engine
 * each time, so a destroyed object is no longer found, and a renamed one is found under its new
 * name.
 */
public abstract class MoveableOwnedObjectReference extends XMLBean {

	private String name;

	/**
	 * Not saved, so after loading only the name is known until a lookup succeeds.
	 */
	private transient MoveableOwnedObject object;

	/** Constructor */
	public MoveableOwnedObjectReference() {
	}

	/** Constructor */
	public MoveableOwnedObjectReference(MoveableOwnedObject object) {
		this.object = object;
		this.name = object.getName();
	}

	/** Get the name of the object */
	public String getName() {
		// A held object's current name wins over the stored one, so a rename is followed.
		return object == null ? name : object.getName();
	}

	/** Set the name of the object */
	public void setName(String name) {
		this.name = name;
		// Dropped so that the new name, not the old object's, is used for lookups.
		this.object = null;
	}

	/** Get the object, or null when it no longer exists */
	public MoveableOwnedObject getObject() throws ApplicationError {
		MoveableOwnedObject found = find(getName());
		if (found != null) {
			// A failed lookup keeps the last found object, so getName() still gives its name.
			object = found;
		}
		return found;
	}

	/** Find the object of that name in the engine */
	protected abstract MoveableOwnedObject find(String name) throws ApplicationError;

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		writer.addElement("name", getName());
	}

	@Override
	public String toString() {
		return getName();
	}
}
