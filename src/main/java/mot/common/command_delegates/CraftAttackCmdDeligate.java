package mot.common.command_delegates;

/**
 * Orders a craft to attack a planet, or with a null planet the enemy crafts in its orbit.
 */
public class CraftAttackCmdDeligate extends CommandDeligate {
    private String craft;
    private String planet;

    /**
     * Neither name is checked here; a null planet is allowed and selects the orbit attack
     * described above.
     */
    public CraftAttackCmdDeligate(String craft, String planet) {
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
        return "CraftAttackCmdDeligate " + getSequence() + " [craft=" + craft + " planet=" +
                planet + "]";
    }
}
