package mot.common.command_delegates;

/**
 * Picks one of the moral choices offered to the sending player.
 */
public class AcceptMoralChoiceCmdDeligate extends CommandDeligate {
    /**
     * The choice is sent as a string. Nothing here checks it against the choices offered.
     */
    private String choice;

    public AcceptMoralChoiceCmdDeligate(String choice) {
        this.choice = choice;
    }

    public String getChoice() {
        return choice;
    }

    @Override
    public String toString() {
        return "AcceptMoralChoiceCmdDeligate " + getSequence() + " [choice=" + choice + "]";
    }
}
