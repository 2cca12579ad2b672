/*
 * Carries only the battle name, fixed at construction; toString prints it after the sequence
 * number.
 */
package mot.common.command_delegates;

/**
 * Asks which object of the battle moves next.
 */
public class BattleGetNextObjectCmdDeligate extends CommandDeligate {
    private String battle;

    public BattleGetNextObjectCmdDeligate(String battle) {
        this.battle = battle;
    }

    public String getBattle() {
        return battle;
    }

    @Override
    public String toString() {
        return "BattleGetNextObjectCmdDeligate " + getSequence() + " [battle=" + battle + "]";
    }
}
