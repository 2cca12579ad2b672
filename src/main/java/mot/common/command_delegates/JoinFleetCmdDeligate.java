package mot.common.command_delegates;

/**
 * Joins a craft to the fleet in its orbit.
 */
public class JoinFleetCmdDeligate extends CommandDeligate {
    private String craft;

    /**
     * The fleet is not named; the craft's orbit decides which fleet it joins.
     */
    public JoinFleetCmdDeligate(String craft) {
        this.craft = craft;
    }

    public String getCraft() {
        return craft;
    }

    @Override
    public String toString() {
        return "JoinFleetCmdDeligate " + getSequence() + " [craft=" + craft + "]";
    }
}
