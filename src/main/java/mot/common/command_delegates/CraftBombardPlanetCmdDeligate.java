/*
 * Holds a craft name and a planet name, each set once by the constructor, which checks neither for
 * null.
 */
package mot.common.command_delegates;

/**
 * Orders a craft to bombard a planet.
 */
public class CraftBombardPlanetCmdDeligate extends CommandDeligate {
    private String craft;
    private String planet;

    public CraftBombardPlanetCmdDeligate(String craft, String planet) {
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
        // A null name prints as "null" here, since string concatenation accepts it.
        return "CraftBombardPlanetCmdDeligate " + getSequence() + " [craft=" + craft + " planet=" +
                planet + "]";
    }
}
