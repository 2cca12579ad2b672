/*
 * Subclass of UserPlayerFactory whose create passes every argument unchanged to the base factory,
 * giving tests a distinct factory type with identical behaviour.
 */
package mot.test;

import mot.common.bean.PlayerAiSettings;
import mot.common.bean.PlayerColor;
import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;
import mot.engine.setup.UserPlayerFactory;

/**
 * Creates a test player
 */
public class TestUserPlayerFactory extends UserPlayerFactory {

	@Override
	public Player create(RaceOptions options, String name, Double qtyOffers, PlayerColor color, String homePlanetName, PlayerAiSettings aiSettings, String[] raceNames) throws ApplicationError {
		return super.create(options, name, qtyOffers, color, homePlanetName, aiSettings, raceNames);
	}
}
