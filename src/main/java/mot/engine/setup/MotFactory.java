package mot.engine.setup;

import java.util.ArrayList;

import mot.common.bean.GameConstants;
import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.PlayerColor;
import mot.common.bean.PlayerColourList;
import mot.common.bean.RaceGraphics;
import mot.common.bean.Size;
import mot.common.bean.StellarObjectGraphics;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.factory.GraphicsFactory;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.RelicsFactory;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetFactory;
import mot.engine.planets.Planets;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.prizes.RelicPrize;
import mot.engine.relations.Relations;

/**
 * Makes a new game: the players with their relations, a galaxy of solar systems with a home
 * world for each player, nebulae, worm holes and the ancients.
 */
public class MotFactory {

	/** Every player has room for at least this many planets. */
	public static final int MIN_PLANETS_PER_PLAYER = 3;

	/** The most planets a solar system starts with. */
	public static final int MAX_PLANETS_PER_SYSTEM = 3;

	/** Solar systems are at least this far apart. */
	public static final int MIN_SYSTEM_DISTANCE = 60;

	/** Nothing is placed nearer the edge of the galaxy than this. */
	public static final int MARGIN = 40;

	/** Starting feelings between computer races differ from neutral by up to this much. */
	public static final int RELATION_SPREAD = 10;

	/** The designs and crafts every player starts with. */
	public static final String[] STARTING_DESIGNS = { "Coloniser", "Scout" };

	/** The galaxy of a game that gives none. */
	public static final Size DEFAULT_GALAXY_SIZE = new Size(800, 800);

	private static final String[] STAR_NAMES = { "Sol", "Vega", "Altair", "Rigel", "Deneb", "Antares", "Sirius", "Polaris",
		"Capella", "Arcturus", "Aldebaran", "Procyon", "Spica", "Regulus", "Castor", "Pollux", "Mira", "Bellatrix",
		"Algol", "Mizar", "Alcor", "Hadar", "Shaula", "Nunki", "Alnair", "Kochab", "Merak", "Dubhe", "Izar", "Markab",
		"Sadr", "Enif", "Alphard", "Hamal", "Diphda", "Menkar", "Mirfak", "Elnath", "Alnilam", "Saiph" };

	private MotFactory() {
	}

