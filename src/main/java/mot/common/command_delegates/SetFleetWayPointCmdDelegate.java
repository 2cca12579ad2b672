/*
 * Holds the waypoint as an OrbitVO, stored without a check; toString prints it through OrbitVO's
 * own toString, and a null orbit prints as "null".
 */
package mot.common.command_delegates;

import mot.common.vo.OrbitVO;

/**
 * Sets the sending player's fleet waypoint.
 */
public class SetFleetWayPointCmdDelegate extends CommandDeligate {
    private OrbitVO orbit;

    public SetFleetWayPointCmdDelegate(OrbitVO orbit) {
        this.orbit = orbit;
    }

    public OrbitVO getOrbit() {
        return orbit;
    }

    @Override
    public String toString() {
        return "SetFleetWayPointCmdDelegate " + getSequence() + " [orbit=" + orbit + "]";
    }
}
