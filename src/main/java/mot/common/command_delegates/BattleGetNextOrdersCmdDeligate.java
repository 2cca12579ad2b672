/*
 * Carries the battle and source names, fixed at construction. toString prints both after the
 * sequence number.
 */
package mot.common.command_delegates;

/**
 * Asks for the next orders of a battle object.
 */
public class BattleGetNextOrdersCmdDeligate extends CommandDeligate {
    private String battle;
    private String source;

    public BattleGetNextOrdersCmdDeligate(String battle, String source) {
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
        return "BattleGetNextOrdersCmdDeligate " + getSequence() + " [battle=" + battle +
                " source=" + source + "]";
    }
}
