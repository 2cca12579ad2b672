package mot.engine.crafts;

import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.MoveableOwnedObjectReference;

/**
 * Points at a craft by its name; the craft is found in the engine's list of crafts.
 */
public class CraftReference extends MoveableOwnedObjectReference {

	/** Constructor */
	public CraftReference() {
	}

	/** Constructor */
	public CraftReference(Craft craft) {
		super(craft);
	}

	/** Get the craft, or null when it no longer exists */
	public Craft getCraft() throws ApplicationError {
		// The cast holds because find searches only the engine's crafts.
		return (Craft) getObject();
	}

	@Override
	protected MoveableOwnedObject find(String name) throws ApplicationError {
		Crafts crafts = MotEngine.instance.getCrafts();
		// Before any craft exists there is no list, and the reference resolves to null, as it does
		// for a destroyed craft.
		return crafts == null ? null : crafts.getCraft(name);
	}
}
