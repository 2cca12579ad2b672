/*
 * Records the destruction of a battle object and builds one BattleDestroyedEvent per player,
 * carrying the state from before the final blow as that player sees it, plus state updates and
 * linked events.
 */
package mot.engine.battles;

import mot.common.event.BattleDestroyedEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * A battle object has been destroyed; it carries the object's state from before the blow that
 * destroyed it.
 */
public class BattleDestroyedEF extends LinkedEventFactoryBase {

	private String battle;
	private String target;
	private CraftStateFactory oldState;
	private boolean hologram;

	public BattleDestroyedEF(BattleObject target, CraftStateFactory oldState) {
		this.battle = target.getBattle() == null ? null : target.getBattle().getName();
		this.target = target.getName();
		this.oldState = oldState;
		// Fixed when the factory is made, from whether the target is a HoloCraft.
		this.hologram = target instanceof HoloCraft;
	}

	public MotEvent createEvent(Player player) throws ApplicationError {
		// A null old state gives every player a null state.
		BattleDestroyedEvent event = new BattleDestroyedEvent(battle, target, oldState == null ? null : oldState.getCraftState(player), hologram);
		attachStateUpdates(event);
		attachLinkedEvents(event, player);
		return event;
	}
}
