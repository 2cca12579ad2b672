/*
 * Pairs a planet's current name with its new one, both stored by the constructor without a check;
 * unlike PlanetCmdDeligate subclasses, it does not reject a null planet name.
 */
package mot.common.command_delegates;

/**
 * Renames a planet.
 */
public class RenamePlanetCmdDeligate extends CommandDeligate {
    private String planetName;
    private String newName;

    public RenamePlanetCmdDeligate(String planetName, String newName) {
        this.planetName = planetName;
        this.newName = newName;
    }

    public String getPlanetName() {
        return planetName;
    }

    public String getNewName() {
        return newName;
    }

    @Override
    public String toString() {
        return "RenamePlanetCmdDeligate " + getSequence() + " [planetName=" + planetName +
                " newName=" + newName + "]";
    }
}
