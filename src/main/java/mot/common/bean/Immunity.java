package mot.common.bean;

import mot.common.technology.Weapon;
import mot.common.util.Comp;

/**
 * A race trait that makes the race's crafts and planets unaffected by some groups of weapons.
 * Each kind is known by a short name ("Bio", "Psi"...), which is also how race options name it.
 */
public abstract class Immunity extends NamedObject {

	protected Immunity(String name) {
		super(name);
	}

	/**
	 * The weapon groups this immunity protects against.
	 */
	protected abstract String[] getWeaponGroups();

	/**
	 * A null weapon is never blocked. Only the weapon's group is checked, against the groups this
	 * kind lists.
	 */
	public boolean isImmune(Weapon weapon) {
		return weapon != null && Comp.in(weapon.getGroup(), getWeaponGroups());
	}
}
