/*
 * Records damage to a battle object and builds one BattleDamageEvent per player from it. The
 * constructor keeps only names, the damage and the before and after state factories, and
 * createEvent(player) renders the states as that player sees them before attaching state updates
 * and linked events.
 */
package mot.engine.battles;

import mot.common.bean.Damage;
import mot.common.event.BattleDamageEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * Damage done to a battle object by something other than a weapon fired at it (an asteroid, an
 * explosion nearby), with the object's state before and after.
 */
public class BattleDamageEF extends LinkedEventFactoryBase {

	private String battle;
	private String target;
	private WeaponDamage damage;
	private CraftStateFactory oldState;
	private CraftStateFactory newState;

	public BattleDamageEF(BattleObject target, WeaponDamage damage, CraftStateFactory oldState, CraftStateFactory newState) {
		// An object with no battle gives a null battle name instead of failing.
		this.battle = target.getBattle() == null ? null : target.getBattle().getName();
		this.target = target.getName();
		this.damage = damage;
		this.oldState = oldState;
		this.newState = newState;
	}

	public MotEvent createEvent(Player player) throws ApplicationError {
		// A null damage gives a null description and zero damage and blocked damage; the destroyed
		// flag comes from the new state only, false when there is none.
		Damage d = new Damage(damage == null ? null : damage.getDescription(), damage == null ? 0 : damage.getDamage(),
				damage == null ? 0 : damage.getShieldBlockedDamage(), newState != null && newState.isDestroyed(),
				oldState == null ? null : oldState.getCraftState(player), newState == null ? null : newState.getCraftState(player));
		BattleDamageEvent event = new BattleDamageEvent(battle, target, d);
		attachStateUpdates(event);
		attachLinkedEvents(event, player);
		return event;
	}
}
