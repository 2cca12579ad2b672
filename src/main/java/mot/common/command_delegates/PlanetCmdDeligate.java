package mot.common.command_delegates;

import mot.common.util.ApplicationError;

/**
 * A command on one planet, named by planet.
 */
public abstract class PlanetCmdDeligate extends CommandDeligate {
    private String planet;

    /**
     * Leaves the planet null.
     */
    protected PlanetCmdDeligate() {
        super();
    }

    /**
     * getClass() gives the subclass, so the message reads, for example,
     * "PurchaseProjectCmdDeligate() No planet given".
     */
    public PlanetCmdDeligate(String planet) throws ApplicationError {
        if (planet == null)
            throw new ApplicationError(getClass().getSimpleName() + "() No planet given");
        this.planet = planet;
    }

    public String getPlanet() {
        return planet;
    }
}
