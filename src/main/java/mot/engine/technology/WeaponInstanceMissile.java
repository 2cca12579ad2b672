package mot.engine.technology;

import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.battles.BattleObject;
import mot.engine.battles.Missiles;

/**
 * Missile launchers: firing launches the missiles, which fly to the target and strike it there.
 * Guided missiles follow their target.
 */
public class WeaponInstanceMissile extends WeaponInstance {

	private boolean guided;

	public WeaponInstanceMissile(Weapon weapon, int qty, boolean charged, boolean guided) {
		super(weapon, qty, charged);
		this.guided = guided;
	}

	public boolean isGuided() {
		return guided;
	}

	/** Launches qty missiles from the source at the target */
	@Override
	public void fire(BattleObject source, BattleObject target, int qty) throws ApplicationError {
		// The launcher's charges drop by qty. The missiles carry their own charged instance of
		// qty, owned by the source.
		use(qty);
		Missiles missiles = new Missiles(source, target, new WeaponInstance(getWeapon(), qty, true), source);
		if (Logger.isDebug()) {
			Logger.logDebug("WeaponInstanceMissile.fire() " + source.getName() + " launches " + missiles.getName() + " at " + target.getName());
		}
		// The source must be in a battle here.
		source.getBattle().launch(missiles);
	}
}
