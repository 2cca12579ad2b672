package mot.common.command_delegates;

/**
 * Accepts the leader offered to the sending player (the leader named in the offer event).
 */
public class AcceptLeaderCmdDeligate extends CommandDeligate {
    /**
     * Only the leader's name travels with the command; no leader object is held.
     */
    private String leader;

    public AcceptLeaderCmdDeligate(String leader) {
        this.leader = leader;
    }

    public String getLeader() {
        return leader;
    }

    @Override
    public String toString() {
        return "AcceptLeaderCmdDeligate " + getSequence() + " [leader=" + leader + "]";
    }
}
