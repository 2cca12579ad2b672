package mot.client.deligates;

import mot.common.bean.LocatedObject;
import mot.common.bean.Location;
import mot.common.bean.StellarObjectGraphics;
import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;
import mot.common.vo.StellarObjectVO;

/**
 * A solar system, black hole or other object of the galaxy map that crafts can orbit.
 */
public interface StellarObjectDelegate extends LabeledObjectDelegate, LocatedObject
{
    @Override
    Location getLocation();

    /**
     * The names of the players owning a colony or orbital here; null when none.
     */
    String[] getOwners();

    PlayerDelegate[] getOwnerDelegates();

    boolean isOwnedBy(PlayerDelegate player);

    /**
     * True when the client's player can see the object now.
     */
    boolean isVisible();

    /**
     * The date the client's player last saw the object; 0 or less for never.
     */
    int getLastVisitedDate();

    /**
     * The outpost or space station in orbit, or null.
     */
    StellarObjectOrbitalDelegate getStellarObjectOrbital();

    /**
     * The distance to the nearest object the player owns; 0 for an object the player owns and -1
     * when the player owns none.
     */
    int getRange(PlayerDelegate player);

    /**
     * True when the fleet way point of the client's player is here.
     */
    boolean isWayPoint() throws ApplicationError;

    /**
     * The orbit round the object itself, away from its planets.
     */
    OrbitVO getOrbit();

    /**
     * The primary picture is shown when the object is drawn with its planets, the secondary one
     * on the galaxy map.
     */
    StellarObjectGraphics getGraphics(boolean primary) throws ApplicationError;

    String getGraphicsName() throws ApplicationError;

    String getImage() throws ApplicationError;

    /**
     * Takes the engine's newer state, so a delegate already handed out keeps showing the object.
     */
    void update(StellarObjectVO stellarObjectVO);
}
