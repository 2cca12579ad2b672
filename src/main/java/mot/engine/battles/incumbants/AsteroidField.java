package mot.engine.battles.incumbants;

import mot.common.bean.Location;
import mot.engine.battles.Battle;

/**
 * A ring of asteroids around the centre of the battle field. Crafts move through it at half
 * speed; an asteroid hits a craft as it enters the ring and again for every stretch of
 * HIT_DISTANCE it travels inside.
 */
public class AsteroidField extends Incumbent {

	/** Speed of a craft inside the field, as a share of its speed outside. */
	public static final double SPEED_FACTOR = 0.5;

	/** Distance travelled inside the field between two asteroid hits. */
	public static final int HIT_DISTANCE = 25;

	/** Damage of one asteroid hit. */
	public static final double HIT_DAMAGE = 5;

	private Location center;
	private int innerRadius;
	private int outerRadius;

	public AsteroidField(Battle battle, Location center, int innerRadius, int outerRadius) {
		super(battle);
		this.center = new Location(center);
		this.innerRadius = innerRadius;
		this.outerRadius = outerRadius;
	}

	public boolean contains(Location loc) {
		// A null location is never inside the field.
		if (loc == null) {
			return false;
		}
		double distance = center.getDistanceTo2(loc);
		// Both bounds are inclusive, so points exactly on either radius are in the ring. Points
		// inside the inner radius are not.
		return distance >= innerRadius && distance <= outerRadius;
	}
}
