package mot.client.coms;

import java.util.LinkedList;

import mot.client.event.MotClientEventProcessor;
import mot.client.proxy.CommandResponseProcessor;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.RemoteConnectionServerProxy;
import mot.common.command_delegates.CommandDeligate;
import mot.common.command_delegates.NewGameCmdDeligate;
import mot.common.command_delegates.NotificationCommandDelegate;
import mot.common.command_delegates.StartNextBattleInQueueCmdDeligate;
import mot.common.command_results.ApplicationErrorCR;
import mot.common.command_results.CommandResult;
import mot.common.command_results.ValidationErrorCR;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.coms.protocols.ServerConnection;
import mot.common.event.StateContainer;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.command_handlers.MessageHandlerRegistry;

/**
 * The connection to the engine running in this process. Commands are queued and run one at a
 * time, on behalf of the player the event processor belongs to. With a debug hook (unit tests)
 * they run at once on the sending thread and the answer is left in the hook; otherwise a server
 * thread runs them and the answers go to the GUI thread. Events reach the event processor
 * directly from the engine.
 */
public class LocalServerConnection implements ServerConnection
{
	/**
	 * Commands of the local client and of remote clients reach the engine one at a time.
	 */
	private static final Object ENGINE_LOCK = new Object();

	private CommandResponseProcessor responseProcessor;
	private MotClientEventProcessor eventProcessor;
	private DebugCommandResponseHook debugHook;
	private LocalServerProxy localServerProxy = new LocalServerProxy();
	private RemoteConnectionServerProxy remoteConnectionServerProxy;

	private final LinkedList<QueuedCommand> queue = new LinkedList<QueuedCommand>();
	/**
	 * A server thread keeps running only while it is this field's value. Setting it to null stops
	 * the thread, and the next enqueue starts a new one.
	 */
	private volatile Thread serverThread;
	private volatile boolean connected = true;
	/**
	 * True while the queue is being worked through on the sending thread (debug hook only).
	 */
	private boolean running = false;
	/**
	 * The sequence of the command being run, which a next battle queued meanwhile answers under.
	 */
	private int currentSequence = 0;

	public LocalServerConnection( CommandResponseProcessor responseProcessor, MotClientEventProcessor eventProcessor )
	{
		this.responseProcessor = responseProcessor;
		this.eventProcessor = eventProcessor;
	}

	public void setDebugHook( DebugCommandResponseHook debugHook )
	{
		this.debugHook = debugHook;
	}

	/**
	 * The engine needs no address: this only opens the connection again after disconnect().
	 */
	@Override
	public void connect( String remoteServerUrl )
	{
		// Starts no thread itself. The next send does, since disconnect() left no server thread.
		connected = true;
	}

	/**
	 * Stops the server thread and any listening for remote players; queued commands are dropped.
	 */
	@Override
	public void disconnect()
	{
		connected = false;
		synchronized ( queue )
		{
			// Waking the waiting thread lets it see that connected is false and end.
			queue.clear();
			queue.notifyAll();
		}
		// A thread busy with a command finishes it, then finds it is no longer current and ends.
		serverThread = null;
		if ( remoteConnectionServerProxy != null )
		{
			remoteConnectionServerProxy.stopListening();
		}
	}

	@Override
	public boolean isConnected()
	{
		return connected;
	}

	@Override
	public void send( CommandDeligate deligate ) throws ApplicationError, ValidationError
	{
		if ( !connected )
		{
			throw new ValidationError( GameText.NOT_CONNECTED );
		}
		// A null command is ignored without error.
		if ( deligate != null )
		{
			enqueue( new QueuedCommand( deligate, false ) );
		}
	}

	/**
	 * Called by the engine when a battle ends while others wait: the next one is started once the
	 * command being run has finished, and answers under that command's sequence.
	 */
	public void addStartNextBattleToQueue()
	{
		// Reads the sequence of the command being run now. The engine calls this during that
		// command, before the field moves on.
		enqueue( new QueuedCommand( new StartNextBattleInQueueCmdDeligate( currentSequence ), true ) );
	}

	/**
	 * The engine of this process can take in players over the network.
	 */
	@Override
	public boolean supportsRemoteConnection()
	{
		return true;
	}

	@Override
	public LocalServerProxy getLocalServerProxy()
	{
		return localServerProxy;
	}

	@Override
	public RemoteConnectionServerProxy getRemoteConnectionServerProxy()
	{
		if ( remoteConnectionServerProxy == null )
		{
			remoteConnectionServerProxy = new RemoteConnectionServerProxy( eventProcessor );
		}
		return remoteConnectionServerProxy;
	}

