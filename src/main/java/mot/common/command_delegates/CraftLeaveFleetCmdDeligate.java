/*
 * Carries only the craft's name, set once by the constructor and not checked; the command does not
 * name the fleet the craft leaves.
 */
package mot.common.command_delegates;

/**
 * Takes a craft out of its fleet.
 */
public class CraftLeaveFleetCmdDeligate extends CommandDeligate {
    private String craft;

    public CraftLeaveFleetCmdDeligate(String craft) {
        this.craft = craft;
    }

    public String getCraft() {
        return craft;
    }

    @Override
    public String toString() {
        return "CraftLeaveFleetCmdDeligate " + getSequence() + " [craft=" + craft + "]";
    }
}
