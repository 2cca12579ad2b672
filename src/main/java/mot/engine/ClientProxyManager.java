package mot.engine;

import java.util.ArrayList;

import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.util.ApplicationError;
import mot.engine.event.MotEventFactory;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * The proxies of the players' clients, through which the engine sends its events.
 */
public class ClientProxyManager {

	/**
	 * A proxy is kept only once, but one owner may have several proxies.
	 */
	private ArrayList<ClientProxy> proxies = new ArrayList<ClientProxy>();
	/**
	 * The players whose client has gone, until they connect again.
	 */
	private ArrayList<Player> left = new ArrayList<Player>();

	public synchronized void add(ClientProxy proxy) {
		// A player whose client registers again no longer counts as gone.
		left.remove(proxy.getOwner());
		if (!proxies.contains(proxy)) {
			proxies.add(proxy);
		}
	}

	/**
	 * The proxy's client has gone: its player can connect again, and until it does the turns do
	 * not wait for it.
	 */
	public synchronized void remove(ClientProxy proxy) {
		// Only a proxy that was registered marks its owner as gone.
		if (proxies.remove(proxy)) {
			left.add(proxy.getOwner());
		}
	}

	public synchronized boolean hasLeft(Player player) {
		return left.contains(player);
	}

	/**
	 * The players marked as gone are kept.
	 */
	public synchronized void removeAll() {
		proxies.clear();
	}

	/**
	 * @return the proxy speaking for the player, or null
	 */
	public synchronized ClientProxy getProxy(Player player) {
		for (ClientProxy proxy : proxies) {
			// Owners are compared by identity, so a proxy whose owner is a player object of
			// another game never matches. The first match is returned.
			if (proxy.getOwner() == player) {
				return proxy;
			}
		}
		return null;
	}

	private synchronized ClientProxy[] getProxies() {
		// The copy is taken under the lock, so notify() runs without holding it. Proxies added or
		// removed during a send do not disturb the loop.
		return proxies.toArray(new ClientProxy[proxies.size()]);
	}

	/**
	 * Sends the event to every client, each built for the client's own player.
	 */
	public void broadcast(MotEventFactory eventFactory) throws ApplicationError {
		ClientProxy[] all = getProxies();
		for (int i = 0; i < all.length; i++) {
			all[i].notify(eventFactory);
		}
	}

	public void broadcast(MotEvent event) throws ApplicationError {
		ClientProxy[] all = getProxies();
		for (int i = 0; i < all.length; i++) {
			all[i].notify(event);
		}
	}

	/**
	 * Sends the event to the clients of the given player only.
	 */
	public void send(MotEventFactory eventFactory, Player player) throws ApplicationError {
		ClientProxy[] all = getProxies();
		// A null player reaches no client.
		for (int i = 0; player != null && i < all.length; i++) {
			if (all[i].getOwner() == player) {
				all[i].notify(eventFactory);
			}
		}
	}

	public void send(MotEvent event, Player player) throws ApplicationError {
		ClientProxy[] all = getProxies();
		for (int i = 0; player != null && i < all.length; i++) {
			if (all[i].getOwner() == player) {
				all[i].notify(event);
			}
		}
	}

	/**
	 * Sends the event to the clients of every user player but the one given.
	 */
	public void sendToUserPlayers(MotEventFactory eventFactory, Player except) throws ApplicationError {
		ClientProxy[] all = getProxies();
		for (int i = 0; i < all.length; i++) {
			// A null except sends the event to every user player.
			if (all[i].getOwner() instanceof UserPlayer && all[i].getOwner() != except) {
				all[i].notify(eventFactory);
			}
		}
	}

	@Override
	public String toString() {
		return "ClientProxyManager " + proxies;
	}
}
