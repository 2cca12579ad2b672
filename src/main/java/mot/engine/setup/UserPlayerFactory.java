package mot.engine.setup;

import mot.common.bean.PlayerAiSettings;
import mot.common.bean.PlayerColor;
import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * Set up a User-controlled player (as opposed to a Computer-controlled player).
 *
 */
public class UserPlayerFactory extends PlayerFactory {

	/*
	 * (non-Javadoc)
	 * @see mot.engine.setup.PlayerFactory#create(mot.common.setup.RaceOptions, java.lang.String, java.lang.Double, mot.common.bean.PlayerColor, java.lang.String,
	 *      mot.common.bean.PlayerAiSettings, java.lang.String[])
	 */
	@Override
	public Player create(RaceOptions raceOptions, String playerName, Double playerLevel, PlayerColor playerColor, String raceKey, PlayerAiSettings pais, String[] aiTraits) throws ApplicationError {
		// User players are built with a null level, so playerLevel only matters for their starting
		// funds.
		SetupPlayerCharacter pc = new SetupPlayerCharacter(playerName, raceOptions, null, pais, aiTraits);
		return new UserPlayer(playerName, pc, playerColor, raceKey);
	}
}
