package mot.engine.crafts;

import mot.common.util.ApplicationError;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

/**
 * Orbits the planet that suits what arrives: a planet it can colonise for a coloniser, else a
 * planet of its owner, else an enemy planet, else the first planet of the system.
 */
public class CraftOrbitFactoryBasic implements CraftOrbitFactory {

	@Override
	public Planet getOrbit(SolarSystem solarSystem, MoveableOwnedObject moo) throws ApplicationError {
		Planet[] planets = solarSystem.getPlanets();
		if (planets == null || planets.length == 0) {
			return null;
		}
		// Colonisers look for an unowned planet they can colonise first, and fall back to the same
		// order as other crafts when there is none.
		if (moo instanceof Craft && ((Craft) moo).canColonise()) {
			for (int i = 0; i < planets.length; i++) {
				if (planets[i].getOwner() == null && ((Craft) moo).canColonise(planets[i])) {
					return planets[i];
				}
			}
		}
		Player owner = moo.getOwner();
		// Planets of the owner come before enemy planets.
		for (int i = 0; i < planets.length; i++) {
			if (planets[i].isOwnedBy(owner)) {
				return planets[i];
			}
		}
		// With no owner the enemy search is skipped.
		for (int i = 0; owner != null && i < planets.length; i++) {
			if (planets[i].getOwner() != null && owner.isEnemy(planets[i].getOwner())) {
				return planets[i];
			}
		}
		// Only neutral or friendly planets are left, so the first one is taken.
		return planets[0];
	}
}
