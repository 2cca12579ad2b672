package mot.common.bean;

/**
 * A straight move from where the state places the mover to a destination, with any damage taken
 * on the way (an asteroid hit, say) and a speed factor for the animation.
 */
public class ObjectShift extends ObjectMovement {

	private Location origin;
	private Location destination;
	/**
	 * Stays null unless setDamage is called.
	 */
	private Damage damage;
	private double speedModification = 1.0;

	/**
	 * The origin is a copy of the state's location, so later changes to the state do not move it.
	 */
	public ObjectShift(Location destination, double movePercent, CraftState state) {
		super(movePercent, state);
		// Kept as given, not copied, unlike the origin.
		this.destination = destination;
		// Without a state or a location, the origin stays null and toString prints "null" for it.
		if(state != null && state.getLocation() != null) {
			origin = new Location(state.getLocation());
		}
	}

	public Location getOrigin() {
		return origin;
	}

	public Location getDestination() {
		return destination;
	}

	public Damage getDamage() {
		return damage;
	}

	public void setDamage(Damage damage) {
		this.damage = damage;
	}

	/**
	 * 1.0 plays the shift at normal speed.
	 */
	public double getSpeedModification() {
		return speedModification;
	}

	public void setSpeedModification(double speedModification) {
		this.speedModification = speedModification;
	}

	@Override
	public String toString() {
		return "shift " + origin + " to " + destination;
	}

}
