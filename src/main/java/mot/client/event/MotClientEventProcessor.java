package mot.client.event;

import java.util.LinkedList;

import javax.swing.SwingUtilities;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.test.TestBase;

/**
 * The client's mailbox for the events of the engine. Events are queued as they arrive, from any
 * thread, and handled in arrival order by processQueuedEvents(): each first updates the delegate
 * cache and then goes to the consumer. Outside unit tests the GUI thread is asked to empty the
 * queue as soon as an event arrives; unit tests empty it themselves.
 */
public class MotClientEventProcessor implements ClientEventProcessor
{
	private String ownerName;
	private MotEventConsumer consumer;
	/**
	 * Written from any thread and read on the GUI thread; every access holds its lock.
	 */
	private final LinkedList<MotEvent> queue = new LinkedList<MotEvent>();
	/**
	 * True while the queue is being emptied, so that a call made meanwhile (from a dialog the
	 * consumer shows) leaves the remaining events to the call already running.
	 */
	private boolean processing = false;

	public MotClientEventProcessor( String ownerName, MotEventConsumer consumer )
	{
		this.ownerName = ownerName;
		this.consumer = consumer;
	}

	/**
	 * The player this client plays, on whose behalf commands are sent.
	 */
	public String getOwnerName()
	{
		return ownerName;
	}

	public void setOwnerName( String ownerName )
	{
		this.ownerName = ownerName;
		// The delegate cache learns the new owner too, so both agree on whom this client plays.
		DeligateCacheManager.setOwnerName( ownerName );
	}

	@Override
	public void process( MotEvent event ) throws ApplicationError
	{
		if ( event == null )
		{
			return;
		}
		if ( Logger.isFull() )
		{
			Logger.logFull( "MotClientEventProcessor.process() " + event );
		}
		synchronized ( queue )
		{
			queue.add( event );
		}
		// Under unit tests nothing is scheduled; the test calls processQueuedEvents when it wants
		// the events handled.
		if ( !TestBase.constructed )
		{
			// One run is scheduled per event, but the first to run empties the whole queue, so
			// later ones find it empty.
			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					try
					{
						processQueuedEvents();
					}
					catch ( ApplicationError e )
					{
						// Logged, not rethrown, as the GUI thread has no caller to take it; events
						// after the failing one stay queued until processQueuedEvents runs again.
						Logger.logError( "MotClientEventProcessor.processQueuedEvents() failed", e );
					}
				}
			} );
		}
	}

	/**
	 * Handles every queued event, including those that arrive meanwhile.
	 */
	public void processQueuedEvents() throws ApplicationError
	{
		if ( processing )
		{
			return;
		}
		processing = true;
		try
		{
			MotEvent event;
			while ( (event = poll()) != null )
			{
				// The cache is updated before the consumer sees the event, so the consumer reads
				// the state the event brought.
				DeligateCacheManager.update( event );
				if ( consumer != null )
				{
					try
					{
						consumer.process( event, null );
					}
					catch ( ValidationError e )
					{
						// A ValidationError of the consumer ends the loop as an ApplicationError
						// naming the event.
						throw new ApplicationError( "MotClientEventProcessor " + event + ": " + e.getMessage(), e );
					}
				}
			}
		}
		finally
		{
			processing = false;
		}
	}

	public boolean hasGalaxyEventsInQueue()
	{
		synchronized ( queue )
		{
			for ( MotEvent event : queue )
			{
				if ( event.isGalaxyEvent() )
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when an event of one of the given classes (or their subclasses) waits in the queue.
	 */
	public boolean hasEventTypeInQueue( Class... types )
	{
		synchronized ( queue )
		{
			for ( MotEvent event : queue )
			{
				for ( int i = 0; i < types.length; i++ )
				{
					if ( types[i].isInstance( event ) )
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	private MotEvent poll()
	{
		synchronized ( queue )
		{
			// Events are taken one at a time under the lock, so events queued while one is handled
			// are still taken by the running loop.
			return queue.isEmpty() ? null : queue.removeFirst();
		}
	}
}
