package mot.client.proxy;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import mot.client.coms.LocalServerConnection;
import mot.common.command_delegates.CommandDeligate;
import mot.common.command_delegates.EndTurnCmdDeligate;
import mot.common.command_delegates.NewGameUserPlayerCmdDeligate;
import mot.common.command_delegates.NotificationCommandDelegate;
import mot.common.command_delegates.RegisterProxyCmdDeligate;
import mot.common.command_results.ApplicationErrorCR;
import mot.common.command_results.CommandResult;
import mot.common.command_results.ValidationErrorCR;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.coms.protocols.MotSocket;
import mot.common.event.MotEvent;
import mot.common.event.NewGameUserPlayerEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.ClientProxyManager;
import mot.engine.MotEngine;

/**
 * Lets players on other machines join the game whose engine runs in this process. Each one
 * connects with a RemoteServerConnection; the commands it sends are run in the engine for the
 * player it registered as, and the answers and that player's events go back over its socket.
 */
public class RemoteConnectionServerProxy
{
	private ServerSocket serverSocket;
	private ClientEventProcessor host;

	/**
	 * @param host the client of the player hosting the game, told of each player who joins the
	 *            game being set up
	 */
	public RemoteConnectionServerProxy( ClientEventProcessor host )
	{
		this.host = host;
	}

	/**
	 * Starts accepting connections on the game server port (MotSocket.getPort()); calling it
	 * again while listening does nothing.
	 */
	public synchronized void startListingForConnections() throws ApplicationError
	{
		if ( serverSocket != null )
		{
			return;
		}
		int port = MotSocket.getPort();
		try
		{
			serverSocket = new ServerSocket( port );
		}
		catch ( IOException e )
		{
			throw new ApplicationError( "RemoteConnectionServerProxy.startListingForConnections() cannot listen on port " + port, e );
		}
		Thread listener = new Thread( new Listener( serverSocket ), "RemoteConnectionListener" );
		listener.setDaemon( true );
		listener.start();
	}

	/**
	 * Stops accepting connections; players already connected stay connected.
	 */
	public synchronized void stopListening()
	{
		if ( serverSocket != null )
		{
			try
			{
				serverSocket.close();
			}
			catch ( IOException e )
			{
				Logger.logWarning( "RemoteConnectionServerProxy.stopListening() " + e.getMessage() );
			}
			serverSocket = null;
		}
	}

	private class Listener implements Runnable
	{
		private ServerSocket serverSocket;

		private Listener( ServerSocket serverSocket )
		{
			this.serverSocket = serverSocket;
		}

		public void run()
		{
			while ( !serverSocket.isClosed() )
			{
				try
				{
					Socket socket = serverSocket.accept();
					Logger.logInfo( "RemoteConnectionServerProxy: player connected from " + socket.getInetAddress() );
					RemoteClient client = new RemoteClient( socket );
					client.setDaemon( true );
					client.start();
				}
				catch ( IOException e )
				{
					if ( !serverSocket.isClosed() )
					{
						Logger.logError( "RemoteConnectionServerProxy accept failed", e );
					}
				}
			}
		}
	}

	/**
	 * One remote player: reads its commands and writes back answers and events.
	 */
	private class RemoteClient extends Thread implements ClientEventProcessor
	{
		private Socket socket;
		private ObjectOutputStream out;
		private String playerName;

		private RemoteClient( Socket socket )
		{
			super( "RemoteClient " + socket.getInetAddress() );
			this.socket = socket;
		}

		public void run()
		{
			try
			{
				synchronized ( this )
				{
					out = new ObjectOutputStream( socket.getOutputStream() );
					out.flush();
				}
				ObjectInputStream in = new ObjectInputStream( socket.getInputStream() );
				in.setObjectInputFilter( MotSocket.MESSAGE_CLASSES );
				while ( true )
				{
					Object object = in.readObject();
					if ( !(object instanceof CommandDeligate) )
					{
						Logger.logWarning( "RemoteConnectionServerProxy ignored " + object );
						continue;
					}
					CommandResult result = LocalServerConnection.execute( (CommandDeligate) object, playerName, this );
					boolean taken = !(result instanceof ValidationErrorCR) && !(result instanceof ApplicationErrorCR);
					// The client plays the player it registered as, once the engine has taken it.
					if ( object instanceof RegisterProxyCmdDeligate && taken )
					{
						playerName = ((RegisterProxyCmdDeligate) object).getPlayerName();
					}
					// The host sees who has joined the game it sets up.
					if ( object instanceof NewGameUserPlayerCmdDeligate && taken && host != null )
					{
						host.process( new NewGameUserPlayerEvent( ((NewGameUserPlayerCmdDeligate) object).getUserData() ) );
					}
					if ( result != null && !(object instanceof NotificationCommandDelegate) )
					{
						write( result );
					}
				}
			}
			catch ( Exception e )
			{
				Logger.logWarning( "RemoteConnectionServerProxy: player " + playerName + " disconnected: " + e.getMessage() );
			}
			finally
			{
				try
				{
					socket.close();
				}
				catch ( IOException e )
				{
					Logger.logWarning( "RemoteConnectionServerProxy close: " + e.getMessage() );
				}
				// The player's proxy goes: it can connect again as its race, and until it does the
				// turns go on without it, starting with this one.
				if ( playerName != null )
				{
					ClientProxyManager proxies = MotEngine.getInstance().getProxyManager();
					proxies.remove( proxies.getProxy( MotEngine.getInstance().findPlayer( playerName ) ) );
					LocalServerConnection.execute( new EndTurnCmdDeligate(), playerName, this );
				}
			}
		}

		/**
		 * Events that come before the proxy of a player who has left is removed are dropped.
		 */
		public void process( MotEvent event ) throws ApplicationError
		{
			if ( socket.isClosed() )
			{
				return;
			}
			write( event );
		}

		/**
		 * The stream is reset after each object, so an object sent again goes with its new state.
		 */
		private synchronized void write( Object object ) throws ApplicationError
		{
			try
			{
				out.writeObject( object );
				out.flush();
				out.reset();
			}
			catch ( IOException e )
			{
				throw new ApplicationError( "RemoteConnectionServerProxy write failed: " + object, e );
			}
		}
	}
}
