package mot.common.command_delegates;

/**
 * Sets the sending player's research project: tech is the technology's full name.
 */
public class SetResearchProjectCmdDeligate extends CommandDeligate {
    private String tech;

    /**
     * tech must be the technology's full name; it is not checked here.
     */
    public SetResearchProjectCmdDeligate(String tech) {
        this.tech = tech;
    }

    public String getTech() {
        return tech;
    }

    @Override
    public String toString() {
        return "SetResearchProjectCmdDeligate " + getSequence() + " [tech=" + tech + "]";
    }
}
