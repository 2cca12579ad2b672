/*
 * Names the player whose technologies are wanted; the name is stored as given, without a check,
 * and toString prints it with the sequence.
 */
package mot.common.command_delegates;

/**
 * Asks for the technologies of a player.
 */
public class FetchTechnologiesCmdDelegate extends CommandDeligate {
    private String player;

    public FetchTechnologiesCmdDelegate(String player) {
        this.player = player;
    }

    public String getPlayer() {
        return player;
    }

    @Override
    public String toString() {
        return "FetchTechnologiesCmdDelegate " + getSequence() + " [player=" + player + "]";
    }
}
