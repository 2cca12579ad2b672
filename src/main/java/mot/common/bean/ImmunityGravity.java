/*
 * Gives the immunity named "Gravity", which covers weapons in the "Girator" group, not a group
 * called "Gravity".
 */
package mot.common.bean;

/**
 * Immunity to gravity weapons (girators).
 */
public class ImmunityGravity extends Immunity {

	private static final String[] WEAPON_GROUPS = new String[] { "Girator" };

	public ImmunityGravity() {
		super("Gravity");
	}

	@Override
	protected String[] getWeaponGroups() {
		return WEAPON_GROUPS;
	}
}
