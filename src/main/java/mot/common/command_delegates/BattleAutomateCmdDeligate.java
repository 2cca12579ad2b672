package mot.common.command_delegates;

/**
 * Hands the rest of a battle over to the computer for the sending player.
 */
public class BattleAutomateCmdDeligate extends CommandDeligate {
    /**
     * Only the battle is named. The sending player whose side is handed over is not carried here.
     */
    private String battle;

    public BattleAutomateCmdDeligate(String battle) {
        this.battle = battle;
    }

    public String getBattle() {
        return battle;
    }

    @Override
    public String toString() {
        return "BattleAutomateCmdDeligate " + getSequence() + " [battle=" + battle + "]";
    }
}
