/*
 * Gives the "MindControl" immunity, which covers every weapon whose group is "MindControl" through
 * Immunity.isImmune.
 */
package mot.common.bean;

/**
 * Immunity to mind control.
 */
public class ImmunityMindControl extends Immunity {

	private static final String[] WEAPON_GROUPS = new String[] { "MindControl" };

	public ImmunityMindControl() {
		super("MindControl");
	}

	@Override
	protected String[] getWeaponGroups() {
		return WEAPON_GROUPS;
	}
}
