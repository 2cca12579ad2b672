package mot.engine.common;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;

/**
 * Points at a stellar object by its name, so that it can be saved and found again through the
 * engine after a load.
 */
public class StellarObjectReference extends XMLBean {

	private String name;

	/**
	 * The object is looked up lazily from the name and kept once found.
	 */
	private transient StellarObject stellarObject;

	/** Constructor */
	public StellarObjectReference() {
	}

	/** Constructor */
	public StellarObjectReference(StellarObject stellarObject) {
		this.stellarObject = stellarObject;
		this.name = stellarObject == null ? null : stellarObject.getName();
	}

	/** Get the stellar object, or null when there is none of that name */
	public StellarObject getStellarObject() {
		// A failed lookup is logged, not thrown, and leaves the object null, so the next call
		// tries again.
		if (stellarObject == null && name != null) {
			try {
				if (MotEngine.instance != null && MotEngine.instance.getStellarObjects() != null) {
					stellarObject = MotEngine.instance.getStellarObjects().getStellarObject(name);
				}
			} catch (Exception e) {
				Logger.logError("StellarObjectReference.getStellarObject() unable to find " + name, e);
			}
		}
		return stellarObject;
	}

	/** Get the name of the stellar object (its current name once it is known) */
	public String getName() {
		// Once the object is resolved its current name wins, so a rename shows here and is what
		// writeXml saves.
		return stellarObject == null ? name : stellarObject.getName();
	}

	/** Set the name of the stellar object */
	public void setName(String name) {
		this.name = name;
		// The cached object is dropped, so the next get looks up the new name.
		this.stellarObject = null;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		writer.addElement("name", getName());
	}

	@Override
	public String toString() {
		return getName();
	}
}
