package mot.common.proxy;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.event.MotEventFactory;
import mot.engine.players.Player;

/**
 * The engine's view of one player's client: every event the engine broadcasts reaches each
 * registered proxy, either ready made or as a factory that builds it for the proxy's owner.
 */
public interface ClientProxy
{
	/**
	 * An event to be built for this proxy's owner, who may see it differently from other players.
	 */
	void notify( MotEventFactory eventFactory ) throws ApplicationError;

	/**
	 * An event already built; the proxy passes it on as it is rather than building one for its
	 * owner.
	 */
	void notify( MotEvent event ) throws ApplicationError;

	/**
	 * The player this proxy speaks for.
	 */
	Player getOwner();
}
