/*
 * Pairs the current name of a moveable owned object with the name it should take; both are stored
 * without a check, so an empty or duplicate new name is passed on as is.
 */
package mot.common.command_delegates;

/**
 * Renames a moveable owned object.
 */
public class MooRenameCmdDeligate extends CommandDeligate {
    private String mooName;
    private String newName;

    public MooRenameCmdDeligate(String mooName, String newName) {
        this.mooName = mooName;
        this.newName = newName;
    }

    public String getMooName() {
        return mooName;
    }

    public String getNewName() {
        return newName;
    }

    @Override
    public String toString() {
        return "MooRenameCmdDeligate " + getSequence() + " [mooName=" + mooName + " newName=" +
                newName + "]";
    }
}
