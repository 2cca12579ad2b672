/*
 * Holds the names of the colony craft and the target planet, fixed at construction and read back
 * through getters; neither name is checked for null.
 */
package mot.common.command_delegates;

/**
 * Orders a colony craft to colonise a planet.
 */
public class CraftColoniseCmdDeligate extends CommandDeligate {
    private String craft;
    private String planet;

    public CraftColoniseCmdDeligate(String craft, String planet) {
        this.craft = craft;
        this.planet = planet;
    }

    public String getCraft() {
        return craft;
    }

    public String getPlanet() {
        return planet;
    }

    @Override
    public String toString() {
        return "CraftColoniseCmdDeligate " + getSequence() + " [craft=" + craft + " planet=" +
                planet + "]";
    }
}
