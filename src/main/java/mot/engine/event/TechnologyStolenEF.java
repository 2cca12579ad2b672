/*
 * Builds the theft event from the technology's full name and both players' names, each null when
 * its object is null.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.TechnologyStolenEvent;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.vo.PlayerTechnologiesVO;
import mot.engine.players.Player;

/**
 * Spies of the receiver have stolen a technology from the giver; the receiver also gets its
 * technologies as they are now.
 */
public class TechnologyStolenEF extends StatefulEventFactory
{
	private Technology technology;
	private Player receiver;
	private Player giver;

	public TechnologyStolenEF(Technology technology, Player receiver, Player giver)
	{
		this.technology = technology;
		this.receiver = receiver;
		this.giver = giver;
	}

	@Override
	public MotEvent createEvent(Player player) throws ApplicationError
	{
		TechnologyStolenEvent event = new TechnologyStolenEvent(technology == null ? null : technology.getFullName(),
				receiver == null ? null : receiver.getName(), giver == null ? null : giver.getName());
		// Only the receiving player gets its technologies list, matched by identity. The giver and
		// everyone else get the bare event plus any attached updates. A null player never matches,
		// even when the receiver is null.
		if (player != null && player == receiver)
		{
			event.addStateUpdate(new PlayerTechnologiesVO(player.getName(), player));
		}
		attachStateUpdates(event);
		return event;
	}
}
