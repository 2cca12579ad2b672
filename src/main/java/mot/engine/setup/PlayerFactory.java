package mot.engine.setup;

import mot.common.bean.PlayerAiSettings;
import mot.common.bean.PlayerColor;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Humanity;
import mot.common.technology.Kamikaze;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValuePairList;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.Players;
import mot.engine.players.UserPlayer;

/**
 * Set up the player's name, character, techs, empire etc.
 *
 */
public abstract class PlayerFactory {

	abstract public Player create(RaceOptions raceOptions, String playerName, Double playerLevel, PlayerColor playerColor, String raceKey, PlayerAiSettings pais, String[] aiTraits) throws ApplicationError;

	/**
	 * Create a new player and add it to the game.
	 *
	 * @param raceOptions
	 * @param playerName
	 * @param playerLevel
	 * @param playerColor
	 * @param raceKey
	 * @param pais
	 * @param aiTraits
	 * @return a new player
	 * @throws ApplicationError
	 */
	public Player createNewPlayer(RaceOptions raceOptions, String playerName, Double playerLevel, PlayerColor playerColor, String raceKey, PlayerAiSettings pais, String[] aiTraits) throws ApplicationError {
		// create the player in memory
		Player player = create(raceOptions, playerName, playerLevel, playerColor, raceKey, pais, aiTraits);

		// add starting technologies (collect general tech list and race-specific tech list)
		Technology[] techs = getStartingTechnologiesFor(raceOptions, player);
		// Race-specific techs come first, then general ones, as collected by
		// collectStartingTechnologies.
		for (int i = 0; i < techs.length; i++) {
			player.addTechnology(techs[i]);
		}

		// optional: add the "Kamikaze" technology, based on the "is-dedicated" race option
		if (raceOptions.getBoolForName("is-dedicated")) {
			Kamikaze techKamikaze = Technologies.getMiscKamikazeTechnology();
			if (techKamikaze != null)
				player.addTechnology(techKamikaze);
		}

		// set the alignment from the race options
		SetupOption alignmentOption = raceOptions.getForName("alignment");
		if (alignmentOption == null) {
			Logger.logWarning("PlayerFactory.getNewPlayer() missing alignment for player " + player.getName());
		} else if (Utils.random(0.5)) { // 50% chance of having controlled alignment
			player.setAlignment(alignmentOption.getValue());
		}

		// starting funds (user players on lower levels get more)
		int funds = 100;
		// Only user players get extra starting funds: 1000 below level 1.0, 500 below 1.5,
		// otherwise 100. Computer players always start with 100.
		if (playerLevel != null && player instanceof UserPlayer) {
			if (playerLevel < 1.0) {
				funds = 1000;
			} else if (playerLevel < 1.5) {
				funds = 500;
			}
		}
		player.setFunds(funds);

		player.setChanceHoloCraftWork(1.0f);

		// The player joins the engine's list only after techs, alignment and funds are set.
		addPlayerToEngine(player);

		return player;
	}

	/**
	 * Get the list of all starting technologies (General and the player's race).
	 *
	 * @param player the player
	 * @return the list of all starting technologies (General and the player's race)
	 */
	public static Technology[] getStartingTechnologies(Player player) throws ApplicationError {
		SetupOptions opsGeneral = OptionsFactory.getGeneralOptions();
		// With a null player only the general starting techs are returned.
		if (player == null) {
			return collectStartingTechnologies(opsGeneral, null, player);
		}
		// Race options are looked up by the player's name.
		RaceOptions opsRace = OptionsFactory.getRaceOptions(player.getName());
		return collectStartingTechnologies(opsGeneral, opsRace.getRaceOptions(), player);
	}

	/**
	 * Get the list of all starting technologies (General and the player's selected race).
	 *
	 * @param opsRace the selected race
	 * @param player the player
	 * @return the list of all starting technologies (General and the player's selected race)
	 * @throws ApplicationError
	 */
	private static Technology[] getStartingTechnologiesFor(RaceOptions opsRace, Player player) throws ApplicationError {
		SetupOptions opsGeneral = OptionsFactory.getGeneralOptions();
		return collectStartingTechnologies(opsGeneral, opsRace.getRaceOptions(), player);
	}

	/**
	 * Do the hard work collating the different sources of starting techs.
	 *
	 * @param opsGeneral
	 * @param opsRace
	 * @param player
	 * @return the list of all starting technologies (General and the player's selected race)
	 */
	private static Technology[] collectStartingTechnologies(SetupOptions opsGeneral, SetupOptions opsRace, Player player) throws ApplicationError {
		// Race techs are added before general ones; whether duplicates are merged depends on
		// GeneralTechnologyList.
		TechnologyList techs = new GeneralTechnologyList();

		if (opsRace != null) {
			// starting technologies for this player, based on chosen race
			SetupOption starting = opsRace.getForName("starting-techs");
			if (starting != null) {
				BasicNameValuePairList selectedTechs = starting.getParameters();
				if (selectedTechs != null) {
					Technology[] selectedArray = selectedTechs.getParameterNamesAsTechs();
					if (selectedArray != null) {
						techs.add(selectedArray);
					}
				}
			}

			// optional: start with the Human trade route
			if (opsRace.getBoolForName("start-with-human-trade-route")) {
				Humanity t = Technologies.getHumanTradeRoute();
				if (t == null) {
					Logger.logWarning("PlayerFactory.getStartingTechnologies() No Human Trade Route");
				} else {
					techs.add(t);
				}
			}
		}

		SetupOption startingGeneral = opsGeneral.getForName("starting-techs");
		if (startingGeneral != null) {
			BasicNameValuePairList selectedTechsGeneral = startingGeneral.getParameters();
			if (selectedTechsGeneral != null) {
				Technology[] selectedArray = selectedTechsGeneral.getParameterNamesAsTechs();
				if (selectedArray != null) {
					techs.add(selectedArray);
				}
			}
		}

		return techs.getAllAsArray();
	}

	/**
	 * Add this player to the game.
	 *
	 * @param player the player to add
	 */
	private static void addPlayerToEngine(Player player) {
		// add the player to the game
		MotEngine engine = MotEngine.getInstance();
		Players players = engine.getPlayers();
		// The players list is created lazily on the first player added.
		if (players == null) {
			players = new Players();
			engine.setPlayers(players);
		}
		players.add(player);
	}
}
