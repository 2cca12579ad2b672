package mot.client.proxy;

import mot.common.util.ApplicationError;

/**
 * Holds the one server proxy through which the client reaches the engine. Creating a ProxyStore
 * stores its proxy, replacing any earlier one.
 */
public class ProxyStore
{
	private static ServerProxy instance;

	public ProxyStore( ServerProxy serverProxy )
	{
		// The earlier proxy is replaced without being disconnected here.
		instance = serverProxy;
	}

	public static ServerProxy getInstance()
		throws ApplicationError
	{
		if ( instance == null )
		{
			throw new ApplicationError( "ProxyStore.getInstance() No server proxy has been stored" );
		}
		return instance;
	}

	public static boolean hasInstance()
	{
		return instance != null;
	}

	/**
	 * Disconnects the stored proxy and forgets it.
	 */
	public static void removeInstance()
	{
		if ( instance != null )
		{
			// Disconnected before being forgotten; after this getInstance throws until a new
			// ProxyStore is made.
			instance.disconnect();
			instance = null;
		}
	}

	/**
	 * Other players can join only a game whose engine runs in this process, as only such a
	 * connection accepts remote connections.
	 */
	public static boolean canHaveMultipleUsers()
		throws ApplicationError
	{
		// False rather than an error when no proxy is stored.
		return hasInstance() && instance.getConnection().supportsRemoteConnection();
	}
}
