package mot.common.command_delegates;

import mot.common.util.ApplicationError;

/**
 * Asks to abandon a colony of the sending player.
 */
public class AbandonCmdDeligate extends PlanetCmdDeligate {
    /**
     * Declares ApplicationError because the planet base constructor may throw it.
     */
    public AbandonCmdDeligate(String planet) throws ApplicationError {
        super(planet);
    }

    @Override
    public String toString() {
        return "AbandonCmdDeligate " + getSequence() + " [planet=" + getPlanet() + "]";
    }
}
