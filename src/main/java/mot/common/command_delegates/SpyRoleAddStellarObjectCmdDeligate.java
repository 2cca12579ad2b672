package mot.common.command_delegates;

/**
 * Sets a spy to watch the stellar object named target.
 */
public class SpyRoleAddStellarObjectCmdDeligate extends CommandDeligate {
    private String target;

    /**
     * target is a stellar object name; it is not checked here.
     */
    public SpyRoleAddStellarObjectCmdDeligate(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return "SpyRoleAddStellarObjectCmdDeligate " + getSequence() + " [target=" + target + "]";
    }
}
