package mot.engine.technology;

import java.io.Serializable;

import mot.common.bean.Location;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.MotEvent;
import mot.common.lang.GameText;
import mot.common.technology.Specials;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.WeaponDamage;
import mot.engine.battles.WeaponDamageGeneric;
import mot.engine.battles.triggers.DamageBot;
import mot.engine.battles.triggers.Plague;
import mot.engine.battles.triggers.Sleep;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.event.MotEventFactory;
import mot.engine.players.Player;

/**
 * A quantity of one weapon fitted to a battle object, and how many of them have fired this turn.
 * Firing hits the target straight away (or misses it); what a hit does depends on the weapon's
 * group: most damage the target, others hurt its crew's mind, its engines or its shields, or
 * leave bots, a plague or sleep behind.
 */
public class WeaponInstance implements Serializable {

	/** Weapon groups with effects other than damage */
	public static final String GROUP_PSI = "Psi";
	public static final String GROUP_IMMOBILISER = "Immobiliser";
	public static final String GROUP_SHIELD_DRAIN = "ShieldDrain";
	public static final String GROUP_DAMAGE_BOT = "DamageBot";
	public static final String GROUP_PLAGUE = "Plague";
	public static final String GROUP_SLEEP = "Sleep";

	/** The least chance any shot has to hit */
	public static final double MIN_HIT_CHANCE = 0.05;

	/** Cloak at which a target is as hard to hit as can be */
	public static final int FULL_CLOAK = 100;

	private Weapon weapon;
	private int qty;
	private int qtyFired;

	/**
	 * @param charged true when the weapons can fire at once, false when they have all fired
	 */
	public WeaponInstance(Weapon weapon, int qty, boolean charged) {
		this.weapon = weapon;
		this.qty = qty;
		// Uncharged means every weapon counts as fired until the next recharge.
		this.qtyFired = charged ? 0 : qty;
	}

	public Weapon getWeapon() {
		return weapon;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
		// Fewer weapons can never leave more fired than exist.
		if (qtyFired > qty) {
			qtyFired = qty;
		}
	}

	public int getQtyFired() {
		return qtyFired;
	}

	public int getRange() {
		return weapon.getRange();
	}

	/** Damage of one of the weapons */
	public double getDamage() {
		return weapon.getDamage();
	}

	/** All the weapons have fired this turn */
	public void discharge() {
		qtyFired = qty;
	}

	/** So many more of the weapons have fired this turn */
	public void discharge(int count) {
		// Firing past the quantity only leaves all the weapons fired.
		qtyFired = Math.min(qty, qtyFired + count);
	}

	/** A new turn: all the weapons can fire again */
	public void recharge() {
		qtyFired = 0;
	}

	/** Marks the shots as fired */
	protected void use(int count) {
		discharge(count);
	}

	/**
	 * Fires qty of the weapons from the source at the target. A miss or a hit is told to the
	 * players of the battle once the queued events are sent.
	 */
	public void fire(BattleObject source, BattleObject target, int qty) throws ApplicationError {
		// The shots are spent before the roll, so missed shots cannot fire again this turn.
		use(qty);
		Battle battle = source.getBattle();
		// A miss is drawn against one minus the hit chance.
		if (Utils.random(1 - getHitChance(target))) {
			if (Logger.isDebug()) {
				Logger.logDebug("WeaponInstance.fire() " + source.getName() + " misses " + target.getName() + " with " + weapon.getName());
			}
			queue(battle, new WeaponMissEF(battle, source, target, weapon));
			return;
		}
		// The states are taken before the hit, so the event can show the source and the target
		// both before and after.
		CraftStateFactory oldSource = source.getCraftState();
		CraftStateFactory oldTarget = target.getCraftState();
		WeaponFireEF ef = new WeaponFireEF(battle, source, target, weapon, oldSource, oldTarget);
		// the hit is told first, then what followed from it (the target destroyed)
		queue(battle, ef);
		// One damage roll is used for the whole volley. Damage 10 from 3 weapons hits for 30, with
		// the variance drawn once.
		WeaponDamage result = hit(source, target, getDamageAgainst(source, target) * qty, qty, oldTarget);
		// Drained power flows from the target to the source, so the event is marked as reversed.
		ef.setResult(result, source.getCraftState(), target.getCraftState(), GROUP_SHIELD_DRAIN.equals(weapon.getGroup()));
	}

