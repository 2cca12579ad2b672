/*
 * Declares a moveable owned transport that carries a quantity up to a maximum. Its cargo is
 * described by contains... flags and a char task code, together with an origin planet and an
 * orbital hull.
 */
package mot.client.deligates;

import mot.common.technology.Hull;
import mot.common.util.ApplicationError;

public interface TransportDelegate extends MoveableOwnedObjectDelegate
{
    String getTaskDescription() throws mot.common.util.ApplicationError;

    int getQty();

    int getMaxQty();

    String getOrbitalHull();

    Hull getOrbitalHullTech() throws mot.common.util.ApplicationError;

    String getOrigin();

    PlanetDelegate getOriginPlanet();

    boolean containsColonists();

    boolean containsTroops();

    boolean containsSpaceStation();

    boolean containsTradeRoute();

    /**
     * The task is reported as a single char, alongside the four contains... checks above.
     */
    char getTaskContent();
}
