/*
 * Carries only the battle and the source object's name. Both are fixed at construction, and
 * toString prints them after the sequence number.
 */
package mot.common.command_delegates;

/**
 * Orders a battle object to launch its fighters.
 */
public class BattleCraftLaunchFightersCmdDeligate extends CommandDeligate {
    private String battle;
    private String source;

    public BattleCraftLaunchFightersCmdDeligate(String battle, String source) {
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
        return "BattleCraftLaunchFightersCmdDeligate " + getSequence() + " [battle=" + battle +
                " source=" + source + "]";
    }
}
