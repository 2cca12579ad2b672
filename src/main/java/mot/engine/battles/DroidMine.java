package mot.engine.battles;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.Engines;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.event.MotEventFactory;
import mot.engine.event.MotLinkedEventFactory;
import mot.engine.players.Player;
import mot.engine.technology.WeaponInstance;
import mot.engine.technology.WeaponInstanceDetonator;

/**
 * A mine that hunts a target: it flies at the speed of its owner's fastest engine and explodes
 * when it reaches the target, damaging everything around it.
 */
public class DroidMine extends MovingAutamaton {

	/** Base damage needed to destroy a droid mine; its weapon's damage is added. */
	public static final int DAMAGE_TO_DESTROY = 10;

	/** The slowest a droid mine flies. */
	public static final int MIN_SPEED = 150;

	/**
	 * The image config is shared by all droid mines and loaded on the first getSize() call.
	 */
	private static ImageConfig imageConfig = null;

	private double damage;

	public DroidMine(BattleObject origin, BattleObject target, WeaponInstance weapon, BattleObject launcher) throws ApplicationError {
		super(MotEngine.instance.getNameGenerator().getNextName("DroidMine"), origin, target, weapon, launcher);
	}

	/**
	 * The impulse speed of its owner's fastest engine, never less than MIN_SPEED.
	 */
	public int getSpeed() throws ApplicationError {
		// With no owner or no engines the speed stays 0 and becomes MIN_SPEED. A fastest engine of
		// 120 gives 150; one of 200 gives 200.
		int speed = 0;
		Engines engines = getOwner() == null ? null : getOwner().getEngines();
		if (engines != null && engines.getQuantity() > 0) {
			speed = engines.getFastestEngine().getImpulseSpeed();
		}
		return speed < MIN_SPEED ? MIN_SPEED : speed;
	}

	public double getDamageToDestroy() {
		WeaponInstance[] weapons = getWeapons();
		if (weapons == null || weapons.length == 0) {
			return DAMAGE_TO_DESTROY;
		}
		// The weapon's damage is cut to float, floored and added to the base, so a weapon damage
		// of 7.6 makes 17.
		return Comp.floor((float) weapons[0].getDamage()) + DAMAGE_TO_DESTROY;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	/**
	 * Damage adds up until it destroys the mine, which then falls apart without exploding.
	 */
	public WeaponDamage damage(double damage, Player attacker, CraftStateFactory stateFactory, LinkedEventFactoryBase det) throws ApplicationError {
		// The state is taken before the hit is added, so a destroyed event shows the mine as it
		// was before the fatal blow.
		CraftStateFactory before = stateFactory != null ? stateFactory : getCraftState();
		this.damage += damage;
		if (Logger.isDebug()) Logger.logDebug("DroidMine.damage() " + getName() + " damage " + damage + " (total " + this.damage + ")");
		// Damage exactly equal to the limit destroys the mine. Further hits keep adding up, but
		// destroy() does nothing once the mine is destroyed.
		boolean killed = this.damage >= getDamageToDestroy();
		if (killed) {
			destroy(attacker, before, det);
		}
		// The text shows this hit's damage, not the running total.
		return new WeaponDamageGeneric(Formatter.fraction(damage) + (killed ? " " + L.DESTROYED : ""), damage, 0, killed);
	}

	/**
	 * It explodes on its target.
	 */
	public void strike(MotLinkedEventFactory ef) throws ApplicationError {
		if (Logger.isDebug()) Logger.logDebug("DroidMine.strike() " + getName() + " explodes at " + getLocation());
		// The mine is marked destroyed and off the field before explode() runs. It does not fire
		// its weapon at the target the way the superclass strike() does.
		spend();
		WeaponInstanceDetonator.explode(this);
		// Events queued during the explosion are sent at once.
		battle.sendQueuedEvents();
	}

	public Size getSize() throws ApplicationError {
		if (imageConfig == null) {
			imageConfig = ImageConfigFactory.getInstance().getImageConfig("DroidMine");
		}
		return imageConfig.getImageSize();
	}

	protected MotEventFactory getMoveEvent(Location from, Location loc, CraftStateFactory craftStateCloner) throws ApplicationError {
		return new BattleDroidMineMoveEF(this, from, loc, craftStateCloner);
	}

	protected String getElementName() {
		return "droid-mine";
	}
}
