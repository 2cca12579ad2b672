package mot.engine.crafts;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;

/**
 * Chooses the planet something orbits when it arrives in a solar system.
 */
public interface CraftOrbitFactory extends Serializable {

	/** The planet of the system to orbit, or null to orbit the system itself */
	Planet getOrbit(SolarSystem solarSystem, MoveableOwnedObject moo) throws ApplicationError;
}
