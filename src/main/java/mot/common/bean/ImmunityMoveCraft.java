package mot.common.bean;

/**
 * Immunity to weapons that hold or move a craft against its will.
 */
public class ImmunityMoveCraft extends Immunity {

	private static final String[] WEAPON_GROUPS = new String[] { "Immobiliser" };

	public ImmunityMoveCraft() {
		// The race option name; the weapon group blocked is "Immobiliser".
		super("MoveCraft");
	}

	@Override
	protected String[] getWeaponGroups() {
		return WEAPON_GROUPS;
	}
}
