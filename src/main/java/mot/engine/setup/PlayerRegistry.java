package mot.engine.setup;

import java.util.Collection;
import java.util.HashMap;

import mot.common.bean.NewGameUserPlayerData;
import mot.common.util.Comp;
import mot.common.util.Logger;

/**
 * This class keeps the new game data of all the user players, keyed by
 * their client id.
 *
 */
public class PlayerRegistry {

	/**
	 * Static and lazily created; null means no data, and every lookup returns null in that case.
	 */
	private static HashMap<String, NewGameUserPlayerData> playersByClientId;

	/**
	 * Update the registry with player details.
	 *
	 * @param clientId represents the user
	 * @param userData
	 */
	public static void update(String clientId, NewGameUserPlayerData userData) {
		// The map is created on the first update.
		if (playersByClientId == null) {
			playersByClientId = new HashMap<String, NewGameUserPlayerData>();
		}
		// remove existing record for this client and replace with new data
		if (playersByClientId.get(clientId) != null) {
			playersByClientId.remove(clientId);
		}
		if (Logger.isDebug()) {
			Logger.logDebug("PlayerRegistry.update() clientId=" + clientId + " userData=" + userData);
		}
		playersByClientId.put(clientId, userData);
	}

	/**
	 * Find player data from user's clientId.
	 *
	 * @param clientId
	 * @return null if player cannot be found
	 */
	public static NewGameUserPlayerData getPlayerByClientId(String clientId) {
		if (playersByClientId == null) {
			return null;
		}
		return playersByClientId.get(clientId);
	}

	/**
	 * Find player data from player's race name.
	 *
	 * @param userSelectedRaceName
	 * @return null if player cannot be found
	 */
	public static NewGameUserPlayerData getPlayerByName(String userSelectedRaceName) {
		if (playersByClientId == null) {
			return null;
		}
		Collection<NewGameUserPlayerData> players = playersByClientId.values();
		// Iteration order of a HashMap is unspecified, so with duplicate race names any one match
		// may be returned.
		for (NewGameUserPlayerData nugupd : players) {
			if (Comp.same(userSelectedRaceName, nugupd.getRaceName())) {
				return nugupd;
			}
		}
		return null;
	}

	/**
	 * Find player data from player's chosen colour.
	 *
	 * @param userSelectedColor
	 * @return null if player cannot be found
	 */
	public static NewGameUserPlayerData getPlayerByColour(String userSelectedColor) {
		if (playersByClientId == null) {
			return null;
		}
		Collection<NewGameUserPlayerData> players = playersByClientId.values();
		for (NewGameUserPlayerData nugupd : players) {
			if (Comp.same(userSelectedColor, nugupd.getColour())) {
				return nugupd;
			}
		}
		return null;
	}

	/**
	 * Find player data from player's race name - excluding a specific client.
	 *
	 * @param userSelectedRaceName
	 * @param excludeClientId
	 * @return null if player cannot be found
	 */
	public static NewGameUserPlayerData getPlayerByName(String userSelectedRaceName, String excludeClientId) {
		if (playersByClientId == null) {
			return null;
		}
		NewGameUserPlayerData nugupd;
		Collection<String> clients = playersByClientId.keySet();
		for (String clientId : clients) {
			// Skips the excluded client so a player can be checked for clashes with everyone else.
			if (!Comp.same(excludeClientId, clientId)) {
				nugupd = playersByClientId.get(clientId);
				if (Comp.same(userSelectedRaceName, nugupd.getRaceName())) {
					return nugupd;
				}
			}
		}
		return null;
	}

	/**
	 * Find player data from player's chosen colour - excluding a specific client.
	 *
	 * @param userSelectedColor
	 * @param excludeClientId
	 * @return null if player cannot be found
	 */
	public static NewGameUserPlayerData getPlayerByColour(String userSelectedColor, String excludeClientId) {
		if (playersByClientId == null) {
			return null;
		}
		NewGameUserPlayerData nugupd;
		Collection<String> clients = playersByClientId.keySet();
		for (String clientId : clients) {
			if (!Comp.same(excludeClientId, clientId)) {
				nugupd = playersByClientId.get(clientId);
				if (Comp.same(userSelectedColor, nugupd.getColour())) {
					return nugupd;
				}
			}
		}
		return null;
	}

	/**
	 * Get the details of all users' chosen races, AI traits, chosen AI Aggression,
	 * colour, and empire name.
	 *
	 * @return user player details (null if the list cannot be found)
	 */
	public static NewGameUserPlayerData[] getUserPlayerDetails() {
		if (playersByClientId == null) {
			return null;
		}
		Collection<NewGameUserPlayerData> playerDetailsCollection = playersByClientId.values();
		// Returns a fresh array of all entries in unspecified order.
		return playerDetailsCollection.toArray(new NewGameUserPlayerData[playersByClientId.size()]);
	}

	/**
	 * Clear the list of players.
	 */
	public static void clear() {
		// Drops the map entirely instead of emptying it; the next update creates a new one.
		playersByClientId = null;
	}
}
