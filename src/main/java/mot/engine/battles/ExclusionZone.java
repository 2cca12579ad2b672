package mot.engine.battles;

import java.io.Serializable;

import mot.common.bean.Location;

/**
 * A round area of the battle field that crafts may not be placed in or move into, such as the
 * planet the battle is fought over.
 */
public class ExclusionZone implements Serializable {

	private Location location;
	private int radius;

	public ExclusionZone(Location location, int radius) {
		this.location = new Location(location);
		this.radius = radius;
	}

	public Location getLocation() {
		return location;
	}

	public int getRadius() {
		return radius;
	}

	public boolean contains(Location loc) {
		// The test is strict, so a point exactly at the radius counts as outside.
		return loc != null && location.getDistanceTo2(loc) < radius;
	}

	/**
	 * The point on the edge of the zone on the line from its centre through loc; loc itself when
	 * it is outside the zone. A point at the very centre is pushed out towards the top.
	 */
	public Location getNearestLocationOutside(Location loc) {
		if (!contains(loc)) {
			return loc;
		}
		double dist = location.getDistanceTo2(loc);
		double dx = dist == 0 ? 0 : (loc.getX() - location.getX()) / dist;
		// At the very centre there is no direction, so the unit vector (0, -1) is used.
		double dy = dist == 0 ? -1 : (loc.getY() - location.getY()) / dist;
		// radius + 1 puts the result outside, because contains() uses <. For example, centre
		// (0,0), radius 10 and loc (3,4): the distance is 5, the unit vector is (0.6, 0.8), and
		// the result is (7,9).
		return new Location((int) Math.round(location.getX() + dx * (radius + 1)), (int) Math.round(location.getY() + dy * (radius + 1)));
	}

	public String toString() {
		return "ExclusionZone " + location + " radius " + radius;
	}
}
