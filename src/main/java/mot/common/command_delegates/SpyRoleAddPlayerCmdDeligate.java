package mot.common.command_delegates;

/**
 * Sets a spy to watch the player named target.
 */
public class SpyRoleAddPlayerCmdDeligate extends CommandDeligate {
    private String target;

    /**
     * target is a player name; it is not checked here.
     */
    public SpyRoleAddPlayerCmdDeligate(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return "SpyRoleAddPlayerCmdDeligate " + getSequence() + " [target=" + target + "]";
    }
}
