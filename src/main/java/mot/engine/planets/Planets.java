package mot.engine.planets;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.designs.Orbital;
import mot.common.technology.Module;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.players.Player;

/**
 * All the planets of the galaxy, in the order they were added.
 */
public class Planets extends XMLBean {

	private ArrayList<Planet> planets = new ArrayList<Planet>();

	public Planets() {
	}

	/** add a planet; its solar system then finds it among its planets */
	public void add(Planet planet) {
		planets.add(planet);
		// Flushes the solar system's cache so it picks up the new planet.
		flushSolarSystem(planet);
	}

	public void removePlanet(Planet planet) {
		planets.remove(planet);
		// remove does nothing when the planet is absent; the flush still runs.
		flushSolarSystem(planet);
	}

	private static void flushSolarSystem(Planet planet) {
		SolarSystemReference reference = planet.getSolarSystemReference();
		SolarSystem ss = reference == null ? null : reference.getSolarSystem();
		if (ss != null) ss.flushCache();
	}

	/** @return all planets in the order added; empty when there are none */
	public Planet[] getPlanets() {
		// A new array each call, so changing it leaves the list alone.
		return planets.toArray(new Planet[planets.size()]);
	}

	/** @return the planet of this name, or that had this name before a rename; null if none */
	public Planet getPlanet(String name) {
		if (name == null) return null;
		for (Planet planet : planets) {
			// Current names are searched before old ones, so a planet now using a name wins over
			// one that used to have it.
			if (Comp.same(name, planet.getName())) return planet;
		}
		for (Planet planet : planets) {
			if (planet.didHaveName(name)) return planet;
		}
		return null;
	}

	/** @return the planets the player owns, null when none */
	public Planet[] getPlanetsOwnedBy(Player player) throws ApplicationError {
		ArrayList<Planet> list = new ArrayList<Planet>();
		for (Planet planet : planets) {
			// Requires a non-null owner, so a null player matches no planet.
			if (planet.getOwner() != null && planet.getOwner() == player) list.add(planet);
		}
		return toArray(list);
	}

	/** @return the owned planets that have a population (mining colonies excluded), null when none */
	public Planet[] getColonies() throws ApplicationError {
		ArrayList<Planet> list = new ArrayList<Planet>();
		for (Planet planet : planets) {
			// Any owner counts, and all of a player's colonies are included.
			if (planet.getOwner() != null && !planet.isMiningColony()) list.add(planet);
		}
		return toArray(list);
	}

	/**
	 * @return the chance that the crises on the player's planets add to enemy spies succeeding
	 * against the player
	 */
	public double getTotalEspionageEffect(Player player) throws ApplicationError {
		double total = 0;
		for (Planet planet : planets) {
			Crisis crisis = planet.getCrisis();
			// Example: two of the player's planets under a psi attack give 0.15 + 0.15 = 0.3.
			if (crisis != null && crisis.espionageEffect() != null && planet.getOwner() == player) {
				total += crisis.espionageEffect();
			}
		}
		return total;
	}

	// ----------------------------- Mining stations ------------------------------------------

	/** @return the planet that has the given orbital as its mining station, null if none */
	public Planet getOwnerOfMiningStation(Orbital orbital) throws ApplicationError {
		if (orbital == null) return null;
		for (Planet planet : planets) {
			OrbitalReference station = planet.getMiningStation();
			// Compared by identity, so the same Orbital instance must be passed.
			if (station != null && station.getOrbital() == orbital) return planet;
		}
		return null;
	}

	/** the orbital is no longer anyone's mining station */
	public void removeMiningColony(Orbital orbital) throws ApplicationError {
		Planet miner = getOwnerOfMiningStation(orbital);
		// Does nothing when no planet uses the orbital as its mining station.
		if (miner != null) miner.setMiningStation(null);
	}

	/**
	 * @return the mining station planet (the planet holding the orbital) of one of the player's
	 * planets that is nearest the location and whose orbital does not have the module yet; null
	 * if none
	 */
	public Planet getClosestPlanetWithMiningStation(Location location, Player owner, Module module) throws ApplicationError {
		Planet closest = null;
		int closestDistance = Integer.MAX_VALUE;
		for (Planet planet : planets) {
			OrbitalReference reference = planet.getMiningStation();
			// Ownership is that of the planet with the station, not of the planet holding the
			// orbital.
			if (reference == null || planet.getOwner() != owner) continue;
			Planet station = reference.getPlanet();
			Orbital orbital = reference.getOrbital();
			// With a null module, any station with an orbital qualifies.
			if (station == null || orbital == null || (module != null && orbital.hasModule(module))) continue;
			int distance = station.getSolarSystem().getLocation().getDistanceTo(location);
			// Strictly less, so on a tie the planet added first is kept.
			if (distance < closestDistance) {
				closest = station;
				closestDistance = distance;
			}
		}
		return closest;
	}

	private static Planet[] toArray(ArrayList<Planet> list) {
		// Returns null rather than an empty array, so callers must check.
		return list.isEmpty() ? null : list.toArray(new Planet[list.size()]);
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		for (Planet planet : planets) {
			planet.toXML(writer);
		}
	}

	@Override
	public String toString() {
		return "Planets [" + planets.size() + "]";
	}
}
