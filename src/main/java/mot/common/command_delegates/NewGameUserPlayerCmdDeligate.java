package mot.common.command_delegates;

import mot.common.bean.NewGameUserPlayerData;

/**
 * Adds a user player, from the settings the client chose, to the game being set up.
 */
public class NewGameUserPlayerCmdDeligate extends CommandDeligate {
    private String clientId;
    private NewGameUserPlayerData userData;

    /**
     * clientId ties the player to the sending client. toString prints only clientId, so the player
     * settings stay out of logged text.
     */
    public NewGameUserPlayerCmdDeligate(String clientId, NewGameUserPlayerData userData) {
        this.clientId = clientId;
        this.userData = userData;
    }

    public String getClientId() {
        return clientId;
    }

    public NewGameUserPlayerData getUserData() {
        return userData;
    }

    @Override
    public String toString() {
        return "NewGameUserPlayerCmdDeligate " + getSequence() + " [clientId=" + clientId + "]";
    }
}
