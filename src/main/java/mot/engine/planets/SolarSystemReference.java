package mot.engine.planets;

import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;

/**
 * Points at a solar system by name, so that it can be saved; the system is found again through
 * the engine's stellar objects.
 */
public class SolarSystemReference extends StellarObjectReference {

	public SolarSystemReference() {
	}

	public SolarSystemReference(SolarSystem solarSystem) {
		super(solarSystem);
	}

	/** @return the solar system, or null when the engine has no solar system of this name (yet) */
	public SolarSystem getSolarSystem() {
		StellarObject so = getStellarObject();
		// A name that now belongs to a black hole gives null, not a cast error.
		return so instanceof SolarSystem ? (SolarSystem) so : null;
	}
}
