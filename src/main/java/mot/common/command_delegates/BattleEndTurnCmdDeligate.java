/*
 * Carries the end of one object's turn, with two independent flags and an optional weapon choice.
 * All values are fixed at construction, and toString prints each one after the sequence.
 */
package mot.common.command_delegates;

/**
 * Ends the battle turn of one object; weapon names the weapon to discharge (null: every weapon)
 * and qtyWeapons how many of them.
 */
public class BattleEndTurnCmdDeligate extends CommandDeligate {
    private String battle;
    private String source;
    /**
     * The two flags are stored separately, so any of the four combinations can be sent; nothing
     * here rejects one.
     */
    private boolean dischargeWeapons;
    private boolean endMove;
    private String weapon;
    /**
     * Passed through unchecked; toString shows weapon=null when no single weapon is named.
     */
    private int qtyWeapons;

    public BattleEndTurnCmdDeligate(String battle, String source, boolean dischargeWeapons,
            boolean endMove, String weapon, int qtyWeapons) {
        this.battle = battle;
        this.source = source;
        this.dischargeWeapons = dischargeWeapons;
        this.endMove = endMove;
        this.weapon = weapon;
        this.qtyWeapons = qtyWeapons;
    }

    public String getBattle() {
        return battle;
    }

    public String getSource() {
        return source;
    }

    public boolean isDischargeWeapons() {
        return dischargeWeapons;
    }

    public boolean isEndMove() {
        return endMove;
    }

    public String getWeapon() {
        return weapon;
    }

    public int getQtyWeapons() {
        return qtyWeapons;
    }

    @Override
    public String toString() {
        return "BattleEndTurnCmdDeligate " + getSequence() + " [battle=" + battle + " source=" +
                source + " dischargeWeapons=" + dischargeWeapons + " endMove=" + endMove +
                " weapon=" + weapon + " qtyWeapons=" + qtyWeapons + "]";
    }
}
