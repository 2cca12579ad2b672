/*
 * Adds only a toString to PlanetCmdDeligate; the public constructor passes the name up, so a null
 * planet throws ApplicationError.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;

/**
 * Buys the rest of a planet's current project.
 */
public class PurchaseProjectCmdDeligate extends PlanetCmdDeligate {
    public PurchaseProjectCmdDeligate(String planet) throws ApplicationError {
        super(planet);
    }

    @Override
    public String toString() {
        return "PurchaseProjectCmdDeligate " + getSequence() + " [planet=" + getPlanet() + "]";
    }
}
