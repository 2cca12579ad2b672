/*
 * Declares the contract for a named object that is owned and can move. It covers location and
 * images, ownership (as a name, a delegate and a colour), orbit and navigator data with matching
 * has-queries, visibility and range, descriptions, and a set of galaxy-menu flags.
 */
package mot.client.deligates;

import java.awt.Color;

import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;

/**
 * Implementations are Comparable to their own interface type, so they can be sorted or kept in
 * ordered collections.
 */
public interface MoveableOwnedObjectDelegate extends Comparable<MoveableOwnedObjectDelegate>, NamedObjectDelegate
{
    @Override
    String getName();

    Location getLocation() throws mot.common.util.ApplicationError;

    String getImage() throws mot.common.util.ApplicationError;

    Size getImageSize() throws mot.common.util.ApplicationError;

    String get3DImage() throws ApplicationError;

    boolean isOwnedBy(PlayerDelegate player) throws ApplicationError;

    String getOwner() throws mot.common.util.ApplicationError;

    PlayerDelegate getOwnerDelegate() throws mot.common.util.ApplicationError;

    Color getOwnerColor() throws mot.common.util.ApplicationError;

    /**
     * The orbit and the navigator each come with a has-query next to the getter that returns the
     * value object.
     */
    boolean hasOrbit() throws mot.common.util.ApplicationError;

    OrbitVO getOrbit() throws mot.common.util.ApplicationError;

    boolean hasNavigator() throws mot.common.util.ApplicationError;

    NavigatorVO getNavigator() throws mot.common.util.ApplicationError;

    int getVisibility() throws mot.common.util.ApplicationError;

    int getRange() throws ApplicationError;
    
    boolean isSleeping() throws mot.common.util.ApplicationError;

    /**
     * Overloads Object.equals for this interface type. A call through an Object reference uses
     * Object.equals instead.
     */
    boolean equals(MoveableOwnedObjectDelegate mooObject);

    String getDescription(int level, boolean fromPlayerSurvey, boolean isEnemy) throws mot.common.util.ApplicationError;

    String getEnrouteDescription() throws mot.common.util.ApplicationError;

    /**
     * hasMoved and flushImageCache are the only members here that declare no checked exception.
     */
    boolean hasMoved();

    void flushImageCache();
    
    /**
     * There are eight galaxyMenuCan...Active flags, one for each menu action from attack to
     * delete. Each can throw ApplicationError.
     */
    boolean galaxyMenuCanAttackActive() throws mot.common.util.ApplicationError;

    boolean galaxyMenuCanBombardActive() throws mot.common.util.ApplicationError;

    boolean galaxyMenuCanInvadeActive() throws mot.common.util.ApplicationError;

    boolean galaxyMenuCanColoniseActive() throws mot.common.util.ApplicationError;

    boolean galaxyMenuCanDeployActive() throws mot.common.util.ApplicationError;

    boolean galaxyMenuCanJoinFleetActive() throws mot.common.util.ApplicationError;

    boolean galaxyMenuCanUpgradeActive() throws mot.common.util.ApplicationError;

    boolean galaxyMenuCanDeleteActive() throws mot.common.util.ApplicationError;    
}
