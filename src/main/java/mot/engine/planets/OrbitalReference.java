package mot.engine.planets;

import mot.common.designs.Orbital;

/**
 * Points at the planet that holds an orbital, such as the mining station of another planet.
 */
public class OrbitalReference extends PlanetReference {

	public OrbitalReference() {
	}

	/**
	 * @param planet the planet the orbital is deployed to
	 */
	public OrbitalReference(Planet planet) {
		super(planet);
	}

	/** @return the orbital of the planet, null when the planet or its orbital is gone */
	public Orbital getOrbital() {
		Planet planet = getPlanet();
		// Read from the planet on each call, never kept here, so a replaced orbital is seen at
		// once.
		return planet == null ? null : planet.getOrbital();
	}

	@Override
	public String toString() {
		return "OrbitalReference [" + getName() + "]";
	}
}
