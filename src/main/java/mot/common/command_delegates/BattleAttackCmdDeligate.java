/*
 * Carries one attack order from client to engine. Every value is set once in the constructor and
 * only read back through getters. toString prints them all after the sequence number, for logs.
 */
package mot.common.command_delegates;

import mot.common.bean.LocationAndDirection;

/**
 * Orders a battle object to fire at another object of the battle. attackFrom is the location and
 * direction the source fires from; weapon names the weapon to fire (null: every weapon) and
 * qtyToFire how many of them.
 */
public class BattleAttackCmdDeligate extends CommandDeligate {
    private String battle;
    private String source;
    private String target;
    /**
     * These three flags are passed through as given; nothing here ties them to one another or to
     * weapon and qtyToFire.
     */
    private boolean discharge;
    private boolean missileDefence;
    private boolean move;
    private LocationAndDirection attackFrom;
    private String weapon;
    /**
     * Not checked, so zero or a negative count reaches the engine unchanged.
     */
    private int qtyToFire;

    public BattleAttackCmdDeligate(String battle, String source, String target, boolean discharge,
            boolean missileDefence, boolean move, LocationAndDirection attackFrom, String weapon,
            int qtyToFire) {
        this.battle = battle;
        this.source = source;
        this.target = target;
        this.discharge = discharge;
        this.missileDefence = missileDefence;
        this.move = move;
        this.attackFrom = attackFrom;
        this.weapon = weapon;
        this.qtyToFire = qtyToFire;
    }

    public String getBattle() {
        return battle;
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    public boolean isDischarge() {
        return discharge;
    }

    public boolean isMissileDefence() {
        return missileDefence;
    }

    public boolean isMove() {
        return move;
    }

    public LocationAndDirection getAttackFrom() {
        return attackFrom;
    }

    public String getWeapon() {
        return weapon;
    }

    public int getQtyToFire() {
        return qtyToFire;
    }

    @Override
    public String toString() {
        // The sequence stays 0 until setSequence is called. Null fields print as "null", so an
        // order to fire every weapon shows weapon=null.
        return "BattleAttackCmdDeligate " + getSequence() + " [battle=" + battle + " source=" +
                source + " target=" + target + " discharge=" + discharge + " missileDefence=" +
                missileDefence + " move=" + move + " attackFrom=" + attackFrom + " weapon=" +
                weapon + " qtyToFire=" + qtyToFire + "]";
    }
}
