package mot.common.command_delegates;

/**
 * Sets the technology (full name; null: any) that the spies on the player named target try to
 * steal.
 */
public class SpyRoleSetEspionageTargetCmdDeligate extends CommandDeligate {
    private String target;
    private String technology;

    /**
     * A null technology leaves the spies free to steal any technology. A non-null value must be a
     * full name.
     */
    public SpyRoleSetEspionageTargetCmdDeligate(String target, String technology) {
        this.target = target;
        this.technology = technology;
    }

    public String getTarget() {
        return target;
    }

    public String getTechnology() {
        return technology;
    }

    @Override
    public String toString() {
        return "SpyRoleSetEspionageTargetCmdDeligate " + getSequence() + " [target=" + target +
                " technology=" + technology + "]";
    }
}