	/** The chance to hit: lowered by how well the target cloaks */
	protected double getHitChance(BattleObject target) throws ApplicationError {
		double chance = 1.0;
		if (target instanceof BattleCraft) {
			// Only crafts cloak. Cloak 30 gives 0.7, and a cloak of 95 or more reaches the 0.05
			// floor.
			chance -= (double) ((BattleCraft) target).getCraft().getCloak() / FULL_CLOAK;
		}
		return Math.max(MIN_HIT_CHANCE, chance);
	}

	/**
	 * The damage of one weapon at the target: raised by the source's attacking specials, varied at
	 * random by the weapon's variance and lowered with distance by its degredation.
	 */
	protected double getDamageAgainst(BattleObject source, BattleObject target) throws ApplicationError {
		double damage = weapon.getDamage();
		Specials specials = source.getSpecials();
		if (specials != null && specials.getAttackerModification() > 0) {
			// An attacker modification of 0.2 multiplies the damage by 1.2.
			damage *= 1 + specials.getAttackerModification();
		}
		if (weapon.getVariance() > 0) {
			// A variance of 0.1 scales damage between 0.9 and 1.1.
			damage *= 1 + weapon.getVariance() * (2 * Utils.randomDouble(1) - 1);
		}
		if (weapon.getDegredation() > 0 && weapon.getRange() > 0) {
			// Degredation 0.5 at half the range loses 0.25, a factor of 0.75. Past the point where
			// the loss reaches 1, damage is 0 and never below.
			double lost = weapon.getDegredation() * source.getDistanceTo(target) / weapon.getRange();
			damage *= Math.max(0, 1 - lost);
		}
		return damage;
	}

	/**
	 * What the hit does to the target, by the weapon's group; a destruction it causes is told after
	 * the hit.
	 */
	private WeaponDamage hit(BattleObject source, BattleObject target, double damage, int qty,
			CraftStateFactory oldTarget) throws ApplicationError {
		String group = weapon.getGroup();
		Player attacker = source.getController();
		Battle battle = source.getBattle();
		// Psi and immobiliser hits need a craft. Against other objects they fall through to
		// ordinary damage.
		if (GROUP_PSI.equals(group) && target instanceof BattleCraft) {
			BattleCraft craft = (BattleCraft) target;
			craft.setPsiDamage(craft.getPsiDamage() + damage);
			return new WeaponDamageGeneric(GameText.psiDamage + Formatter.fraction(damage), 0, 0, false);
		}
		if (GROUP_IMMOBILISER.equals(group) && target instanceof BattleCraft) {
			BattleCraft craft = (BattleCraft) target;
			craft.setMovementDamage(craft.getMovementDamage() + damage);
			return new WeaponDamageGeneric(GameText.engineDamage + Formatter.fraction(damage), 0, 0, false);
		}
		// A shield drain works on any target, and its damage is the amount to take rather than
		// hull damage.
		if (GROUP_SHIELD_DRAIN.equals(group)) {
			double drained = drainShields(target, damage);
			chargeShields(source, drained);
			return new WeaponDamageGeneric(GameText.shieldBlocked + " -" + Formatter.fraction(drained), 0, drained, false);
		}
		// Bots, plague and sleep need a battle to hold their triggers. Without one, the hit does
		// ordinary damage.
		if (GROUP_DAMAGE_BOT.equals(group) && battle != null) {
			// Bots take the weapon's base damage truncated to an int, not the damage rolled for
			// this volley.
			battle.getTriggersNotNull().add(new DamageBot(attacker, battle, target, qty, (int) weapon.getDamage()));
			return new WeaponDamageGeneric(GameText.damageBotsPlus + qty, 0, 0, false);
		}
		if (GROUP_PLAGUE.equals(group) && battle != null) {
			battle.getTriggersNotNull().add(new Plague(attacker, battle, target, -1, (int) weapon.getDamage()));
			return new WeaponDamageGeneric(GameText.plaguePlus + (int) weapon.getDamage(), 0, 0, false);
		}
		if (GROUP_SLEEP.equals(group) && battle != null) {
			battle.getTriggersNotNull().add(new Sleep(attacker, battle, target, qty));
			return new WeaponDamageGeneric(GameText.sleep, 0, 0, false);
		}
		return target.damage(damage, attacker, oldTarget, null);
	}

