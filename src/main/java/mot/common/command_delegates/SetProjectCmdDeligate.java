package mot.common.command_delegates;

import mot.common.designs.ProjectDesign;
import mot.common.util.Comp;

/**
 * Sets the project of planets, with a repeat count; useSalvage lets the project use salvaged
 * technology. With allInSolarSystem the project is also set on the sending player's other planets
 * in that planet's solar system (DeligateGalaxyTest.6 shows which of them take it).
 */
public class SetProjectCmdDeligate extends CommandDeligate {
    private String[] planets;
    private ProjectDesign project;
    private int repeat;
    private boolean allInSolarSystem;
    private boolean useSalvage;

    /**
     * The single planet is wrapped in a one-element array; a null planet gives { null }, not a
     * null array. allInSolarSystem is set after the delegated call, because only this constructor
     * can set it.
     */
    public SetProjectCmdDeligate(String planet, ProjectDesign project, int repeat,
            boolean allInSolarSystem, boolean useSalvage) {
        this(new String[] { planet }, project, repeat, useSalvage);
        this.allInSolarSystem = allInSolarSystem;
    }

    /**
     * allInSolarSystem stays false here. The array is stored as given, not copied, so later
     * changes made through the caller's array or getPlanets show in this command.
     */
    public SetProjectCmdDeligate(String[] planets, ProjectDesign project, int repeat,
            boolean useSalvage) {
        this.planets = planets;
        this.project = project;
        this.repeat = repeat;
        this.useSalvage = useSalvage;
    }

    public String[] getPlanets() {
        return planets;
    }

    public ProjectDesign getProject() {
        return project;
    }

    public int getRepeat() {
        return repeat;
    }

    public boolean isAllInSolarSystem() {
        return allInSolarSystem;
    }

    public boolean isUseSalvage() {
        return useSalvage;
    }

    @Override
    public String toString() {
        return "SetProjectCmdDeligate " + getSequence() + " [planets=" + Comp.toString(planets) +
                " project=" + project + " repeat=" + repeat + " allInSolarSystem=" +
                allInSolarSystem + " useSalvage=" + useSalvage + "]";
    }
}
