package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomTree;

/**
 * The engines of a player, or the catalogue of all engines.
 */
public class Engines extends TechnologyList
{
	public Engines()
	{
	}

	public Engines(Engine... technologies)
	{
		super(technologies);
	}

	public Engines(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of engine technologies
	 */
	public Engines(String[] names) throws ApplicationError
	{
		super(Technologies.engineType, names);
	}

	/**
	 * Reads the engine elements of a technology data file.
	 */
	public Engines(DomTree tree)
	{
		super(tree, "engines", "engine", node -> new Engine(node));
	}

	public Engine getEngine(String name)
	{
		// Every element must be an Engine, or this cast fails.
		return (Engine)get(name);
	}

	/**
	 * Adds the engine, as each engine element of a data file does.
	 */
	public void setEngine(Engine engine)
	{
		add(engine);
	}

	/**
	 * @return the engine with the highest warp speed, or null
	 */
	public Engine getFastestEngine()
	{
		return getHighest(Engine::getWarpSpeed, null);
	}

	/**
	 * Picks by max travel distance only; the fastest engine may be another one.
	 */
	public Engine getLongestRangeEngine()
	{
		return getHighest(Engine::getMaxTravelDistance, null);
	}
}
