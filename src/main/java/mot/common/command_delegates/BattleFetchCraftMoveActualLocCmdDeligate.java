/*
 * Carries the same battle, source, moveToDest and target as BattleCraftMoveToCmdDeligate, without
 * its two flags. The values are fixed at construction, and toString prints each one after the
 * sequence number.
 */
package mot.common.command_delegates;

import mot.common.bean.LocationAndDirection;

/**
 * Asks where a battle craft would really end up if it moved to moveToDest behind target.
 */
public class BattleFetchCraftMoveActualLocCmdDeligate extends CommandDeligate {
    private String battle;
    private String source;
    private LocationAndDirection moveToDest;
    private String target;

    public BattleFetchCraftMoveActualLocCmdDeligate(String battle, String source,
            LocationAndDirection moveToDest, String target) {
        this.battle = battle;
        this.source = source;
        this.moveToDest = moveToDest;
        this.target = target;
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

    @Override
    public String toString() {
        return "BattleFetchCraftMoveActualLocCmdDeligate " + getSequence() + " [battle=" + battle +
                " source=" + source + " moveToDest=" + moveToDest + " target=" + target + "]";
    }
}
