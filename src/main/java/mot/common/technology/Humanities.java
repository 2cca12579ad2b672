package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomTree;

/**
 * The humanities of a player, or the catalogue of all of them.
 */
public class Humanities extends TechnologyList
{
	public Humanities()
	{
	}

	public Humanities(Humanity... technologies)
	{
		super(technologies);
	}

	public Humanities(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of humanity technologies
	 */
	public Humanities(String[] names) throws ApplicationError
	{
		super(Technologies.humanityType, names);
	}

	/**
	 * Reads the humanity elements of a technology data file.
	 */
	public Humanities(DomTree tree)
	{
		super(tree, "humanities", "humanity", node -> new Humanity(node));
	}

	public Humanity getHumanity(String name)
	{
		return (Humanity)get(name);
	}

	/**
	 * @return the trade route bonus of all the humanities together
	 */
	public double getTradeRouteBonus()
	{
		// Bonuses add up: humanities giving 0.1 and 0.05 give 0.15 together.
		return getSum(Humanity::getTradeRouteBonus);
	}

	/**
	 * @return the longest trade route range of the humanities, 0 when there is none
	 */
	public int getMaxTradeRouteRange()
	{
		// A null filter lets every humanity compete. With no humanities there is no longest range,
		// so 0 is returned.
		Humanity longest = getHighest(Humanity::getTradeRouteRange, null);
		return longest == null ? 0 : longest.getTradeRouteRange();
	}
}
