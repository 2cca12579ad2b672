package mot.common.technology;

/**
 * A weapon and how many of it a craft carries.
 */
public class WeaponBundle extends TechnologyBundle
{
	public WeaponBundle(Weapon weapon, int qty)
	{
		super(weapon, qty);
	}

	public Weapon getWeapon()
	{
		// The constructor only takes a Weapon, and this cast relies on that.
		return (Weapon)getTechnology();
	}
}
