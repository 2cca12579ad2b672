package mot.common.bean;

/**
 * Immunity to biological weapons and plagues.
 */
public class ImmunityBio extends Immunity {

	/**
	 * Plague weapons are a separate group from Bio, so both are listed.
	 */
	private static final String[] WEAPON_GROUPS = new String[] { "Bio", "Plague" };

	public ImmunityBio() {
		// Race options and createImmunity match this name.
		super("Bio");
	}

	@Override
	protected String[] getWeaponGroups() {
		return WEAPON_GROUPS;
	}
}