	/**
	 * Makes a new game, which becomes the game in play.
	 *
	 * @param hasTutorial true to lay out the tutorial: the user's home system holds a second
	 *            planet, and by it lie First, whose planet the starting coloniser can settle, and
	 *            ExploreMe, a sun with a relic to find, both known to the user
	 * @param level the difficulty, normal when null; also that of computer players given none
	 * @param qtyPlanets the planets of the galaxy, at least three for each player
	 * @param showMessages true to log the galaxy made
	 */
	public static MotEngine create(boolean hasTutorial, boolean hasWormHole, boolean hasSpaceKaan, Double level,
			NewGameDataComputerPlayerDetails[] computerPlayers, int qtyPlanets, int qtyNebula, Size galaxySize,
			NewGameUserPlayerData[] userPlayers, boolean showMessages) throws ApplicationError {
		MotEngine engine = MotEngine.newInstance();
		// A null level is normal play (1.0) for the engine, but computer players given none pass
		// the null on and get no level bonus.
		engine.setLevel(level == null ? 1.0 : level.doubleValue());
		engine.setSpaceKaanEnabled(hasSpaceKaan);
		Size size = galaxySize == null ? DEFAULT_GALAXY_SIZE : galaxySize;
		// A copy, so the engine never holds the shared default size.
		engine.getStellarObjectsNotNull().setSize(new Size(size.getX(), size.getY()));
		engine.setPlanets(new Planets());

		// the races and their relations
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> userNames = new ArrayList<String>();
		for (int i = 0; userPlayers != null && i < userPlayers.length; i++) {
			names.add(userPlayers[i].getRaceName());
			userNames.add(userPlayers[i].getRaceName());
		}
		// Chosen computer races are listed before any random pick, so that the picks in the next
		// loop avoid every race already chosen.
		for (int i = 0; computerPlayers != null && i < computerPlayers.length; i++) {
			if (computerPlayers[i].getRaceName() != null) {
				names.add(computerPlayers[i].getRaceName());
			}
		}
		// a computer player of no race chosen (the random race) gets one nobody else plays
		for (int i = 0; computerPlayers != null && i < computerPlayers.length; i++) {
			if (computerPlayers[i].getRaceName() == null) {
				computerPlayers[i].setRaceName(getFreeRace(names));
				names.add(computerPlayers[i].getRaceName());
			}
		}
		String[] raceNames = names.toArray(new String[names.size()]);
		// Relations are set before any player is made, because the players' characters take their
		// relations from here.
		setupRelations(null, raceNames, userNames.toArray(new String[userNames.size()]), null, true);

		// the players
		ArrayList<Player> players = new ArrayList<Player>();
		// Every colour a user chose is listed before any colour is handed out, so those given to
		// the others come from a list that already holds all of them.
		PlayerColourList colours = new PlayerColourList();
		for (int i = 0; userPlayers != null && i < userPlayers.length; i++) {
			if (userPlayers[i].getPlayerColour() != null) {
				colours.add(userPlayers[i].getPlayerColour());
			}
		}
		for (int i = 0; userPlayers != null && i < userPlayers.length; i++) {
			NewGameUserPlayerData data = userPlayers[i];
			RaceOptions options = new RaceOptions(data.getRaceName(), getUserOptions(data), OptionsFactory.getGeneralOptions());
			PlayerColor colour = data.getPlayerColour() != null ? data.getPlayerColour() : PlayerColor.getAvailableColor(colours);
			UserPlayer user = (UserPlayer)new UserPlayerFactory().createNewPlayer(options, data.getRaceName(), level, colour,
				data.getRaceName(), null, raceNames);
			// the alignment Game Setup picked, none included, not the race's
			user.setAlignment(data.getAlignment());
			for (int j = 0; j < STARTING_DESIGNS.length; j++) {
				CraftDesign design = CraftDesigns.getInstance().get(STARTING_DESIGNS[j]);
				if (design != null) {
					user.addCraftDesign(design);
				}
			}
			players.add(user);
		}
		for (int i = 0; computerPlayers != null && i < computerPlayers.length; i++) {
			NewGameDataComputerPlayerDetails details = computerPlayers[i];
			Double computerLevel = details.getLevel() != null ? details.getLevel() : level;
			Player computer = new ComputerPlayerFactory().createNewPlayer(OptionsFactory.getRaceOptions(details.getRaceName()),
				details.getRaceName(), computerLevel, PlayerColor.getAvailableColor(colours), details.getRaceName(),
				details.getPlayerAiSettings(), raceNames);
			applyLevelBonus(computer, computerLevel);
			players.add(computer);
		}

		// the galaxy
		ArrayList<Location> used = new ArrayList<Location>();
		ArrayList<SolarSystem> others = new ArrayList<SolarSystem>();
		// At least three planets per player. With 2 players and 4 planets asked, 6 are made.
		int qtyToMake = Math.max(qtyPlanets, MIN_PLANETS_PER_PLAYER * players.size());
		int nameIndex = 0;
		SolarSystem tutorialHome = null;
		ArrayList<Location> homes = new ArrayList<Location>();
		for (int i = 0; i < players.size(); i++) {
			Player player = players.get(i);
			// Each home is placed before its location joins homes, so it is compared only with the
			// homes already placed.
			Location location = findHomeLocation(size, used, homes);
			homes.add(location);
			// Only the first user player gets the tutorial layout.
			boolean tutorial = hasTutorial && tutorialHome == null && player instanceof UserPlayer;
			// The tutorial home uses no star name. Once the 40 names are used, nameIndex 40 gives
			// "Star41", then "Star42", with no number repeated.
			String name = tutorial ? GameConstants.HOME_NAME : STAR_NAMES.length > nameIndex ? STAR_NAMES[nameIndex++] : "Star" + (++nameIndex);
			SolarSystem ss = newSolarSystem(name, location, used);
			Planet home = PlanetFactory.createHomePlanet(PlanetFactory.getFreeSlot(ss), player, ss, null);
			player.setCapitol(home);
			ss.addVisitor(player, false);
			// The home planet counts towards the planets of the galaxy, as does the tutorial's
			// second planet.
			qtyToMake--;
			if (tutorial) {
				tutorialHome = ss;
				PlanetFactory.createRandomPlanet(ss);
				qtyToMake--;
			}
			Orbit orbit = new Orbit(ss, home);
			for (int j = 0; j < STARTING_DESIGNS.length; j++) {
				if (CraftDesigns.getInstance().get(STARTING_DESIGNS[j]) != null) {
					CraftFactory.create(STARTING_DESIGNS[j], player, player, orbit, false, false);
				}
			}
		}
		if (tutorialHome != null) {
			// known to the player from the start, so that their names show on the map
			Player user = tutorialHome.getOwners()[0];
			// First's planet is fully teraformed (1.0) so the starting coloniser can settle it. It
			// counts as a planet, but ExploreMe holds none and does not count.
			SolarSystem first = newSolarSystem(GameConstants.FIRST_NAME, findLocationNear(tutorialHome.getLocation(), size, used), used);
			PlanetFactory.createRandomPlanet(first).setTeraforming(1.0);
			first.addVisitor(user, false);
			qtyToMake--;
			SolarSystem exploreMe = newSolarSystem(GameConstants.EXPLORE_ME_NAME, findLocationNear(tutorialHome.getLocation(), size, used), used);
			exploreMe.addVisitor(user, false);
			SetupOption relic = (SetupOption)Utils.random(RelicsFactory.getRelics().getOptionsAsArray());
			if (relic != null) {
				exploreMe.setPrize(new RelicPrize(relic));
			}
		}
		// The tutorial planets can leave qtyToMake at zero or below, and then no further systems
		// are made.
		while (qtyToMake > 0) {
			String name = STAR_NAMES.length > nameIndex ? STAR_NAMES[nameIndex++] : "Star" + (++nameIndex);
			SolarSystem ss = newSolarSystem(name, findLocation(size, used), used);
			// The draw is capped by the planets still to make, so the total comes out exact. With
			// 2 left and 3 drawn, 2 are made.
			int qty = Math.min(qtyToMake, 1 + Utils.random(MAX_PLANETS_PER_SYSTEM));
			for (int j = 0; j < qty; j++) {
				PlanetFactory.createRandomPlanet(ss);
			}
			qtyToMake -= qty;
			// Only systems made here are listed, so ancients never settle in a home system, First
			// or ExploreMe.
			others.add(ss);
		}

		// nebulae, worm holes and the ancients
		for (int i = 0; i < qtyNebula; i++) {
			// Nebulae go anywhere inside the margin, without regard to systems. Diameters run from
			// 60 up to twice that.
			createNebula(randomLocation(size), MIN_SYSTEM_DISTANCE + Utils.random(MIN_SYSTEM_DISTANCE));
		}
		if (hasWormHole) {
			BlackHoleFactory.createWormHole(findLocation(size, used));
			BlackHoleFactory.createWormHole(findLocation(size, used));
		}
		// This runs after every planet exists, since an ancient settles by the first planet of its
		// system.
		createAncients(others);
		engine.getMonsterPlayer();
		// Influence is worked out only once every system and owner is in place.
		engine.getInfluence().update();

		if (showMessages) {
			engine.logSummary();
		}
		return engine;
	}

