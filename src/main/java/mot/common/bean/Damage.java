package mot.common.bean;

import java.io.Serializable;

/**
 * The damage one hit did to its target: how much got through, how much the shields stopped,
 * whether the target was destroyed, the text shown over it, and its state before and after.
 */
public class Damage implements Serializable {

	private String targetDescription;
	private double damage;
	private double shieldBlockedDamage;
	private boolean destroyed;
	private Location targetLocation;
	private CraftState oldTargetState;
	private CraftState newTargetState;

	/**
	 * The target is taken to be where its new state (or, without one, its old state) puts it.
	 */
	public Damage(String targetDescription, double damage, double shieldBlockedDamage, boolean destroyed,
			CraftState oldTargetState, CraftState newTargetState) {
		// With both states null the target location is null; e.g. an old state at (1,1) and a new
		// state at (3,4) give (3,4).
		this(targetDescription, damage, shieldBlockedDamage, destroyed,
				newTargetState != null ? newTargetState.getLocation() : oldTargetState != null ? oldTargetState.getLocation() : null,
				oldTargetState, newTargetState);
	}

	/**
	 * The location is taken as given and need not match either state.
	 */
	public Damage(String targetDescription, double damage, double shieldBlockedDamage, boolean destroyed,
			Location targetLocation, CraftState oldTargetState, CraftState newTargetState) {
		this.targetDescription = targetDescription;
		this.damage = damage;
		this.shieldBlockedDamage = shieldBlockedDamage;
		// Taken as given; it is not checked against the destroyed flag of the new state.
		this.destroyed = destroyed;
		this.targetLocation = targetLocation;
		this.oldTargetState = oldTargetState;
		this.newTargetState = newTargetState;
	}

	public String getTargetDescription() {
		return targetDescription;
	}

	public double getDamage() {
		return damage;
	}

	public double getShieldBlockedDamage() {
		return shieldBlockedDamage;
	}

	public boolean getDestroyed() {
		return destroyed;
	}

	public Location getTargetLocation() {
		return targetLocation;
	}

	public CraftState getOldTargetState() {
		return oldTargetState;
	}

	public CraftState getNewTargetState() {
		return newTargetState;
	}

	@Override
	public String toString() {
		return "Damage [" + targetDescription + " damage=" + damage + " blocked=" + shieldBlockedDamage
				+ (destroyed ? " destroyed" : "") + "]";
	}
}
