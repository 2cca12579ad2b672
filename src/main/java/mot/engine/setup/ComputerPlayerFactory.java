/*
 * Builds a computer-controlled player for PlayerFactory: it wraps the setup inputs in a
 * SetupPlayerCharacter, makes a ComputerPlayer from it, and registers a ComputerPlayerProxy with
 * the engine's proxy manager before returning the player.
 */
package mot.engine.setup;

import mot.common.bean.PlayerAiSettings;
import mot.common.bean.PlayerColor;
import mot.common.proxy.ComputerPlayerProxy;
import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

/**
 * Set up a Computer-controlled player (as opposed to a user-controlled player).
 *
 */
public class ComputerPlayerFactory extends PlayerFactory {

	/*
	 * (non-Javadoc)
	 * @see mot.engine.setup.PlayerFactory#create(mot.common.setup.RaceOptions, java.lang.String, java.lang.Double, mot.common.bean.PlayerColor, java.lang.String,
	 *      mot.common.bean.PlayerAiSettings, java.lang.String[])
	 */
	@Override
	public Player create(RaceOptions raceOptions, String playerName, Double playerLevel, PlayerColor playerColor, String raceKey, PlayerAiSettings pais, String[] aiTraits) throws ApplicationError {
		// Unlike UserPlayerFactory, which passes null, this passes the player level through to the
		// character.
		SetupPlayerCharacter pc = new SetupPlayerCharacter(playerName, raceOptions, playerLevel, pais, aiTraits);
		ComputerPlayer player = new ComputerPlayer(playerName, pc, playerColor, raceKey);
		// Registered before returning, so the proxy exists before createNewPlayer goes on to add
		// technologies and funds.
		MotEngine.instance.getProxyManager().add(new ComputerPlayerProxy(player));
		return player;
	}

}
