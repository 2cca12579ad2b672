/*
 * Gives a planet one of seven special resource types, chosen by a single random draw.
 */
package mot.engine.setup;

import mot.common.resources.ResourceAntiMatter;
import mot.common.resources.ResourceBoralium;
import mot.common.resources.ResourceCloakPalm;
import mot.common.resources.ResourceEnergySpores;
import mot.common.resources.ResourcePsiFungus;
import mot.common.resources.ResourceTritanOre;
import mot.common.resources.ResourceWarpCrystal;
import mot.common.util.ApplicationError;
import mot.common.util.Utils;
import mot.engine.planets.Planet;

/**
 * Set up a special resource for a planet.
 *
 */
public class ResourceFactory {

	public static void createResource(Planet planet) throws ApplicationError {
		// Each value from 0 to 6 selects one resource type, so the seven types are equally likely
		// if the draw is uniform over that range; any other value would leave the planet's
		// resource unchanged.
		int i = Utils.random(7);
		if (0 == i) {
			planet.setResource(new ResourceAntiMatter());
		} else if (1 == i) {
			planet.setResource(new ResourceCloakPalm());
		} else if (2 == i) {
			planet.setResource(new ResourcePsiFungus());
		} else if (3 == i) {
			planet.setResource(new ResourceTritanOre());
		} else if (4 == i) {
			planet.setResource(new ResourceWarpCrystal());
		} else if (5 == i) {
			planet.setResource(new ResourceBoralium());
		} else if (6 == i) {
			planet.setResource(new ResourceEnergySpores());
		}
	}
}
