package mot.engine.planets;

import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.setup.SetupPlayerCharacter;

/**
 * Makes planets and adds them to the engine's planet list. A planet made for a solar system is
 * named after the system and the first free slot: "SS1" gives "SS1-A", then "SS1-B" and so on.
 */
public class PlanetFactory {

	/** The slots of a solar system, in the order they are filled. */
	public static final String[] planetSlots = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J" };

	private static final int MIN_RANDOM_SIZE = 40;
	private static final int QTY_RANDOM_SIZES = 11;		// 40 to 140 in steps of 10
	private static final double MIN_RANDOM_TERAFORMING = 0.2;
	private static final int QTY_RANDOM_TERAFORMINGS = 9;	// 0.2 to 1.0 in steps of 0.1

	private PlanetFactory() {
	}

	/** @return the name of the first free slot of the solar system, null when all are taken */
	public static String getFreeSlot(SolarSystem ss) {
		Planets planets = MotEngine.instance.getPlanets();
		for (int i = 0; i < planetSlots.length; i++) {
			String name = ss.getName() + "-" + planetSlots[i];
			// A slot is taken when a planet has, or once had, that name, because getPlanet also
			// matches old names. With no planet list, slot A is free.
			if (planets == null || planets.getPlanet(name) == null) return name;
		}
		// All ten slots, A to J, are taken.
		return null;
	}

	/** make an unowned planet of random size and terraforming in the next free slot */
	public static Planet createRandomPlanet(SolarSystem ss) throws ApplicationError {
		// Example: draws of 3 and 4 give size 70 and terraforming 0.6.
		int size = MIN_RANDOM_SIZE + Utils.random(QTY_RANDOM_SIZES) * 10;
		double teraforming = MIN_RANDOM_TERAFORMING + Utils.random(QTY_RANDOM_TERAFORMINGS) / 10.0d;
		return createPlanet(ss, size, teraforming);
	}

	/** make an unowned, unpopulated planet in the next free slot */
	public static Planet createPlanet(SolarSystem ss, int size, double teraforming) throws ApplicationError {
		String name = getFreeSlot(ss);
		// Callers can check getFreeSlot first to avoid this, as ProjectConstructPlanet does.
		if (name == null) throw new ApplicationError("PlanetFactory.createPlanet() No free planet slot in " + ss.getName());
		Planet planet = new Planet(name, null, ss);
		planet.setSize(size);
		planet.setTeraforming(teraforming);
		register(planet);
		return planet;
	}

	/**
	 * Make the home planet of a player from the home-planet options of the race: size,
	 * terraforming, population, factories and the production, research and reproduction bonuses.
	 * @param raceOptions the race's options; null for those the owner was set up with
	 */
	public static Planet createHomePlanet(String name, Player owner, SolarSystem ss, RaceOptions raceOptions) throws ApplicationError {
		// Options passed in take precedence over those the owner was set up with.
		RaceOptions options = raceOptions != null ? raceOptions : getRaceOptions(owner);
		// Named by the caller, not by getFreeSlot.
		Planet planet = new Planet(name, owner, ss);
		planet.setSize(options.getIntForName("home-planet-size"));
		planet.setTeraforming(options.getDoubleForName("home-planet-teraforming"));
		planet.setPopulation(options.getIntForName("home-planet-population"));
		planet.setQtyFactories(options.getIntForName("home-planet-qty-factories"));
		planet.setProductionBonus(options.getDoubleForName("home-planet-production-bonus"));
		planet.setResearchBonus(options.getDoubleForName("home-planet-research-bonus"));
		planet.setReproductionBonus(options.getDoubleForName("home-planet-reproduction-bonus"));
		if (Logger.isDebug()) Logger.logDebug("PlanetFactory.createHomePlanet() " + name + " for " + owner.getName());
		register(planet);
		// Flushed after registering, so the owner's cached values are recomputed with the new
		// planet.
		owner.flushCache();
		return planet;
	}

	/** @return the options the player was set up with, or the general options */
	private static RaceOptions getRaceOptions(Player owner) throws ApplicationError {
		if (owner.getPlayerCharacter() instanceof SetupPlayerCharacter) {
			RaceOptions options = ((SetupPlayerCharacter) owner.getPlayerCharacter()).raceOptions;
			if (options != null) return options;
		}
		// Used when the player has no SetupPlayerCharacter or that character has no options.
		return new RaceOptions(owner.getName(), null);
	}

	private static void register(Planet planet) throws ApplicationError {
		Planets planets = MotEngine.instance.getPlanets();
		// The planet list is made on first use, so the first registered planet creates it.
		if (planets == null) {
			planets = new Planets();
			MotEngine.instance.setPlanets(planets);
		}
		planets.add(planet);
	}
}
