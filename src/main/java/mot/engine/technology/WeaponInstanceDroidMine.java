package mot.engine.technology;

import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.battles.BattleObject;
import mot.engine.battles.DroidMine;

/**
 * Droid mine launchers: firing launches a droid mine that hunts the target and explodes on it.
 */
public class WeaponInstanceDroidMine extends WeaponInstance {

	/** The object whose controller owns the mines launched; null for the object firing them */
	private BattleObject launcher;

	/**
	 * @param launcher the object whose controller owns the mines, null for the firing object
	 */
	public WeaponInstanceDroidMine(Weapon weapon, int qty, boolean charged, BattleObject launcher) {
		super(weapon, qty, charged);
		this.launcher = launcher;
	}

	/** Launches a droid mine of qty charges from the source at the target */
	@Override
	public void fire(BattleObject source, BattleObject target, int qty) throws ApplicationError {
		// The launcher's charges drop by qty here. The mine gets its own charged instance of qty
		// charges.
		use(qty);
		DroidMine mine = new DroidMine(source, target, new WeaponInstance(getWeapon(), qty, true),
				launcher == null ? source : launcher);
		if (Logger.isDebug()) {
			Logger.logDebug("WeaponInstanceDroidMine.fire() " + source.getName() + " launches " + mine.getName() + " at " + target.getName());
		}
		source.getBattle().launch(mine);
	}
}
