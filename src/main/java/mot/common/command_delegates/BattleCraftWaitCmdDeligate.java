/*
 * Carries only the battle and source names, fixed at construction. toString prints them after the
 * sequence number.
 */
package mot.common.command_delegates;

/**
 * Makes a battle craft wait: it gives up its move for now.
 */
public class BattleCraftWaitCmdDeligate extends CommandDeligate {
    private String battle;
    private String source;

    public BattleCraftWaitCmdDeligate(String battle, String source) {
        this.battle = battle;
        this.source = source;
    }

    public String getBattle() {
        return battle;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "BattleCraftWaitCmdDeligate " + getSequence() + " [battle=" + battle + " source=" +
                source + "]";
    }
}
