package mot.client.bean;

import java.util.Iterator;
import java.util.TreeMap;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;

/**
 * Groups crafts, fleets and transports into the stacks the galaxy map draws.
 */
public class MoveableObjectLocationFactory
{
    /**
     * Groups the objects by the orbit they are in, or by their point in free space. A stack is
     * keyed by its place, so the stacks come out sorted by it: a solar system before the planets
     * in it, a stationary stack before the moving ones of the same place. Within a stack the order
     * given is kept.
     *
     * @param moos the objects, may be null
     * @param separateNavigators keep those going somewhere apart, one stack per destination
     * @param showPlanets keep those orbiting a planet apart from those orbiting its star; when
     *        false they join the stack of the star
     * @return the stacks, or null when there are no objects
     */
    public static MoveableObjectLocation[] sortMoosByLocation(MoveableOwnedObjectDelegate[] moos, boolean separateNavigators, boolean showPlanets)
        throws ApplicationError
    {
        if (moos == null || moos.length == 0)
        {
            return null;
        }
        // Sorted by the key string. "l:" comes before "o:", so free-space stacks come first.
        // Coordinates sort as text: "l:10,5" comes before "l:2,5".
        TreeMap<String, MoveableObjectLocation> locations = new TreeMap<String, MoveableObjectLocation>();
        for (int i = 0; i < moos.length; i++)
        {
            MoveableOwnedObjectDelegate moo = moos[i];
            OrbitVO orbit = moo.getOrbit();
            Location location = moo.getLocation();
            // Without separateNavigators, moving objects share the stack of the stationary ones at
            // the same place.
            NavigatorVO navigator = separateNavigators ? moo.getNavigator() : null;
            String key;
            if (orbit != null)
            {
                if (!showPlanets && orbit.getPlanet() != null)
                {
                    // The object joins its star's stack, and that stack's orbit has no planet.
                    orbit = new OrbitVO(orbit.getStellarObject(), null);
                }
                // A star's key, such as "o:S", is a prefix of its planets' keys, such as "o:S|P",
                // so it sorts before them.
                key = "o:" + orbit.getStellarObject() + (orbit.getPlanet() == null ? "" : "|" + orbit.getPlanet());
            }
            else
            {
                // Objects with neither orbit nor location all share the single key "l:".
                key = "l:" + (location == null ? "" : location.getX() + "," + location.getY());
            }
            // A navigator without a destination adds nothing to the key, so its object shares the
            // stationary stack.
            if (navigator != null && navigator.getDestination() != null)
            {
                key += ">" + navigator.getDestination().getStellarObject() + "|" + navigator.getDestination().getPlanet();
            }
            MoveableObjectLocation stack = locations.get(key);
            if (stack == null)
            {
                // The stack takes its orbit, navigator and location from the first object with
                // this key. Later members are matched by key only.
                stack = new MoveableObjectLocation(orbit, navigator, location);
                locations.put(key, stack);
            }
            stack.add(moo);
        }
        MoveableObjectLocation[] result = new MoveableObjectLocation[locations.size()];
        int i = 0;
        // Filled in key order, which is the sort order described above.
        for (Iterator<MoveableObjectLocation> iterator = locations.values().iterator(); iterator.hasNext(); i++)
        {
            result[i] = iterator.next();
        }
        return result;
    }
}
