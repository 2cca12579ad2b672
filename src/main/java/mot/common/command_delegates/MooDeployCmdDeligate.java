package mot.common.command_delegates;

/**
 * Deploys a moveable owned object at a stellar object or onto a planet (a transport invading it,
 * for example); either may be null.
 */
public class MooDeployCmdDeligate extends CommandDeligate {
    private String moo;
    private String stellarObject;
    private String planet;

    /**
     * stellarObject and planet are both optional and stored as given. Which one the engine uses
     * depends on the moo, for example a transport invading a planet.
     */
    public MooDeployCmdDeligate(String moo, String stellarObject, String planet) {
        this.moo = moo;
        this.stellarObject = stellarObject;
        this.planet = planet;
    }

    public String getMoo() {
        return moo;
    }

    public String getStellarObject() {
        return stellarObject;
    }

    public String getPlanet() {
        return planet;
    }

    @Override
    public String toString() {
        return "MooDeployCmdDeligate " + getSequence() + " [moo=" + moo + " stellarObject=" +
                stellarObject + " planet=" + planet + "]";
    }
}
