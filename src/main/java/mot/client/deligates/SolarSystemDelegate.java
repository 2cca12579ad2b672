/*
 * Declares a solar system delegate that lists its planets and colonies and reports whether a trade
 * route can be created.
 */
package mot.client.deligates;

import mot.common.util.ApplicationError;

public interface SolarSystemDelegate extends StellarObjectDelegate 
{
    PlanetDelegate[] getPlanets() throws mot.common.util.ApplicationError;

    PlanetDelegate[] getColonies() throws mot.common.util.ApplicationError;

    boolean canCreateTradeRoute();
}
