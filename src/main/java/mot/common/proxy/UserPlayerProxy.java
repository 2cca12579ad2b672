package mot.common.proxy;

import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.event.MotEventFactory;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * The proxy of a user player: events are built for that player and handed to the event processor
 * of its client.
 */
public class UserPlayerProxy implements ClientProxy
{
	private ClientEventProcessor eventProcessor;
	/**
	 * Named in the log line and in toString, so it must not be null.
	 */
	private UserPlayer owner;

	public UserPlayerProxy( ClientEventProcessor eventProcessor, UserPlayer owner )
	{
		this.eventProcessor = eventProcessor;
		this.owner = owner;
	}

	@Override
	public void notify( MotEventFactory eventFactory ) throws ApplicationError
	{
		// The factory builds the event as this owner sees it; a null result is dropped by notify.
		notify( eventFactory.createEvent( owner ) );
	}

	/**
	 * A null event (a factory that has nothing for this player) is not passed on.
	 */
	@Override
	public void notify( MotEvent event ) throws ApplicationError
	{
		if ( event == null )
		{
			return;
		}
		// Without a processor the event is logged as an error and lost; nothing is thrown.
		if ( eventProcessor == null )
		{
			Logger.logError( "UserPlayerProxy.notify() no event processor for " + owner.getName() + ": " + event );
			return;
		}
		eventProcessor.process( event );
	}

	@Override
	public Player getOwner()
	{
		return owner;
	}

	public String toString()
	{
		return "UserPlayerProxy [" + owner.getName() + "]";
	}
}
