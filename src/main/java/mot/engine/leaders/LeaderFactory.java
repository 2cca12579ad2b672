package mot.engine.leaders;

import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GeneralLeader;
import mot.common.leaders.GovenorDetails;
import mot.common.leaders.GovenorDetailsList;
import mot.common.leaders.GovenorLeader;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * Offers the leaders of the game to the players and puts those accepted into their service. A
 * leader serves one player at a time.
 */
public class LeaderFactory {

	private LeaderFactory() {
	}

	/**
	 * The general leads the player's fleets from now on.
	 */
	public static void addGeneralLeaderTo(Player player, GeneralDetails details) {
		// A new leader is made from the details each time.
		player.setGeneralLeader(new GeneralLeader(details));
	}

	/**
	 * The govenor runs the player's planets from now on.
	 */
	public static void addGovenorLeaderTo(Player player, GovenorDetails details) {
		player.setGovenorLeader(new GovenorLeader(details));
	}

	/**
	 * Offers the player the first general not serving anybody; nothing when all serve.
	 */
	public static void offerGeneralLeaderTo(Player player) throws ApplicationError {
		GeneralDetails[] generals = GeneralDetailsList.getInstance().getGenerals();
		for (int i = 0; generals != null && i < generals.length; i++) {
			// Generals are tried in list order; the first one no player has as general is offered.
			if (!isServing(generals[i].getName(), true)) {
				player.offerGeneralLeaderTo(generals[i]);
				return;
			}
		}
	}

	/**
	 * Offers the player the first govenor not serving anybody; nothing when all serve.
	 */
	public static void offerGovenorLeaderTo(Player player) throws ApplicationError {
		GovenorDetails[] govenors = GovenorDetailsList.getInstance().getGovenors();
		for (int i = 0; govenors != null && i < govenors.length; i++) {
			if (!isServing(govenors[i].getName(), false)) {
				player.offerGovenorLeaderTo(govenors[i]);
				return;
			}
		}
	}

	private static boolean isServing(String name, boolean general) {
		// Every player is checked, so a leader serving anyone is not offered.
		Player[] players = MotEngine.instance.getPlayersNotNull().getPlayers();
		for (int i = 0; i < players.length; i++) {
			// A leader counts as serving only once a player has it as general or govenor; one only
			// offered counts as free.
			if (general && players[i].getGeneralLeader() != null && Comp.same(name, players[i].getGeneralLeader().getName())) {
				return true;
			}
			if (!general && players[i].getGovenorLeader() != null && Comp.same(name, players[i].getGovenorLeader().getName())) {
				return true;
			}
		}
		return false;
	}
}
