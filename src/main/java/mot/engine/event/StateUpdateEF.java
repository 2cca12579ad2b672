package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.StateUpdateContainerEvent;
import mot.common.vo.ValueObject;
import mot.engine.players.Player;

/**
 * A plain state update, the same for every player it is sent to.
 */
public class StateUpdateEF extends StatefulEventFactory
{
	public StateUpdateEF(ValueObject stateUpdate)
	{
		// A null update is ignored and the event then carries no update.
		addStateUpdate(stateUpdate);
	}

	@Override
	public MotEvent createEvent(Player player)
	{
		// The player is not used, so every player gets the same updates.
		StateUpdateContainerEvent event = new StateUpdateContainerEvent();
		attachStateUpdates(event);
		return event;
	}
}
