package mot.common.command_delegates;

/**
 * Loads a saved game and takes control of the player named playerName (null: its only user player).
 */
public class LoadCmdDeligate extends CommandDeligate {
    private String file;
    private String playerName;

    /**
     * A null playerName is allowed and selects the game's only user player. The file is not
     * checked here.
     */
    public LoadCmdDeligate(String file, String playerName) {
        this.file = file;
        this.playerName = playerName;
    }

    public String getFile() {
        return file;
    }

    public String getPlayerName() {
        return playerName;
    }

    @Override
    public String toString() {
        return "LoadCmdDeligate " + getSequence() + " [file=" + file + " playerName=" + playerName +
                "]";
    }
}
