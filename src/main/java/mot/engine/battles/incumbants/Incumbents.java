package mot.engine.battles.incumbants;

import java.io.Serializable;
import java.util.ArrayList;

import mot.common.bean.Location;

/**
 * The incumbents of one battle, in the order they were put on the field.
 */
public class Incumbents implements Serializable {

	private ArrayList<Incumbent> incumbents = new ArrayList<Incumbent>();

	public void add(Incumbent incumbent) {
		// Adding the same incumbent twice keeps one entry, so a lookup never finds it twice.
		if (!incumbents.contains(incumbent)) {
			incumbents.add(incumbent);
		}
	}

	public void remove(Incumbent incumbent) {
		incumbents.remove(incumbent);
	}

	/**
	 * The first alarm whose perimeter holds the location, or null.
	 */
	public PerimeterAlarm getAlarmAt(Location loc) {
		// Where perimeters overlap, the alarm put on first is the one returned.
		for (Incumbent incumbent : incumbents) {
			if (incumbent instanceof PerimeterAlarm && incumbent.contains(loc)) {
				return (PerimeterAlarm) incumbent;
			}
		}
		return null;
	}

	/**
	 * The first asteroid field covering the location, or null.
	 */
	public AsteroidField getAsteroidFieldAt(Location loc) {
		// Where fields overlap, the one put on first is returned.
		for (Incumbent incumbent : incumbents) {
			if (incumbent instanceof AsteroidField && incumbent.contains(loc)) {
				return (AsteroidField) incumbent;
			}
		}
		return null;
	}
}
