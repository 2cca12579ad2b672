/*
 * Carries the battle and source names, fixed at construction. toString prints both after the
 * sequence number.
 */
package mot.common.command_delegates;

/**
 * Orders a battle object to retreat from the battle.
 */
public class BattleRetreatCmdDeligate extends CommandDeligate {
    private String battle;
    private String source;

    public BattleRetreatCmdDeligate(String battle, String source) {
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
        return "BattleRetreatCmdDeligate " + getSequence() + " [battle=" + battle + " source=" +
                source + "]";
    }
}
