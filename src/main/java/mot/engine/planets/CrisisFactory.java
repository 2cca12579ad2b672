package mot.engine.planets;

import mot.common.util.Logger;
import mot.engine.MotEngine;

/**
 * Starts crises on planets, dated with the engine's current date.
 */
public class CrisisFactory {

	private CrisisFactory() {
	}

	public static CrisisPlague createPlagueCrisis(Planet planet) {
		// Dated with the engine's date, so MotEngine.instance must not be null here.
		return (CrisisPlague) start(planet, new CrisisPlague(MotEngine.instance.getDate()));
	}

	public static CrisisPsi createPsiCrisis(Planet planet) {
		return (CrisisPsi) start(planet, new CrisisPsi(MotEngine.instance.getDate()));
	}

	public static CrisisEmergency createEmergencyCrisis(Planet planet) {
		return (CrisisEmergency) start(planet, new CrisisEmergency(MotEngine.instance.getDate()));
	}

	/** a new crisis replaces any crisis the planet had */
	private static Crisis start(Planet planet, Crisis crisis) {
		if (Logger.isDebug()) Logger.logDebug("CrisisFactory.start() " + crisis.getName() + " on " + planet.getName());
		planet.setCrisis(crisis);
		// Returns the instance it was given, so the casts in the create methods always hold.
		return crisis;
	}
}
