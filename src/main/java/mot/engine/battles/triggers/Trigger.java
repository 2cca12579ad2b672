package mot.engine.battles.triggers;

import java.io.Serializable;

import mot.common.bean.Decorator;
import mot.common.util.ApplicationError;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattleObjectTriggerEF;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

/**
 * Something put on a battle object by a player's weapon that acts on it at the end of each battle
 * turn (damage bots, a plague, sleep), shown on the object by a decorator while it lasts.
 */
public abstract class Trigger implements Serializable {

	protected Player owner;
	protected Battle battle;
	protected BattleObject target;
	/** How many more times it acts; -1 for as long as the target lasts. */
	private int turns;

	protected Trigger(Player owner, Battle battle, BattleObject target, int turns) {
		this.owner = owner;
		this.battle = battle;
		this.target = target;
		this.turns = turns;
	}

	/**
	 * The kind of trigger, as the players are told it ("Plague").
	 */
	public abstract String getType();

	/**
	 * Triggers act kind by kind at the end of a turn, lower ranks first.
	 */
	public abstract int getRank();

	/**
	 * The decorator shown on the target while the trigger lasts.
	 */
	public abstract Decorator getDecorator();

	/**
	 * Does what the trigger does to the target.
	 *
	 * @return the description of what it did, for the players
	 */
	protected abstract String apply() throws ApplicationError;

	public BattleObject getTarget() {
		return target;
	}

	public boolean isActive() {
		// A count of -1 never reaches 0, because fire counts down only positive counts. A count of
		// 0 from the start is never active.
		return turns != 0 && !target.isDestroyed();
	}

	/**
	 * Acts on the target and tells the players, with the target's state before and after.
	 */
	public void fire() throws ApplicationError {
		// Taken before apply so that the players see the change it made.
		CraftStateFactory before = target.getCraftState();
		String description = apply();
		// Counted down even when apply had no effect.
		if (turns > 0) {
			turns--;
		}
		battle.multicast(new BattleObjectTriggerEF(target, getType(), before, target.getCraftState(), description));
		// Queued events are sent after each trigger, not once for all of them.
		battle.sendQueuedEvents();
	}

	/**
	 * What happens once every trigger has acted this turn; nothing unless the trigger spreads.
	 */
	protected void afterFiring() throws ApplicationError {
	}
}
