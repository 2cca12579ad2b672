/*
 * Pairs a stellar object's current name, soName, with its new one; both are stored as given, with
 * no null or empty check, and both appear in toString.
 */
package mot.common.command_delegates;

/**
 * Renames a stellar object.
 */
public class RenameStellarObjectCmdDeligate extends CommandDeligate {
    private String soName;
    private String newName;

    public RenameStellarObjectCmdDeligate(String soName, String newName) {
        this.soName = soName;
        this.newName = newName;
    }

    public String getSoName() {
        return soName;
    }

    public String getNewName() {
        return newName;
    }

    @Override
    public String toString() {
        return "RenameStellarObjectCmdDeligate " + getSequence() + " [soName=" + soName +
                " newName=" + newName + "]";
    }
}
