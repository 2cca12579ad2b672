/*
 * Holds only the target file name, stored by the constructor without a check and printed with the
 * sequence by toString.
 */
package mot.common.command_delegates;

/**
 * Saves the game to a file.
 */
public class SaveCmdDeligate extends CommandDeligate {
    private String file;

    public SaveCmdDeligate(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    @Override
    public String toString() {
        return "SaveCmdDeligate " + getSequence() + " [file=" + file + "]";
    }
}
