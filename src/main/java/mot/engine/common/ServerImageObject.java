package mot.engine.common;

import mot.common.bean.Location;
import mot.common.bean.NamedObject;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

/**
 * An engine object that the client draws with an image (the battle objects): where it is, which
 * way it faces, its image and size, and whether it has been destroyed.
 */
public abstract class ServerImageObject extends NamedObject {

	/** Where the object is */
	public abstract Location getLocation();

	/** Direction faced, in degrees */
	public abstract int getDirection() throws ApplicationError;

	/** Name of the image, flipped when the object faces the other way */
	public abstract String getImage(boolean flipped) throws ApplicationError;

	/** Size of the image */
	public abstract Size getSize() throws ApplicationError;

	/** Return true once this object has been destroyed */
	public abstract boolean isDestroyed();
}
