package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/**
 * Builds an event for each player it is sent to, so that each sees it as their own view allows.
 */
public interface MotEventFactory
{
	/**
	 * The event as the given player sees it, or null when the player is shown nothing.
	 */
	MotEvent createEvent(Player player) throws ApplicationError;
}