	/**
	 * Runs one command in the engine for the named player. A refusal or failure comes back as the
	 * answer that reports it; the answer carries the command's sequence, and is null for a
	 * notification.
	 */
	public static CommandResult execute( CommandDeligate deligate, String playerName, ClientEventProcessor clientEventProcessor )
	{
		// Static, so it is shared by every connection in the process, local or remote.
		synchronized ( ENGINE_LOCK )
		{
			return MessageHandlerRegistry.getInstance().process( deligate, playerName, clientEventProcessor );
		}
	}

	private void enqueue( QueuedCommand command )
	{
		synchronized ( queue )
		{
			queue.add( command );
			queue.notifyAll();
		}
		// With a hook, commands run at once on the caller's thread, and send returns only after
		// they finish.
		if ( debugHook != null )
		{
			// A command queued while the queue is being run (the next battle) is run by that loop.
			if ( !running )
			{
				// A command enqueued by the engine during run() is only queued here and is picked
				// up by the outer loop.
				running = true;
				try
				{
					QueuedCommand next;
					while ( (next = poll()) != null )
					{
						run( next );
					}
				}
				finally
				{
					// Reset even when a command throws, so a later send starts the loop again.
					running = false;
				}
			}
		}
		else if ( serverThread == null )
		{
			serverThread = new ServerThread();
			serverThread.start();
		}
	}

	private QueuedCommand poll()
	{
		synchronized ( queue )
		{
			return queue.isEmpty() ? null : queue.removeFirst();
		}
	}

	private void run( QueuedCommand command )
	{
		// Set before execute, so the engine's call to addStartNextBattleToQueue sees this
		// command's sequence.
		currentSequence = command.deligate.getSequence();
		// With no event processor the command runs for a null player name.
		String playerName = eventProcessor == null ? null : eventProcessor.getOwnerName();
		CommandResult result = execute( command.deligate, playerName, eventProcessor );

		// A new game registers this client as its user player, whom the commands are then for.
		if ( command.deligate instanceof NewGameCmdDeligate && eventProcessor != null
			&& !(result instanceof ValidationErrorCR) && !(result instanceof ApplicationErrorCR) )
		{
			// The owner is set only when the new game was not refused or failed.
			eventProcessor.setOwnerName( ((NewGameCmdDeligate) command.deligate).getUserData().getRaceName() );
		}
		if ( result == null || command.deligate instanceof NotificationCommandDelegate )
		{
			return; // no one waits for an answer
		}
		// Commands queued by the engine pass on only answers that carry state updates.
		if ( command.fromEngine && result instanceof StateContainer && ((StateContainer) result).getStateUpdates() == null )
		{
			return; // the command that ended the battle has had its answer; only news is passed on
		}

		if ( debugHook != null )
		{
			// The hook keeps only the first answer after its reset.
			debugHook.setCommandResponse( result );
		}
		else if ( responseProcessor != null )
		{
			SendResponseToGuiThread.send( responseProcessor, result );
		}
	}

	private static class QueuedCommand
	{
		private CommandDeligate deligate;
		/**
		 * Queued by the engine itself rather than sent by the client.
		 */
		private boolean fromEngine;

		private QueuedCommand( CommandDeligate deligate, boolean fromEngine )
		{
			this.deligate = deligate;
			this.fromEngine = fromEngine;
		}
	}

	/**
	 * Runs the queued commands while the connection is open, waiting when there are none.
	 */
	private class ServerThread extends Thread
	{
		private ServerThread()
		{
			super( "LocalServerThread" );
			// Daemon, so the thread does not keep the JVM running after the window closes.
			setDaemon( true );
		}

		@Override
		public void run()
		{
			while ( connected && serverThread == this )
			{
				QueuedCommand next;
				synchronized ( queue )
				{
					// Rechecks after every wake, since disconnect() or a new thread may have ended
					// this one's turn.
					while ( queue.isEmpty() && connected && serverThread == this )
					{
						try
						{
							queue.wait();
						}
						catch ( InterruptedException e )
						{
							// An interrupt ends the thread; queued commands stay queued.
							return;
						}
					}
					// The queue may be empty after a wake by disconnect().
					next = queue.isEmpty() ? null : queue.removeFirst();
				}
				if ( next != null )
				{
					LocalServerConnection.this.run( next );
				}
			}
		}
	}
}
