/*
 * Extends PlayerCharacter so that it also keeps the race options it was built from.
 */
package mot.engine.setup;

import mot.common.bean.PlayerAiSettings;
import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.engine.players.PlayerCharacter;

/**
 * Set up the player's techs, empire etc.
 *
 */
public class SetupPlayerCharacter extends PlayerCharacter {

	/**
	 * Transient, so Java serialization skips it; it holds the same options that were also passed
	 * to the superclass constructor.
	 */
	public transient RaceOptions raceOptions;

	public SetupPlayerCharacter(String playerName, RaceOptions userRaceOptions, Double playerLevel, PlayerAiSettings pais, String[] aiTraits) throws ApplicationError {
		super(playerName, userRaceOptions, playerLevel, pais, aiTraits);

		// set up the player's race options
		raceOptions = userRaceOptions;
	}

	/**
	 * Returns the superclass name, so the reported name is PlayerCharacter's rather than this
	 * subclass's.
	 */
	@Override
	protected String getVOClassName() {
		return getClass().getSuperclass().getName();
	}
}
