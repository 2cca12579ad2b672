/*
 * Declares what a delegate drawn as an image must supply: a name and location from its supertypes,
 * plus a direction (absolute or relative to a reference location), area, image size and image
 * path.
 */
package mot.client.deligates;

import mot.common.bean.Area;
import mot.common.bean.LocatedObject;
import mot.common.bean.Location;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public interface ImageObjectDelegate extends NamedObjectDelegate, LocatedObject
{
    @Override
    Location getLocation();

    int getDirection() throws mot.common.util.ApplicationError;

    int getDirection(Location referenceLocation) throws mot.common.util.ApplicationError;

    Area getArea() throws mot.common.util.ApplicationError;

    Size getImageSize() throws mot.common.util.ApplicationError;

    String getImage() throws ApplicationError;
    
    /**
     * isCloaked is a Boolean object, so callers may pass null as well as true or false.
     */
    String getImage(PlayerColor colorVO, Boolean isCloaked) throws ApplicationError;

    boolean isSelectableBy(PlayerDelegate player) throws ApplicationError;

    /**
     * This equals takes the interface type, so it overloads Object.equals rather than overriding
     * it. Which method runs depends on the argument's static type.
     */
    boolean equals(ImageObjectDelegate imageObject);

    boolean isDestroyed();
}
