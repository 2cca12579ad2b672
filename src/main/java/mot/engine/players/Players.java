package mot.engine.players;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.crafts.Fleet;
import mot.engine.transports.Transport;

/**
 * The players of a game, in the order they joined it.
 */
public class Players extends XMLBean {

	private ArrayList<Player> players = new ArrayList<Player>();

	public Players() {
	}

	/**
	 * Adds a player (a saved game adds each of its players this way).
	 */
	public void add(Player player) {
		for (Player known : players) {
			if (known == player) {
				return;
			}
		}
		players.add(player);
	}

	public void remove(Player player) {
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i) == player) {
				players.remove(i);
				return;
			}
		}
	}

	public int getQuantity() {
		return players.size();
	}

	/**
	 * @return the players, an empty array when there are none
	 */
	public Player[] getPlayers() {
		return players.toArray(new Player[players.size()]);
	}

	/**
	 * @return the player of this name, or that had it before a rename; null when none
	 */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (Comp.same(name, player.getName())) {
				return player;
			}
		}
		for (Player player : players) {
			if (name != null && player.didHaveName(name)) {
				return player;
			}
		}
		return null;
	}

	/**
	 * @return the user player of this name, or null when there is no such user player
	 */
	public UserPlayer getUserPlayer(String name) {
		Player player = getPlayer(name);
		return player instanceof UserPlayer ? (UserPlayer)player : null;
	}

	/**
	 * @return the user players, null when there are none
	 */
	public UserPlayer[] getUserPlayers() {
		ArrayList<UserPlayer> list = new ArrayList<UserPlayer>();
		for (Player player : players) {
			if (player instanceof UserPlayer) {
				list.add((UserPlayer)player);
			}
		}
		return list.isEmpty() ? null : list.toArray(new UserPlayer[list.size()]);
	}

	/**
	 * @return the computer players, null when there are none
	 */
	public ComputerPlayer[] getComputerPlayers() {
		ArrayList<ComputerPlayer> list = new ArrayList<ComputerPlayer>();
		for (Player player : players) {
			if (player instanceof ComputerPlayer) {
				list.add((ComputerPlayer)player);
			}
		}
		return list.isEmpty() ? null : list.toArray(new ComputerPlayer[list.size()]);
	}

	/**
	 * @return the players following the ancients of this name, null when none do
	 */
	public Player[] getPlayersWithAlignment(String alignment) {
		ArrayList<Player> list = new ArrayList<Player>();
		for (Player player : players) {
			if (alignment != null && Comp.same(alignment, player.getAlignment())) {
				list.add(player);
			}
		}
		return list.isEmpty() ? null : list.toArray(new Player[list.size()]);
	}

	/**
	 * @return the most powerful player, null when there are none
	 */
	public Player getLargestPlayer() throws ApplicationError {
		Player largest = null;
		long largestRating = 0;
		for (Player player : players) {
			long rating = player.getPowerRating();
			if (largest == null || rating > largestRating) {
				largest = player;
				largestRating = rating;
			}
		}
		return largest;
	}

	/**
	 * @return the fleet of this name among the players' fleets, or null
	 */
	public Fleet getFleet(String name) {
		for (Player player : players) {
			Fleet fleet = player.getFleet(name);
			if (fleet != null) {
				return fleet;
			}
		}
		return null;
	}

	/**
	 * @return the transport of this name among the players' transports, or null
	 */
	public Transport getTransport(String name) throws ApplicationError {
		for (Player player : players) {
			Transport[] transports = player.getTransportManager() == null ? null : player.getTransportManager().getTransportsAsArray();
			for (int i = 0; transports != null && i < transports.length; i++) {
				if (Comp.same(name, transports[i].getName())) {
					return transports[i];
				}
			}
		}
		return null;
	}

	/**
	 * The battles of the turn are over: the remaining ones are fought and the next turn starts.
	 */
	public void startTurn() throws ApplicationError {
		MotEngine.instance.startNextBattle();
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		for (Player player : players) {
			player.toXML(writer);
		}
	}
}
