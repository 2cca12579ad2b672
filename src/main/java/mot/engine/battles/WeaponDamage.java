package mot.engine.battles;

import java.io.Serializable;

/**
 * What a hit did to a battle object: the text shown for it, the damage that got through, the
 * damage the shields blocked and whether the hit destroyed the object.
 */
public abstract class WeaponDamage implements Serializable {

	private String description;
	private double damage;
	private double shieldBlockedDamage;
	private boolean destroyed;

	/**
	 * damage is what got through and does not include shieldBlockedDamage; a fully blocked hit has
	 * damage 0 and a positive blocked value.
	 */
	protected WeaponDamage(String description, double damage, double shieldBlockedDamage, boolean destroyed) {
		this.description = description;
		this.damage = damage;
		this.shieldBlockedDamage = shieldBlockedDamage;
		this.destroyed = destroyed;
	}

	public String getDescription() {
		return description;
	}

	public double getDamage() {
		return damage;
	}

	public double getShieldBlockedDamage() {
		return shieldBlockedDamage;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	public String toString() {
		// The description doubles as the printed form of the hit.
		return description;
	}
}
