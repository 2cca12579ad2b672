package mot.engine.event;

import mot.common.event.BattleCraftUpdateEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

/**
 * A craft's state has changed without an action to animate; each player gets the state as they
 * see it.
 */
public class BattleCraftUpdateEF extends LinkedEventFactoryBase
{
	private String battle;
	private String craft;
	/**
	 * Null means the event carries no craft state.
	 */
	private CraftStateFactory newState;

	/**
	 * The names are taken now, so the event still names the craft after it has left the battle.
	 */
	public BattleCraftUpdateEF(BattleCraft craft, CraftStateFactory newState)
	{
		this.battle = craft.getBattle().getName();
		this.craft = craft.getName();
		this.newState = newState;
	}

	@Override
	public MotEvent createEvent(Player player) throws ApplicationError
	{
		// The state is asked for each player, so each gets it as their view allows.
		BattleCraftUpdateEvent event = new BattleCraftUpdateEvent(battle, craft,
				newState == null ? null : newState.getCraftState(player));
		// This factory's updates go in before the linked events are attached.
		attachStateUpdates(event);
		attachLinkedEvents(event, player);
		return event;
	}
}
