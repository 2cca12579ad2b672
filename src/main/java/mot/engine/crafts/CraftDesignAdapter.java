package mot.engine.crafts;

import mot.common.designs.CraftDesign;

/**
 * The design of a craft as the craft is fitted now, sent to the client in the craft's value
 * object.
 */
public class CraftDesignAdapter extends CraftDesign {

	public CraftDesignAdapter(Craft craft) {
		super(craft.getCraftDesign());
	}

	/** Read back as a plain design */
	@Override
	protected String getVOClassName() {
		// Given by name so the client resolves the common design class, not this engine class.
		return "mot.common.designs.CraftDesign";
	}
}
