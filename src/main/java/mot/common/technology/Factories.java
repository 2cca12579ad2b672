package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomTree;

/**
 * The factory technologies of a player, or the catalogue of all of them. The factories of a
 * planet work as the most advanced of them (the one that cost most to research) does, and each
 * adds its factories per population.
 */
public class Factories extends TechnologyList
{
	public Factories()
	{
	}

	public Factories(Factory... technologies)
	{
		super(technologies);
	}

	public Factories(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of factory technologies
	 */
	public Factories(String[] names) throws ApplicationError
	{
		super(Technologies.factoryType, names);
	}

	/**
	 * Reads the factory elements of a technology data file.
	 */
	public Factories(DomTree tree)
	{
		super(tree, "factories", "factory", node -> new Factory(node));
	}

	/**
	 * @return the most advanced factory, or null
	 */
	private Factory getBestFactory()
	{
		// Best by research cost, not by production: a cheaper technology with more production is
		// not the one used.
		return (Factory)getMostExpensiveToResearch();
	}

	/**
	 * @return the work of one factory, 0 without factories
	 */
	public int getProduction()
	{
		Factory best = getBestFactory();
		return best == null ? 0 : best.getProduction();
	}

	/**
	 * @return the cost to build one factory, 0 without factories
	 */
	public int getCostToBuild()
	{
		Factory best = getBestFactory();
		return best == null ? 0 : best.getCostToBuild();
	}

	/**
	 * @return the ecology work each unit of factory work needs, 0 without factories
	 */
	public double getMinEcologyWork()
	{
		Factory best = getBestFactory();
		// Taken from the best factory alone, like production and build cost.
		return best == null ? 0 : best.getMinEcologyWork();
	}

	/**
	 * @return the factories each unit of population can run: all factory technologies together
	 */
	public double getQtyPerPopulation()
	{
		// Unlike the other figures this sums every factory technology: 1.0 and 0.5 per population
		// give 1.5.
		return getSum(Factory::getQtyPerPopulation);
	}
}
