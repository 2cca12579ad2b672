package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomTree;

/**
 * The hulls of a player, or the catalogue of all hulls.
 */
public class Hulls extends TechnologyList
{
	public Hulls()
	{
	}

	public Hulls(Hull... technologies)
	{
		super(technologies);
	}

	public Hulls(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of hull technologies
	 */
	public Hulls(String[] names) throws ApplicationError
	{
		super(Technologies.hullType, names);
	}

	/**
	 * Reads the hull elements of a technology data file.
	 */
	public Hulls(DomTree tree)
	{
		super(tree, "hulls", "hull", node -> new Hull(node));
	}

	public Hull getHull(String name)
	{
		return (Hull)get(name);
	}

	/**
	 * @return the hulls for crafts, none of the orbitals
	 */
	public Hull[] getCraftHulls()
	{
		// Hulls are gathered here before being copied into a Hull array. This list drops any hull
		// it already holds.
		TechnologyList crafts = new GeneralTechnologyList();
		Technology[] all = getAllAsArray();
		for (int i = 0; i < all.length; i++)
		{
			// The cast needs every entry to be a Hull.
			if (((Hull)all[i]).isCraftHull())
				crafts.add(all[i]);
		}
		Technology[] found = crafts.getAllAsArray();
		Hull[] hulls = new Hull[found.length];
		System.arraycopy(found, 0, hulls, 0, found.length);
		return hulls;
	}

	/**
	 * @return true when one of the hulls is for an orbital
	 */
	public boolean hasDiscoveredStation()
	{
		// The largest orbital hull is looked up only to learn whether one exists.
		return getHighest(Hull::getSpace, (Hull h) -> !h.isCraftHull()) != null;
	}

	public Hull getBiggestCraftHull()
	{
		return getHighest(Hull::getSpace, Hull::isCraftHull);
	}

	public Hull getBiggestBattleStationHull()
	{
		return getHighest(Hull::getSpace, Hull::isBattleStation);
	}

	public Hull getBiggestOutpostHull()
	{
		return getHighest(Hull::getSpace, Hull::isOutpost);
	}

	public Hull getBiggestSpaceStationHull()
	{
		return getHighest(Hull::getSpace, Hull::isSpaceStation);
	}

	/**
	 * @return the craft hull cheapest to move in battle, or null
	 */
	public Hull getFastestCraftHull()
	{
		// The movement cost is negated, so the highest value is the cheapest hull. Costs 2 and 3
		// become -2 and -3, so the hull with cost 2 wins.
		return getHighest((Hull h) -> -h.getBattleMovementCost(), Hull::isCraftHull);
	}
}
