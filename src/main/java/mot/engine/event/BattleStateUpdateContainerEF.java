package mot.engine.event;

import mot.common.event.BattleStateUpdateContainerEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

/**
 * State updates for the objects of one battle, the same for every player it is sent to.
 */
public class BattleStateUpdateContainerEF extends StatefulEventFactory
{
	private String battle;

	public BattleStateUpdateContainerEF(String battle)
	{
		this.battle = battle;
	}

	@Override
	public MotEvent createEvent(Player player)
	{
		// The player is not used: every player gets the battle name and the same attached updates.
		BattleStateUpdateContainerEvent event = new BattleStateUpdateContainerEvent(battle);
		attachStateUpdates(event);
		return event;
	}
}