	/** Takes up to the amount from the shields of the object; returns what was taken */
	private static double drainShields(BattleObject object, double amount) {
		ShieldInstance[] shields = object.getShields();
		double drained = 0;
		// Shields are emptied in order. Shields of 5 and 10 drained by 8 give up 5 from the first
		// and 3 from the second.
		for (int i = 0; shields != null && i < shields.length && drained < amount; i++) {
			double taken = Math.min(shields[i].getPower(), amount - drained);
			shields[i].setPower(shields[i].getPower() - taken);
			drained += taken;
		}
		return drained;
	}

	/** Gives the amount to the shields of the object, each up to its shield's power */
	private static void chargeShields(BattleObject object, double amount) {
		ShieldInstance[] shields = object.getShields();
		for (int i = 0; shields != null && i < shields.length && amount > 0; i++) {
			// Shields are filled in order, each up to its shield's power. Drained power beyond the
			// room of all shields is lost.
			double room = shields[i].getShield().getPower() - shields[i].getPower();
			double given = Math.min(room, amount);
			if (given > 0) {
				shields[i].setPower(shields[i].getPower() + given);
				amount -= given;
			}
		}
	}

	/** Events wait in the battle until the action is over; without a battle they are lost */
	static void queue(Battle battle, MotEventFactory ef) {
		if (battle != null) {
			battle.queueEvent(ef);
		}
	}

	@Override
	public String toString() {
		return weapon.getName() + " x" + qty + " (fired " + qtyFired + ")";
	}

	/**
	 * The hit of a weapon: the source and target before and after, and what it did, with the
	 * events that followed from it (a destruction) linked.
	 */
	private static class WeaponFireEF extends LinkedEventFactoryBase {

		/**
		 * Names are kept rather than objects, so the event describes the objects as they were when
		 * fired on.
		 */
		private String battle;
		private String source;
		private String target;
		private String weapon;
		private CraftStateFactory oldSource;
		private CraftStateFactory oldTarget;
		private CraftStateFactory newSource;
		private CraftStateFactory newTarget;
		private WeaponDamage damage;
		private boolean reverse;

		WeaponFireEF(Battle battle, BattleObject source, BattleObject target, Weapon weapon, CraftStateFactory oldSource,
				CraftStateFactory oldTarget) {
			this.battle = battle == null ? null : battle.getName();
			this.source = source.getName();
			this.target = target.getName();
			this.weapon = weapon.getName();
			this.oldSource = oldSource;
			this.oldTarget = oldTarget;
		}

		void setResult(WeaponDamage damage, CraftStateFactory newSource, CraftStateFactory newTarget, boolean reverse) {
			this.damage = damage;
			this.newSource = newSource;
			this.newTarget = newTarget;
			this.reverse = reverse;
		}

		@Override
		public MotEvent createEvent(Player player) throws ApplicationError {
			// setResult must have been called before this, since newTarget is read without a null
			// check.
			BattleWeaponFireEvent event = new BattleWeaponFireEvent(battle, source, target, weapon,
					damage == null ? 0 : damage.getDamage(), damage == null ? 0 : damage.getShieldBlockedDamage(),
					newTarget.isDestroyed(), newTarget.getLocation(), reverse, oldSource.getCraftState(player),
					newSource.getCraftState(player), oldTarget.getCraftState(player), newTarget.getCraftState(player), null,
					damage == null ? null : damage.getDescription(), null, null);
			attachLinkedEvents(event, player);
			return event;
		}
	}

	/** A shot that missed its target */
	private static class WeaponMissEF implements MotEventFactory {

		private String battle;
		private String source;
		private String target;
		private String weapon;
		private Location sourceLocation;
		private int sourceDirection;
		private Location targetLocation;

		WeaponMissEF(Battle battle, BattleObject source, BattleObject target, Weapon weapon) throws ApplicationError {
			this.battle = battle == null ? null : battle.getName();
			this.source = source.getName();
			this.target = target.getName();
			this.weapon = weapon.getName();
			// The places are taken now, because the event is made later, once the queued events
			// are sent.
			this.sourceLocation = source.getLocation();
			this.sourceDirection = source.getDirection();
			this.targetLocation = target.getLocation();
		}

		@Override
		public MotEvent createEvent(Player player) {
			return new BattleWeaponMissEvent(battle, source, target, weapon, sourceLocation, sourceDirection, targetLocation);
		}
	}
}
