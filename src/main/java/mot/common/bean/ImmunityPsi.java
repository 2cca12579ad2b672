/*
 * Gives the "Psi" immunity, which covers every weapon whose group is "Psi" through
 * Immunity.isImmune.
 */
package mot.common.bean;

/**
 * Immunity to psi weapons.
 */
public class ImmunityPsi extends Immunity {

	private static final String[] WEAPON_GROUPS = new String[] { "Psi" };

	public ImmunityPsi() {
		super("Psi");
	}

	@Override
	protected String[] getWeaponGroups() {
		return WEAPON_GROUPS;
	}
}
