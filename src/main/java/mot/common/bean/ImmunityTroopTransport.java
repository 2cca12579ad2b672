package mot.common.bean;

/**
 * Immunity to troops transported on board by weapons.
 */
public class ImmunityTroopTransport extends Immunity {

	private static final String[] WEAPON_GROUPS = new String[] { "Transport" };

	public ImmunityTroopTransport() {
		// The race option name; the weapon group blocked is "Transport".
		super("TroopTransport");
	}

	@Override
	protected String[] getWeaponGroups() {
		return WEAPON_GROUPS;
	}
}
