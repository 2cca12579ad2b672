/*
 * Bundles a client id with the user player's settings and the game settings, all set once by the
 * constructor; the getters return those same objects.
 */
package mot.common.command_delegates;

import mot.common.bean.NewGameData;
import mot.common.bean.NewGameUserPlayerData;

/**
 * Starts a new game from the settings the client chose.
 */
public class NewGameCmdDeligate extends CommandDeligate {
    private String clientId;
    private NewGameUserPlayerData userData;
    private NewGameData gameData;

    public NewGameCmdDeligate(String clientId, NewGameUserPlayerData userData,
            NewGameData gameData) {
        this.clientId = clientId;
        this.userData = userData;
        this.gameData = gameData;
    }

    public String getClientId() {
        return clientId;
    }

    public NewGameUserPlayerData getUserData() {
        return userData;
    }

    public NewGameData getGameData() {
        return gameData;
    }

    @Override
    public String toString() {
        // Only the client id is printed; the two settings objects are left out of the log line.
        return "NewGameCmdDeligate " + getSequence() + " [clientId=" + clientId + "]";
    }
}
