package mot.engine;

import mot.client.deligates.UserPlayerDelegate;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.event.StateUpdateContainerEvent;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.planets.Planet;
import mot.engine.players.UserPlayer;

/**
 * The developers' cheat of a local game: the player gets money, learns what it can research and
 * its planets see the whole galaxy. The scanner that does this is never saved.
 */
public class Cheat {

	/** Money the cheat gives. */
	public static final int FUNDS = 10000;

	private static Scanner superScanner;

	private Cheat() {
	}

	/**
	 * The scanner the cheat puts on the planets; it sees across the galaxy.
	 */
	public static synchronized Scanner getSuperScanner() {
		// One scanner is shared by every cheating player for the whole run and is made on first
		// use; the method is synchronized so two threads never make two of them.
		if (superScanner == null) {
			superScanner = new Scanner();
			superScanner.setName("Cheat Scanner");
			// Half of Integer.MAX_VALUE, so adding one more strength of this size still fits in an
			// int.
			superScanner.setStrength(Integer.MAX_VALUE / 2);
		}
		return superScanner;
	}

	/**
	 * Cheats for the user player of the delegate and sends it the new state of the game.
	 */
	public static void cheat(UserPlayerDelegate delegate) throws ApplicationError {
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(delegate.getName());
		// An unknown name changes nothing and sends nothing.
		if (player == null) {
			Logger.logWarning("Cheat.cheat() no user player " + delegate.getName());
			return;
		}
		Logger.logInfo("Cheat.cheat() for " + player.getName());
		player.addFunds(FUNDS);
		// The list is taken once, before any technology is added, so technologies that the added
		// ones open up are not learned until the next cheat.
		Technology[] available = player.getTechnologyAvailableForResearch();
		for (int i = 0; available != null && i < available.length; i++) {
			player.addTechnology(available[i]);
		}
		Planet[] planets = player.getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			Scanners scanners = planets[i].getScanners();
			if (scanners == null) {
				planets[i].setScanners(new Scanners(getSuperScanner()));
			} else if (!scanners.contains(getSuperScanner())) {
				scanners.add(getSuperScanner());
			}
		}
		// The cache is flushed before the state is built, so the update carries the new funds and
		// technologies.
		player.flushCache();
		StateUpdateCommandResult state = new StateUpdateCommandResult();
		// The update holds everything but the player constants and craft designs, and it is sent
		// to this player only.
		MotEngine.instance.addStateUpdate(state, player, true, false, true, true, true, true, true, true, true, true, false);
		StateUpdateContainerEvent event = new StateUpdateContainerEvent();
		event.addStateUpdate(state.getStateUpdates());
		MotEngine.instance.broadcast(event, player);
	}
}
