/*
 * Carries one move order for a battle craft: where to go, an optional object to head for, and two
 * flags. All are fixed at construction, and toString prints each one after the sequence number.
 */
package mot.common.command_delegates;

import mot.common.bean.LocationAndDirection;

/**
 * Moves a battle craft to moveToDest; target names the object it moves towards, if any.
 */
public class BattleCraftMoveToCmdDeligate extends CommandDeligate {
    private String battle;
    private String source;
    private LocationAndDirection moveToDest;
    /**
     * May be null when the move has no object to head for; toString then prints target=null.
     */
    private String target;
    /**
     * Both flags are stored as given; nothing here checks how they combine with each other or with
     * target.
     */
    private boolean missileDefence;
    private boolean stopOnMissileAttack;

    public BattleCraftMoveToCmdDeligate(String battle, String source,
            LocationAndDirection moveToDest, String target, boolean missileDefence,
            boolean stopOnMissileAttack) {
        this.battle = battle;
        this.source = source;
        this.moveToDest = moveToDest;
        this.target = target;
        this.missileDefence = missileDefence;
        this.stopOnMissileAttack = stopOnMissileAttack;
    }

    public String getBattle() {
        return battle;
    }

    public String getSource() {
        return source;
    }

    public LocationAndDirection getMoveToDest() {
        return moveToDest;
    }

    public String getTarget() {
        return target;
    }

    public boolean isMissileDefence() {
        return missileDefence;
    }

    public boolean isStopOnMissileAttack() {
        return stopOnMissileAttack;
    }

    @Override
    public String toString() {
        // The sequence reads 0 until setSequence is called, so a log line built before sending
        // shows 0.
        return "BattleCraftMoveToCmdDeligate " + getSequence() + " [battle=" + battle + " source=" +
                source + " moveToDest=" + moveToDest + " target=" + target + " missileDefence=" +
                missileDefence + " stopOnMissileAttack=" + stopOnMissileAttack + "]";
    }
}
