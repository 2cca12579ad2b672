package mot.common.bean;

/**
 * Anything placed on a map.
 */
public interface LocatedObject {

	/**
	 * The point the object is placed at; a LocatedArea covers an area around it.
	 */
	public Location getLocation();

}
