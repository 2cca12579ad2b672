package mot.engine.battles;

/**
 * A hit described only by its text ("Weapons x2 destroyed"), or by its text and the figures of
 * the damage done.
 */
public class WeaponDamageGeneric extends WeaponDamage {

	public WeaponDamageGeneric(String description) {
		// A hit with text only counts no damage and does not destroy the object.
		super(description, 0, 0, false);
	}

	public WeaponDamageGeneric(String description, double damage, double shieldBlockedDamage, boolean destroyed) {
		super(description, damage, shieldBlockedDamage, destroyed);
	}
}
