package mot.engine.technology;

import mot.common.bean.Location;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.MotEvent;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleDamageEF;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePrimaryObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.WeaponDamage;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * A detonator: firing it blows up the object carrying it. An explosion (of a detonator or a
 * mine) damages every object around it.
 */
public class WeaponInstanceDetonator extends WeaponInstance {

	/** Damage an explosion does to every object it reaches */
	public static final int EXPLOSION_DAMAGE = 75;

	/** How far an explosion reaches */
	public static final int EXPLOSION_RADIUS = 100;

	public WeaponInstanceDetonator(Weapon weapon, int qty, boolean charged) {
		super(weapon, qty, charged);
	}

	/** The carrier is destroyed and explodes where it is */
	@Override
	public void fire(BattleObject source, BattleObject target, int qty) throws ApplicationError {
		use(qty);
		if (Logger.isDebug()) {
			Logger.logDebug("WeaponInstanceDetonator.fire() " + source.getName() + " detonates");
		}
		// The carrier is destroyed before the blast. explode skips it by identity, so it never
		// takes damage from its own explosion.
		source.destroy(null, source.getCraftState(), null);
		explode(source);
	}

	/**
	 * The object explodes: every other object of its battle within EXPLOSION_RADIUS takes
	 * EXPLOSION_DAMAGE. The players are told at once, after what the battle held back before.
	 */
	public static void explode(BattleObject bomb) throws ApplicationError {
		Battle battle = bomb.getBattle();
		// Without a battle there is nothing to hit and nowhere to queue the ring, so nothing is
		// reported.
		if (battle == null) {
			return;
		}
		Location at = bomb.getLocation();
		CraftStateFactory state = bomb.getCraftState();
		// The ring is queued even when no objects or no location let anything be hit; it then
		// links no damage.
		DamageRingEF ring = new DamageRingEF(battle, bomb, state, at);
		BattlePrimaryObject[] objects = battle.getPrimaryObjects();
		for (int i = 0; objects != null && at != null && i < objects.length; i++) {
			BattleObject object = objects[i];
			// The radius check is inclusive: an object exactly 100 away is hit, and one 101 away
			// is not.
			if (object == bomb || object.isDestroyed() || object.getLocation() == null
					|| at.getDistanceTo(object.getLocation()) > EXPLOSION_RADIUS) {
				continue;
			}
			// The state is read before and after the damage so the linked event carries both.
			CraftStateFactory before = object.getCraftState();
			WeaponDamage damage = object.damage(EXPLOSION_DAMAGE, bomb.getController(), before, ring);
			ring.link(new BattleDamageEF(object, damage, before, object.getCraftState()));
		}
		if (Logger.isDebug()) {
			Logger.logDebug("WeaponInstanceDetonator.explode() " + bomb.getName() + " explodes at " + at + " hitting " + ring.getQtyLinkedEvents());
		}
		// The ring is queued and then sent at once. Events the battle held back go out first, and
		// this ring goes right after them.
		battle.queueEvent(ring);
		battle.sendQueuedEvents();
	}

	/**
	 * An explosion, with the damage and destruction it did linked.
	 */
	private static class DamageRingEF extends LinkedEventFactoryBase {

		private String battle;
		private String source;
		private CraftStateFactory state;
		private Location location;

		DamageRingEF(Battle battle, BattleObject source, CraftStateFactory state, Location location) {
			this.battle = battle.getName();
			this.source = source.getName();
			this.state = state;
			// The ring keeps a copy of the place of the blast.
			this.location = location == null ? null : new Location(location);
		}

		@Override
		public MotEvent createEvent(Player player) throws ApplicationError {
			BattleDamageRingEvent event = new BattleDamageRingEvent(battle, source, state.getCraftState(player),
					state.getCraftState(player), location, EXPLOSION_DAMAGE, null);
			attachLinkedEvents(event, player);
			return event;
		}
	}
}
