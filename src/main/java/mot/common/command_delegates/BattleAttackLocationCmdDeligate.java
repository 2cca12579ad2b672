/*
 * Carries an order to fire at a point rather than at a named object. It has no attackFrom and none
 * of the three flags of the object attack, and its values are fixed at construction.
 */
package mot.common.command_delegates;

import mot.common.bean.Location;

/**
 * Orders a battle object to fire at a location of the battle field rather than at an object.
 */
public class BattleAttackLocationCmdDeligate extends CommandDeligate {
    private String battle;
    private String source;
    private Location target;
    private String weapon;
    /**
     * Passed through unchecked, so zero or negative values reach the engine as sent.
     */
    private int qtyToFire;

    public BattleAttackLocationCmdDeligate(String battle, String source, Location target,
            String weapon, int qtyToFire) {
        this.battle = battle;
        this.source = source;
        this.target = target;
        this.weapon = weapon;
        this.qtyToFire = qtyToFire;
    }

    public String getBattle() {
        return battle;
    }

    public String getSource() {
        return source;
    }

    public Location getTarget() {
        return target;
    }

    public String getWeapon() {
        return weapon;
    }

    public int getQtyToFire() {
        return qtyToFire;
    }

    @Override
    public String toString() {
        return "BattleAttackLocationCmdDeligate " + getSequence() + " [battle=" + battle +
                " source=" + source + " target=" + target + " weapon=" + weapon + " qtyToFire=" +
                qtyToFire + "]";
    }
}
