package mot.engine.planets;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.event.MessageEF;
import mot.engine.players.Player;

/**
 * A stellar object that lies across a path through space, such as a black hole: whatever flies
 * through it, rather than to it, is lost.
 */
public class GalacticIncumbent {

	/** How close to a path a black hole must lie to draw in what passes. */
	public static final int CAPTURE_RADIUS = 5;

	private final StellarObject stellarObject;

	public GalacticIncumbent(StellarObject stellarObject) {
		this.stellarObject = stellarObject;
	}

	public StellarObject getStellarObject() {
		return stellarObject;
	}

	public String getName() {
		return stellarObject.getName();
	}

	/**
	 * @return true when the stellar object lies on the path from one location to the other, within
	 * the capture radius, and not at either end of it (departing from or arriving at it is safe)
	 */
	public static boolean liesBetween(StellarObject so, Location from, Location to) {
		Location at = so.getLocation();
		// Leaving from or arriving at the object itself is never a capture, even though the
		// distance there is zero.
		if (at.equals(from) || at.equals(to)) return false;
		double dx = to.getX() - from.getX();
		double dy = to.getY() - from.getY();
		// Zero when from and to are the same point; t is then 0 and the object is measured from
		// that point.
		double lengthSquared = dx * dx + dy * dy;
		// the point of the path nearest to the object, as a fraction of the path
		double t = lengthSquared == 0 ? 0 : ((at.getX() - from.getX()) * dx + (at.getY() - from.getY()) * dy) / lengthSquared;
		// Clamped so the nearest point stays on the path: an object beyond either end is measured
		// from that end.
		t = Math.max(0, Math.min(1, t));
		double nearestX = from.getX() + t * dx;
		double nearestY = from.getY() + t * dy;
		// Rounded to whole coordinates. Example: from (0,0) to (10,0), object at (5,3): t is 0.5,
		// nearest (5,0), distance 3, captured.
		return Location.getDistanceBetween(at.getX(), at.getY(), (int) Math.round(nearestX), (int) Math.round(nearestY)) <= CAPTURE_RADIUS;
	}

	/**
	 * An object passes through: unless it is heading for this stellar object, it is destroyed and
	 * its owner told.
	 * @return true when the object was destroyed
	 */
	public boolean handleEntry(MoveableOwnedObject object) throws ApplicationError {
		if (object.getNavigator() != null) {
			Orbit destination = object.getNavigator().getDestination();
			// Flying to this object is never a capture. The check compares references, so it must
			// be the same StellarObject instance.
			if (destination != null && destination.getStellarObject() == stellarObject) return false;
		}
		if (Logger.isInfo()) Logger.logInfo("GalacticIncumbent.handleEntry() " + object.getName() + " lost in " + getName());
		// Owner and name are read before destroy, so the message can still use them.
		Player owner = object.getOwner();
		String name = object.getName();
		object.destroy();
		// Unowned objects are destroyed without a message.
		if (owner != null) MotEngine.instance.broadcast(new MessageEF(name + " was lost in " + getName()), owner);
		return true;
	}

	@Override
	public String toString() {
		return "GalacticIncumbent [" + getName() + "]";
	}
}
