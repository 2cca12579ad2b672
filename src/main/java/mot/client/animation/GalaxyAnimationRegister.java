package mot.client.animation;

import java.util.HashMap;

/**
 * What the galaxy map remembers between rebuilds of its contents: the orbit each planet was
 * given in its solar system, and how far each named animation had run, so that planets keep
 * their place and trails carry on where they were.
 */
public class GalaxyAnimationRegister
{
    /**
     * Orbits by solar system, then by planet.
     */
    private static HashMap<String, HashMap<String, GalaxyOrbitDescription>> orbits = new HashMap<String, HashMap<String, GalaxyOrbitDescription>>();

    /**
     * Stage per animation name. It is static, so it outlives any one rebuild of the map until
     * clean() is called.
     */
    private static HashMap<String, Integer> stages = new HashMap<String, Integer>();

    /**
     * Forgets all orbits and animations, as for another galaxy.
     */
    public static synchronized void clean()
    {
        orbits.clear();
        stages.clear();
    }

    /**
     * The orbit of the planet; a planet asked for the first time gets the next orbit out in its
     * solar system, and a start direction of its own.
     */
    public static synchronized GalaxyOrbitDescription getOrbitFor(String planet, String solarSystem)
    {
        HashMap<String, GalaxyOrbitDescription> system = orbits.get(solarSystem);
        // A solar system's map is made on its first request, so getQtyOrbitIndexes counts only
        // planets already asked for.
        if (system == null)
        {
            system = new HashMap<String, GalaxyOrbitDescription>();
            orbits.put(solarSystem, system);
        }
        GalaxyOrbitDescription orbit = system.get(planet);
        if (orbit == null)
        {
            // The start direction comes from the name, so the planet is in the same place each
            // time the client runs.
            orbit = new GalaxyOrbitDescription(system.size(), (planet.hashCode() & 0x7fffffff) % 360);
            system.put(planet, orbit);
        }
        return orbit;
    }

    /**
     * @return the orbits given out in the solar system so far
     */
    public static synchronized int getQtyOrbitIndexes(String solarSystem)
    {
        HashMap<String, GalaxyOrbitDescription> system = orbits.get(solarSystem);
        // An unknown solar system has 0 orbits.
        return system == null ? 0 : system.size();
    }

    /**
     * @return the stage the named animation had reached, or 0
     */
    static synchronized int getStage(String animation)
    {
        Integer stage = stages.get(animation);
        return stage == null ? 0 : stage.intValue();
    }

    static synchronized void setStage(String animation, int stage)
    {
        // Overwrites any earlier stage of the same name.
        stages.put(animation, Integer.valueOf(stage));
    }
}