	/**
	 * A computer player of a harder level works, researches and develops better, by the level
	 * above normal; easier levels work worse.
	 */
	private static void applyLevelBonus(Player player, Double level) {
		// A computer player with no level keeps its character's bonuses as they are.
		if (level == null) {
			return;
		}
		PlayerCharacterBasic basic = player.getPlayerCharacterBasic();
		// Level 1.5 gives +0.5 to each bonus, and 0.75 gives -0.25.
		double bonus = level.doubleValue() - 1.0;
		basic.setProductionLevelBonus(bonus);
		basic.setResearchLevelBonus(bonus);
		basic.setDevelopmentLevelBonus(bonus);
	}

	/**
	 * @return a race players may play, at random among those not taken
	 */
	private static String getFreeRace(ArrayList<String> taken) throws ApplicationError {
		ArrayList<String> free = new ArrayList<String>();
		// Only races of the playable type are offered. A random race needs at least one that
		// nobody has taken.
		RaceGraphics[] races = GraphicsFactory.getRaceGraphicsList().getGraphicsType("playable");
		for (int i = 0; races != null && i < races.length; i++) {
			if (!taken.contains(races[i].getName())) {
				free.add(races[i].getName());
			}
		}
		if (free.isEmpty()) {
			throw new ApplicationError("MotFactory.getFreeRace() every race is taken");
		}
		return free.get(Utils.random(free.size()));
	}

