package mot.engine.battles.incumbants;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;

/**
 * A circle on the battle field that tells its owner (a mine) when a craft comes inside it.
 */
public class PerimeterAlarm extends Incumbent {

	private PerimeterNotification listener;
	private Location center;
	private int radius;

	public PerimeterAlarm(PerimeterNotification listener, Battle battle, Location center, int radius) {
		super(battle);
		this.listener = listener;
		// A copy is kept, so changing the Location passed in afterwards does not move the alarm.
		this.center = center == null ? null : new Location(center);
		this.radius = radius;
	}

	public void setCenter(Location center) {
		this.center = center == null ? null : new Location(center);
	}

	public boolean contains(Location loc) {
		// With no centre or no location the answer is outside. A distance value equal to radius
		// counts as inside.
		return center != null && loc != null && center.getDistanceTo2(loc) <= radius;
	}

	/**
	 * Tells the owner that the craft set the alarm off, then sends the events that caused.
	 */
	public void activate(BattleCraft craft) throws ApplicationError {
		if (Logger.isDebug()) Logger.logDebug("PerimeterAlarm.activate() " + craft.getName() + " at " + craft.getLocation() + " (center " + center + " radius " + radius + ")");
		listener.perimeterNotification(craft);
		// The events the owner queued are sent here only when the alarm has a battle.
		if (battle != null) {
			battle.sendQueuedEvents();
		}
	}
}
