package mot.engine.battles;

import mot.common.bean.DecoratorHologram;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.engine.crafts.Craft;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * A hologram of a craft: it looks and moves like the craft it copies, so the enemy wastes shots
 * on it, but it has no weapons and any blow that gets past its shields makes it vanish. Only its
 * owner sees the hologram decorator on it. It is no craft of the galaxy, so nothing is left of it
 * after the battle.
 */
public class HoloCraft extends BattleCraft {

	public HoloCraft(Battle battle, Craft craft) throws ApplicationError {
		super(battle, craft, false);
		// The weapons are dropped after the superclass has set them up, so a hologram can never
		// fire.
		weapons = null;
		addDecorator(DecoratorHologram.getInstance());
	}

	public WeaponDamage damage(double damage, Player attacker, CraftStateFactory stateFactory, LinkedEventFactoryBase det) throws ApplicationError {
		if (isDestroyed()) {
			// A hit on a hologram that is already gone reports destroyed with zero damage and
			// nothing blocked.
			return new WeaponDamageGeneric(Formatter.fraction(0), 0, 0, true);
		}
		// The state is taken before shields absorb anything, so the destroyed event shows the
		// hologram as it was before the hit.
		CraftStateFactory before = stateFactory != null ? stateFactory : getCraftState();
		double blocked = absorbWithShields(damage);
		double through = damage - blocked;
		// A hit the shields block completely leaves the hologram standing.
		if (through <= 0) {
			return new WeaponDamageGeneric(Formatter.fraction(0), 0, blocked, false);
		}
		if (Logger.isDebug()) Logger.logDebug("HoloCraft.damage() hologram " + getName() + " hit by " + damage + " and vanishes");
		// Shields at zero and damage at the maximum make it appear wrecked when it goes.
		for (int i = 0; shields != null && i < shields.length; i++) {
			shields[i].setPower(0);
		}
		getCraft().setDamage(getMaxDamage());
		destroy(attacker, before, det);
		return new WeaponDamageGeneric(Formatter.fraction(through), through, blocked, true);
	}

	/**
	 * Whatever reaches a hologram makes it vanish.
	 */
	public WeaponDamage damageHull(double damage, Player attacker, CraftStateFactory stateFactory, LinkedEventFactoryBase det) throws ApplicationError {
		// Hull hits still pass through the hologram's shields first.
		return damage(damage, attacker, stateFactory, det);
	}

	/**
	 * A hologram leaves nothing behind in the galaxy.
	 */
	protected void removeFromGalaxy() {
	}
}
