/*
 * Pairs a planet name with a flag. The name goes through PlanetCmdDeligate, which throws
 * ApplicationError on null, and the flag is stored only after that check passes; toString prints
 * both.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;

/**
 * Tells whether a planet is meant to stay without a project.
 */
public class SetPlanetWantsNoProjectCmdDeligate extends PlanetCmdDeligate {
    private boolean wantsNoProject;

    public SetPlanetWantsNoProjectCmdDeligate(String planet,
            boolean wantsNoProject) throws ApplicationError {
        super(planet);
        this.wantsNoProject = wantsNoProject;
    }

    public boolean isWantsNoProject() {
        return wantsNoProject;
    }

    @Override
    public String toString() {
        return "SetPlanetWantsNoProjectCmdDeligate " + getSequence() + " [planet=" + getPlanet() +
                " wantsNoProject=" + wantsNoProject + "]";
    }
}
