/*
 * Keeps the galaxy map's running animations in one list, with every method locked on the list
 * object so that changes never interleave with a copy or a search. getAll hands out a snapshot to
 * walk through, and containsTrailAnimation checks whether a warp, trade-route or resource-mine
 * trail already links two rectangles.
 */
package mot.client.animation;

import java.util.ArrayList;

import mot.client.actions.ActiveRectangle;
import mot.client.swing.window.galaxy.TrailAnimationResourceMine;
import mot.client.swing.window.galaxy.TrailAnimationTradeRoute;
import mot.client.swing.window.galaxy.TrailAnimationWarp;

/**
 * The animations running on the galaxy map, in the order they were added.
 */
public class GalaxyAnimationList
{
    private ArrayList<GalaxyAnimation> animations = new ArrayList<GalaxyAnimation>();

    public synchronized void add(GalaxyAnimation animation)
    {
        animations.add(animation);
    }

    public synchronized void remove(GalaxyAnimation animation)
    {
        // Drops only the first equal entry; add allows duplicates, so any others stay.
        animations.remove(animation);
    }

    public synchronized void removeAll()
    {
        animations.clear();
    }

    /**
     * @return a copy of the animations, or null when there are none
     */
    public synchronized GalaxyAnimation[] getAll()
    {
        // Callers must check for null rather than an empty array, and may walk through the copy
        // while the list changes.
        return animations.isEmpty() ? null : animations.toArray(new GalaxyAnimation[animations.size()]);
    }

    /**
     * @return true when a trail already runs from the source to the destination
     */
    public synchronized boolean containsTrailAnimation(ActiveRectangle source, ActiveRectangle destination)
    {
        for (GalaxyAnimation animation : animations)
        {
            // Any other animation type keeps both null, so it matches only when source and
            // destination are both null.
            ActiveRectangle from = null;
            ActiveRectangle to = null;
            if (animation instanceof TrailAnimationWarp)
            {
                from = ((TrailAnimationWarp)animation).getSource();
                to = ((TrailAnimationWarp)animation).getDestination();
            }
            else if (animation instanceof TrailAnimationTradeRoute)
            {
                from = ((TrailAnimationTradeRoute)animation).getSource();
                to = ((TrailAnimationTradeRoute)animation).getDestination();
            }
            else if (animation instanceof TrailAnimationResourceMine)
            {
                from = ((TrailAnimationResourceMine)animation).getSource();
                to = ((TrailAnimationResourceMine)animation).getDestination();
            }
            // Compared by identity: a different rectangle object for the same place does not
            // match.
            if (from == source && to == destination)
            {
                return true;
            }
        }
        return false;
    }
}