	/**
	 * Each ancient race settles by a planet of a solar system nobody started in.
	 */
	private static void createAncients(ArrayList<SolarSystem> systems) throws ApplicationError {
		RaceGraphics[] ancients = GraphicsFactory.getRaceGraphicsList().getGraphicsType("ancient");
		// Each system is drawn at most once. Drawing stops when either the ancients or the systems
		// run out.
		ArrayList<SolarSystem> free = new ArrayList<SolarSystem>(systems);
		for (int i = 0; ancients != null && i < ancients.length && !free.isEmpty(); i++) {
			SolarSystem ss = free.remove(Utils.random(free.size()));
			Planet[] planets = ss.getPlanets();
			// A system without planets still uses up its draw, and that ancient race is not
			// settled.
			if (planets != null && planets.length > 0) {
				AncientFactory.createAncient(planets[0], ancients[i]);
			}
		}
	}

	private static SolarSystem newSolarSystem(String name, Location location, ArrayList<Location> used) {
		SolarSystem ss = new SolarSystem(name, location.getX(), location.getY());
		ss.setStarType(StellarObjectGraphics.getRandomStarType());
		MotEngine.instance.getStellarObjectsNotNull().add(ss);
		// The location joins used so that later systems, worm holes and tutorial suns keep their
		// distance from it.
		used.add(location);
		return ss;
	}

	private static Location randomLocation(Size size) {
		// Max keeps the random bound positive when a side is 80 or less. An 800 side leaves 720
		// past the margin.
		int width = Math.max(1, size.getX() - 2 * MARGIN);
		int height = Math.max(1, size.getY() - 2 * MARGIN);
		return new Location(MARGIN + Utils.random(width), MARGIN + Utils.random(height));
	}

	private static int distanceToNearest(Location location, ArrayList<Location> others) {
		// With nothing to compare, this is Integer.MAX_VALUE, so any place counts as far enough.
		int nearest = Integer.MAX_VALUE;
		for (Location other : others) {
			nearest = Math.min(nearest, location.getDistanceTo(other));
		}
		return nearest;
	}

	/**
	 * A place far enough from the other systems; in a crowded galaxy, the least crowded of those
	 * tried.
	 */
	private static Location findLocation(Size size, ArrayList<Location> used) {
		Location best = null;
		int bestDistance = -1;
		// It returns the first place spaced at least 60 from every system. Otherwise best is set
		// on the first try and improved after, so this never returns null.
		for (int i = 0; i < 200; i++) {
			Location location = randomLocation(size);
			int distance = distanceToNearest(location, used);
			if (distance >= MIN_SYSTEM_DISTANCE) {
				return location;
			}
			if (distance > bestDistance) {
				best = location;
				bestDistance = distance;
			}
		}
		return best;
	}

	/**
	 * Home worlds are spread out: of several places tried, the one furthest from the other homes.
	 */
	private static Location findHomeLocation(Size size, ArrayList<Location> used, ArrayList<Location> homes) {
		Location best = null;
		int bestDistance = -1;
		// Each of the 30 tries is already spaced from all systems. The first home keeps the first
		// try, as every distance to no homes is equal.
		for (int i = 0; i < 30; i++) {
			Location location = findLocation(size, used);
			int distance = distanceToNearest(location, homes);
			if (distance > bestDistance) {
				best = location;
				bestDistance = distance;
			}
		}
		return best;
	}

	/**
	 * A place far enough from the other systems and at most twice that far from the one given, in
	 * reach of the crafts a player starts with.
	 */
	private static Location findLocationNear(Location near, Size size, ArrayList<Location> used) {
		for (int i = 0; i < 200; i++) {
			// The offset is up to 2 * 60 = 120 each way on each axis. The corners of that square
			// are then dropped by the distance check below.
			int x = near.getX() + Utils.random(4 * MIN_SYSTEM_DISTANCE) - 2 * MIN_SYSTEM_DISTANCE;
			int y = near.getY() + Utils.random(4 * MIN_SYSTEM_DISTANCE) - 2 * MIN_SYSTEM_DISTANCE;
			// Clamping keeps the place inside the margin, which may move it, so the distance
			// checks come after.
			Location location = new Location(Math.min(Math.max(x, MARGIN), size.getX() - MARGIN),
				Math.min(Math.max(y, MARGIN), size.getY() - MARGIN));
			if (distanceToNearest(location, used) >= MIN_SYSTEM_DISTANCE && near.getDistanceTo(location) <= 2 * MIN_SYSTEM_DISTANCE) {
				return location;
			}
		}
		// When nothing near is found, the place may lie anywhere in the galaxy.
		return findLocation(size, used);
	}

