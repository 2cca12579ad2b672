package mot.common.command_delegates;

/**
 * Reloads the engine from a saved game file for the player named player.
 */
public class ReloadCmdDeligate extends CommandDeligate {
    private String player;
    private String file;

    /**
     * Both values are stored unchecked. player names the player the reload is for; file names the
     * saved game.
     */
    public ReloadCmdDeligate(String player, String file) {
        this.player = player;
        this.file = file;
    }

    public String getPlayer() {
        return player;
    }

    public String getFile() {
        return file;
    }

    @Override
    public String toString() {
        return "ReloadCmdDeligate " + getSequence() + " [player=" + player + " file=" + file + "]";
    }
}
