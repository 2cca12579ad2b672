package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomTree;

/**
 * The shields of a player, a craft or a planet, or the catalogue of all shields.
 */
public class Shields extends TechnologyList
{
	public Shields()
	{
	}

	public Shields(Shield... technologies)
	{
		super(technologies);
	}

	public Shields(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of shield technologies
	 */
	public Shields(String[] names) throws ApplicationError
	{
		super(Technologies.shieldType, names);
	}

	/**
	 * Reads the shield elements of a technology data file.
	 */
	public Shields(DomTree tree)
	{
		super(tree, "shields", "shield", node -> new Shield(node));
	}

	/**
	 * @param names names of technologies of this catalogue, a name may repeat
	 * @return the named technologies, or null when names is null
	 */
	public Shields getShields(String[] names)
	{
		if (names == null)
			return null;
		Shields list = new Shields();
		for (int i = 0; i < names.length; i++)
		{
			list.add(get(names[i]));
		}
		return list;
	}

	public Shield[] getShields()
	{
		Technology[] all = getAllAsArray();
		Shield[] result = new Shield[all.length];
		System.arraycopy(all, 0, result, 0, all.length);
		return result;
	}

	/**
	 * @return the most powerful shield, or null
	 */
	public Shield getBestShield()
	{
		return getHighest(Shield::getPower, null);
	}

	/**
	 * @return the defence shield (one that neither cloaks nor wards off psi) blocking the most
	 * damage, the most powerful of equals; or null
	 */
	public Shield getBestDefenseShield()
	{
		Shield best = null;
		Shield[] shields = getShields();
		for (int i = 0; i < shields.length; i++)
		{
			Shield s = shields[i];
			// A shield that cloaks or wards off psi at any level is left out, even if it blocks
			// the most damage.
			if (s.getCloakLevel() > 0 || s.getPsiRating() > 0)
				continue;
			// Damage blocked decides, and power only breaks exact ties. Given 10 blocked with
			// power 5 and 10 blocked with power 8, the second wins.
			if (best == null || s.getDamageBlocked() > best.getDamageBlocked()
				|| (s.getDamageBlocked() == best.getDamageBlocked() && s.getPower() > best.getPower()))
				best = s;
		}
		return best;
	}

	public Shield getBestPsiShield()
	{
		// The filter drops ratings of 0, so the result is null when no shield wards off psi.
		return getHighest(Shield::getPsiRating, (Shield s) -> s.getPsiRating() > 0);
	}

	public Shield getBestCloakShield()
	{
		// The filter drops cloak levels of 0, so the result is null when no shield cloaks.
		return getHighest(Shield::getCloakLevel, (Shield s) -> s.getCloakLevel() > 0);
	}

	/**
	 * @return the power of all the shields together
	 */
	public double getPower()
	{
		// Powers add up: shields of 3.5 and 2 give 5.5.
		return getSum(Shield::getPower);
	}

	/**
	 * @return the damage all the shields together block
	 */
	public double getDamageBlocked()
	{
		return getSum(Shield::getDamageBlocked);
	}

	/**
	 * @return the best psi rating of the shields, 0 without any
	 */
	public int getPsiRating()
	{
		// Only the best psi rating counts; ratings do not add up.
		Shield best = getBestPsiShield();
		return best == null ? 0 : best.getPsiRating();
	}

	/**
	 * The names of the shields, separated by commas.
	 */
	public String getNames()
	{
		// The separator is a comma followed by a space.
		return getNames(", ");
	}
}