	/**
	 * Adds a nebula to the galaxy, named Nebula1, Nebula2... in the order they are made.
	 */
	public static Nebula createNebula(Location location, int diameter) throws ApplicationError {
		Nebula[] nebulae = MotEngine.instance.getStellarObjectsNotNull().getNebulae();
		// The number is one more than the nebulae so far, so the first is Nebula1.
		Nebula nebula = new Nebula("Nebula" + ((nebulae == null ? 0 : nebulae.length) + 1), location.getX(), location.getY(), diameter);
		MotEngine.instance.getStellarObjectsNotNull().setNebula(nebula);
		return nebula;
	}

	/**
	 * Sets how each race starts out feeling about each other race; the players' characters take
	 * their relations from here, so it must come before they are made.
	 *
	 * @param relations the relations to add to; null for new relations of the game in play
	 * @param userRaceNames the races of user players, whose relations are not randomised
	 * @param startingValue the value every relation starts at; null for neutral, raised or lowered
	 *            by the charisma of both races
	 * @param randomise true for the computer races to start liking or disliking each other a little
	 * @return the relations
	 */
	public static Relations setupRelations(Relations relations, String[] raceNames, String[] userRaceNames,
			Integer startingValue, boolean randomise) {
		if (relations == null) {
			relations = new Relations();
			MotEngine.getInstance().setRelations(relations);
		}
		for (int i = 0; raceNames != null && i < raceNames.length; i++) {
			// Each unordered pair is set once, from j = i + 1.
			for (int j = i + 1; j < raceNames.length; j++) {
				// The default is NEUTRAL plus both races' charisma, so charisma 5 and -2 give
				// NEUTRAL + 3. A startingValue replaces all of this.
				int value = startingValue == null ? Relations.NEUTRAL + getCharisma(raceNames[i]) + getCharisma(raceNames[j])
					: startingValue.intValue();
				boolean users = contains(userRaceNames, raceNames[i]) || contains(userRaceNames, raceNames[j]);
				// A pair with a user race is never randomised. Other pairs move by up to
				// RELATION_SPREAD either way.
				if (randomise && !users) {
					value += Utils.random(2 * RELATION_SPREAD + 1) - RELATION_SPREAD;
				}
				relations.set(raceNames[i], raceNames[j], value);
			}
		}
		if (Logger.isDebug()) {
			Logger.logDebug("MotFactory.setupRelations() " + (raceNames == null ? 0 : raceNames.length) + " races");
		}
		return relations;
	}

	/**
	 * The picks of the user player laid over its race's own options.
	 */
	private static SetupOptions getUserOptions(NewGameUserPlayerData data) throws ApplicationError {
		SetupOptions options = new SetupOptions();
		SetupOptions own = OptionsFactory.getSetupOptions(data.getRaceName());
		if (own != null) {
			for (SetupOption option : own.getOptionsAsArray()) {
				options.addSetupOption(option);
			}
		}
		if (data.getUserOptions() != null) {
			for (SetupOption option : data.getUserOptions().getOptionsAsArray()) {
				// The user's picks are set after the race's own options, so on the same option the
				// pick wins.
				options.setOption(option);
			}
		}
		return options;
	}

	/**
	 * How much more (or less) the other races like the race from the start; 0 when unknown.
	 */
	private static int getCharisma(String raceName) {
		try {
			return OptionsFactory.getRaceOptions(raceName).getIntForName("charisma");
		} catch (ApplicationError e) {
			Logger.logError("MotFactory.getCharisma() no options for " + raceName, e);
			// A race without options adds nothing to relations rather than stopping the setup.
			return 0;
		}
	}

	private static boolean contains(String[] names, String name) {
		for (int i = 0; names != null && i < names.length; i++) {
			// Null entries and a null array match nothing.
			if (names[i] != null && names[i].equals(name)) {
				return true;
			}
		}
		return false;
	}
}
