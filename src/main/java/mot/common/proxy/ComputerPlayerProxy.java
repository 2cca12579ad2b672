package mot.common.proxy;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.event.MotEventFactory;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

/**
 * The proxy of a computer player. The engine tells a computer player what concerns it by calling
 * it directly, so the broadcast events are only logged here; a factory is turned into an event
 * only when full logging wants to show it.
 */
public class ComputerPlayerProxy implements ClientProxy
{
	private ComputerPlayer owner;

	public ComputerPlayerProxy( ComputerPlayer owner )
	{
		this.owner = owner;
	}

	@Override
	public void notify( MotEventFactory eventFactory ) throws ApplicationError
	{
		if ( Logger.isFull() )
		{
			notify( eventFactory.createEvent( owner ) );
		}
	}

	@Override
	public void notify( MotEvent event ) throws ApplicationError
	{
		if ( event != null && Logger.isFull() )
		{
			Logger.logFull( "ComputerPlayerProxy.notify() " + owner.getName() + " " + event );
		}
	}

	@Override
	public Player getOwner()
	{
		return owner;
	}

	public String toString()
	{
		return "ComputerPlayerProxy [" + owner.getName() + "]";
	}
}
