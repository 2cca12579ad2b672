package mot.common.command_delegates;

import mot.common.vo.OrbitVO;

/**
 * Asks the engine to design a military craft for the sending player. technology names a technology
 * to design around and orbit the place it is for; either may be null.
 */
public class DesignMillitaryCraftCmdDeligate extends CommandDeligate {
    private String technology;
    private OrbitVO orbit;

    /**
     * Both arguments are stored unchecked, since either may be null. In toString, a null orbit
     * prints as "null", and any other orbit uses OrbitVO's own text.
     */
    public DesignMillitaryCraftCmdDeligate(String technology, OrbitVO orbit) {
        this.technology = technology;
        this.orbit = orbit;
    }

    public String getTechnology() {
        return technology;
    }

    public OrbitVO getOrbit() {
        return orbit;
    }

    @Override
    public String toString() {
        return "DesignMillitaryCraftCmdDeligate " + getSequence() + " [technology=" + technology +
                " orbit=" + orbit + "]";
    }
}
