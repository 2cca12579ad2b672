package mot.common.command_delegates;

/**
 * Moves a moveable owned object to a stellar object, or to one of its planets. With generateOrbit
 * and no planet, the engine picks the planet of a solar system to go to.
 */
public class MooMoveCmdDeligate extends CommandDeligate {
    private String moo;
    private String destination;
    private String planet;
    private boolean generateOrbit;

    /**
     * destination names the stellar object, and planet is optional. generateOrbit only matters
     * when planet is null; it then lets the engine choose the planet within a solar system.
     */
    public MooMoveCmdDeligate(String moo, String destination, String planet, boolean generateOrbit) {
        this.moo = moo;
        this.destination = destination;
        this.planet = planet;
        this.generateOrbit = generateOrbit;
    }

    public String getMoo() {
        return moo;
    }

    public String getDestination() {
        return destination;
    }

    public String getPlanet() {
        return planet;
    }

    public boolean isGenerateOrbit() {
        return generateOrbit;
    }


    @Override
    public String toString() {
        return "MooMoveCmdDeligate " + getSequence() + " [moo=" + moo + " destination=" +
                destination + " planet=" + planet + " generateOrbit=" + generateOrbit + "]";
    }
}
