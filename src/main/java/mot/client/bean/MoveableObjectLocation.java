package mot.client.bean;

import java.util.ArrayList;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;

/**
 * The crafts, fleets and transports the galaxy map draws as one stack: those in the same orbit, or
 * at the same point of free space, and, when moving ones are kept apart, going to the same
 * destination.
 */
public class MoveableObjectLocation
{
    private OrbitVO orbit;
    private NavigatorVO navigator;
    private Location location;
    /**
     * Members keep the order they were added in, and every getter returns them in that order.
     */
    private ArrayList<MoveableOwnedObjectDelegate> moos = new ArrayList<MoveableOwnedObjectDelegate>();

    /**
     * @param orbit the orbit the stack is in, null in free space
     * @param navigator where the stack is going, null when it stays or moving ones are not kept
     *        apart
     * @param location where the stack is
     */
    public MoveableObjectLocation(OrbitVO orbit, NavigatorVO navigator, Location location)
    {
        this.orbit = orbit;
        this.navigator = navigator;
        this.location = location;
    }

    public void add(MoveableOwnedObjectDelegate moo)
    {
        moos.add(moo);
    }

    public OrbitVO getOrbit()
    {
        return orbit;
    }

    public NavigatorVO getNavigator()
    {
        return navigator;
    }

    public Location getLocation()
    {
        return location;
    }

    /**
     * @return all of the stack in the order they were added
     */
    public MoveableOwnedObjectDelegate[] getMoos()
    {
        // Null when nothing was added, as for the player and other lists.
        return toArray(moos);
    }

    public boolean contains(MoveableOwnedObjectDelegate moo)
    {
        // Matches by name, not identity, so a new delegate of the same object is found. A null
        // argument gives false.
        return contains(moos, moo);
    }

    /**
     * @return the one seen the most widely, the first of them on a tie
     */
    public MoveableOwnedObjectDelegate getMostVisible() throws ApplicationError
    {
        return getMostVisible(moos);
    }

    /**
     * @return those of the client's player, or null when there are none
     */
    public MoveableOwnedObjectDelegate[] getPlayerMoos() throws ApplicationError
    {
        return toArray(split(true));
    }

    /**
     * @return those of the other players, or null when there are none
     */
    public MoveableOwnedObjectDelegate[] getOtherMoos() throws ApplicationError
    {
        return toArray(split(false));
    }

    public boolean playerListContains(MoveableOwnedObjectDelegate moo) throws ApplicationError
    {
        return contains(split(true), moo);
    }

    public boolean otherListContains(MoveableOwnedObjectDelegate moo) throws ApplicationError
    {
        return contains(split(false), moo);
    }

    public MoveableOwnedObjectDelegate getPlayerMooMostVisible() throws ApplicationError
    {
        return getMostVisible(split(true));
    }

    public MoveableOwnedObjectDelegate getOtherMooMostVisible() throws ApplicationError
    {
        return getMostVisible(split(false));
    }

    private ArrayList<MoveableOwnedObjectDelegate> split(boolean ownedByPlayer) throws ApplicationError
    {
        // Asks for the owner on every call, and each call walks the whole stack. The split is
        // never cached, so it follows a change of owner.
        PlayerDelegate player = MainWindow.getOwner();
        ArrayList<MoveableOwnedObjectDelegate> list = new ArrayList<MoveableOwnedObjectDelegate>();
        for (MoveableOwnedObjectDelegate moo : moos)
        {
            if (moo.isOwnedBy(player) == ownedByPlayer)
            {
                list.add(moo);
            }
        }
        return list;
    }

    private static boolean contains(ArrayList<MoveableOwnedObjectDelegate> list, MoveableOwnedObjectDelegate moo)
    {
        if (moo == null)
        {
            return false;
        }
        for (MoveableOwnedObjectDelegate other : list)
        {
            if (other.getName().equals(moo.getName()))
            {
                return true;
            }
        }
        return false;
    }

    private static MoveableOwnedObjectDelegate getMostVisible(ArrayList<MoveableOwnedObjectDelegate> list) throws ApplicationError
    {
        MoveableOwnedObjectDelegate best = null;
        for (MoveableOwnedObjectDelegate moo : list)
        {
            // The strict > keeps the first of equals on a tie. An empty list gives null.
            if (best == null || moo.getVisibility() > best.getVisibility())
            {
                best = moo;
            }
        }
        return best;
    }

    private static MoveableOwnedObjectDelegate[] toArray(ArrayList<MoveableOwnedObjectDelegate> list)
    {
        // Null instead of an empty array, so callers test for null.
        return list.isEmpty() ? null : list.toArray(new MoveableOwnedObjectDelegate[list.size()]);
    }

    @Override
    public String toString()
    {
        // Shows the orbit when there is one, else the point in free space.
        return "MoveableObjectLocation [" + (orbit == null ? location : orbit) + (navigator == null ? "" : " -> " + navigator) + " " + moos.size() + "]";
    }
}
