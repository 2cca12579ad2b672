package mot.common.command_delegates;

/**
 * Registers the client as the player named playerName; with sendUpdate the answer carries the full
 * state of the game for that player.
 */
public class RegisterProxyCmdDeligate extends CommandDeligate {
    private String playerName;
    private String password;
    private boolean sendUpdate;

    /**
     * The password travels with the command, but toString leaves it out, so logged text never
     * shows it; keep it out when adding fields.
     */
    public RegisterProxyCmdDeligate(String playerName, String password, boolean sendUpdate) {
        this.playerName = playerName;
        this.password = password;
        this.sendUpdate = sendUpdate;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPassword() {
        return password;
    }

    public boolean isSendUpdate() {
        return sendUpdate;
    }

    @Override
    public String toString() {
        return "RegisterProxyCmdDeligate " + getSequence() + " [playerName=" + playerName +
                " sendUpdate=" + sendUpdate + "]";
    }
}
