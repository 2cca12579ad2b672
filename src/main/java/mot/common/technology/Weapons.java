package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomTree;

/**
 * The weapons of a player or a planet, or the catalogue of all weapons.
 */
public class Weapons extends TechnologyList
{
	public Weapons()
	{
	}

	public Weapons(Weapon... technologies)
	{
		super(technologies);
	}

	public Weapons(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of weapon technologies
	 */
	public Weapons(String[] names) throws ApplicationError
	{
		super(Technologies.weaponType, names);
	}

	/**
	 * Reads the weapon elements of a technology data file.
	 */
	public Weapons(DomTree tree)
	{
		super(tree, "weapons", "weapon", node -> new Weapon(node));
	}

	public Weapons(Weapon weapon, Weapon[] more)
	{
		add(weapon);
		add(more);
	}

	/**
	 * @param qty how many of the weapon
	 */
	public Weapons(Weapon weapon, int qty)
	{
		// The same object is added qty times; a qty of 0 or less leaves the list empty.
		for (int i = 0; i < qty; i++)
		{
			add(weapon);
		}
	}

	public Weapon getWeapon(String name)
	{
		// Fails with ClassCastException if the named technology is not a Weapon.
		return (Weapon)get(name);
	}

	public Weapon getWeaponAtIndex(int index)
	{
		return (Weapon)getTechnologyAtIndex(index);
	}

	/**
	 * @param names names of technologies of this catalogue, a name may repeat
	 * @return the named technologies, or null when names is null
	 */
	public Weapons getWeapons(String[] names)
	{
		// An empty array gives an empty list, not null.
		if (names == null)
			return null;
		Weapons list = new Weapons();
		for (int i = 0; i < names.length; i++)
		{
			// A repeated name adds the technology once for each time it appears.
			list.add(get(names[i]));
		}
		return list;
	}

	public Weapon[] getWeapons()
	{
		Technology[] all = getAllAsArray();
		Weapon[] result = new Weapon[all.length];
		// Throws ArrayStoreException if the list holds anything that is not a Weapon.
		System.arraycopy(all, 0, result, 0, all.length);
		return result;
	}

	/**
	 * @return the attack weapon doing the most damage, or null
	 */
	public Weapon getMaxDamageAttackWeapon()
	{
		return getHighest(Weapon::getDamage, Weapon::isAttack);
	}

	public Weapon getMaxDamageAttackWeaponWithInfinateShots()
	{
		// Only attack weapons with a shot count of 0 or less.
		return getHighest(Weapon::getDamage, (Weapon w) -> w.isAttack() && w.hasInfiniteShots());
	}

	public Weapon getMaxDamageWeaponWithGroup(String group)
	{
		// A null group matches weapons that have no group.
		return getHighest(Weapon::getDamage, (Weapon w) -> Comp.same(w.getGroup(), group));
	}

	/**
	 * @return the ground weapon doing the most damage in an assault, or null
	 */
	public Weapon getBestGroundWeaponDamage()
	{
		return getHighest(Weapon::getDamage, Weapon::isGround);
	}

	/**
	 * Each weapon with how many there are ("Missile6*4"), with its damage when full.
	 */
	public String getDescription(boolean full)
	{
		// For example "Missile6*4, Laser*2", or with full "Missile6*4 Dam 12.0".
		TechnologyBundle[] bundles = getDistinct();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bundles.length; i++)
		{
			if (i > 0)
				buffer.append(", ");
			buffer.append(bundles[i].getName() + "*" + bundles[i].getQty());
			if (full)
				buffer.append(" Dam " + ((Weapon)bundles[i].getTechnology()).getDamage());
		}
		return buffer.toString();
	}
}
