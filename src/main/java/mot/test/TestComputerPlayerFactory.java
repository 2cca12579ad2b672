/*
 * Builds a TestComputerPlayer from race options, offer count, colour, home planet and AI settings.
 * It registers a ComputerPlayerProxy wrapping that player with the current engine's proxy manager
 * and returns the player, so a MotEngine instance must exist before create is called.
 */
package mot.test;

import mot.common.bean.PlayerAiSettings;
import mot.common.bean.PlayerColor;
import mot.common.proxy.ComputerPlayerProxy;
import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.setup.PlayerFactory;
import mot.engine.setup.SetupPlayerCharacter;

/**
 * Creates a computer player for testing.
 */
public class TestComputerPlayerFactory extends PlayerFactory {
	/**
	 * Create an AI controller player.
	 */
	@Override
	public Player create(final RaceOptions options, final String name, final Double qtyOffers,
						 final PlayerColor color, final String homePlanetName, final PlayerAiSettings settings, final String[] raceNames) throws ApplicationError {
		SetupPlayerCharacter character = new SetupPlayerCharacter(name, options, qtyOffers, settings, raceNames);
		// Diplomatic statements are cleared on the character before it is handed to the player's
		// constructor.
		character.setDiplomaticStatementsToNull();

		TestComputerPlayer computer = new TestComputerPlayer(name, character, color, homePlanetName);
		// Registration uses MotEngine.instance, so a player made before the engine is replaced
		// stays tied to the old proxy manager.
		MotEngine.instance.getProxyManager().add(new ComputerPlayerProxy(computer));
		return computer;
	}

}
