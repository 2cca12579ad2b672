/*
 * Builds, per player, an event for a craft that surrendered and changed sides. It captures the
 * battle and craft names at construction and keeps the before and after state factories, resolving
 * them into states only when an event is created for a player.
 */
package mot.engine.battles;

import mot.common.event.BattleCraftSurrenderEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * A craft has surrendered and changed sides; the states show it before and after.
 */
public class BattleCraftSurrenderEF extends LinkedEventFactoryBase {

	private String battle;
	private String craft;
	/**
	 * The states are kept as factories rather than values because each one is turned into a
	 * player-specific state later, so both must be non-null.
	 */
	private CraftStateFactory oldState;
	private CraftStateFactory newState;

	public BattleCraftSurrenderEF(BattleCraft craft, CraftStateFactory oldState, CraftStateFactory newState) {
		this.battle = craft.getBattle().getName();
		this.craft = craft.getName();
		this.oldState = oldState;
		this.newState = newState;
	}

	public MotEvent createEvent(Player player) throws ApplicationError {
		// Both states are resolved for the same player, so one event shows that player's view
		// before and after the change.
		BattleCraftSurrenderEvent event = new BattleCraftSurrenderEvent(battle, craft, oldState.getCraftState(player), newState.getCraftState(player));
		attachStateUpdates(event);
		attachLinkedEvents(event, player);
		return event;
	}
}
