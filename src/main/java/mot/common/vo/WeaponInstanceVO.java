package mot.common.vo;

import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;

/**
 * A weapon mounted on a battle object: how many there are, how many have fired this turn and
 * their range. The weapon is kept by name and looked up again, so the client gets the same
 * Weapon instance that its designs hold.
 */
public class WeaponInstanceVO implements ValueObject
{
	private String weapon;
	private int qty;
	private int qtyFired;
	private int range;

	public WeaponInstanceVO()
	{
	}

	public WeaponInstanceVO( Weapon weapon, int qty, int qtyFired, int range )
	{
		// Only the name is stored; a null weapon is stored as a null name.
		this.weapon = weapon == null ? null : weapon.getName();
		this.qty = qty;
		this.qtyFired = qtyFired;
		this.range = range;
	}

	/**
	 * The weapon, or null when none is named; an unknown name fails in the lookup.
	 */
	public Weapon getWeapon() throws ApplicationError
	{
		if ( weapon == null )
		{
			return null;
		}
		// Looked up again on every call rather than cached.
		return Technologies.getWeapon( weapon );
	}

	public String getWeaponName()
	{
		return weapon;
	}

	/**
	 * The name is not checked here; an unknown name shows only when getWeapon runs.
	 */
	public void setWeaponName( String weapon )
	{
		this.weapon = weapon;
	}

	public int getQty()
	{
		return qty;
	}

	public void setQty( int qty )
	{
		this.qty = qty;
	}

	public int getQtyFired()
	{
		return qtyFired;
	}

	public void setQtyFired( int qtyFired )
	{
		this.qtyFired = qtyFired;
	}

	public int getRange()
	{
		return range;
	}

	public void setRange( int range )
	{
		this.range = range;
	}

	public String toString()
	{
		// Shows the weapon name with the fired and total counts, e.g. "laser 2 of 3 fired".
		return "WeaponInstanceVO [" + weapon + " " + qtyFired + " of " + qty + " fired]";
	}
}
