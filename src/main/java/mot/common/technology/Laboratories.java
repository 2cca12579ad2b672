package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomTree;

/**
 * The laboratory technologies of a player, or the catalogue of all of them. Research works as
 * the most advanced of them (the one that cost most to research) does.
 */
public class Laboratories extends TechnologyList
{
	public Laboratories()
	{
	}

	public Laboratories(Laboratory... technologies)
	{
		super(technologies);
	}

	public Laboratories(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of laboratory technologies
	 */
	public Laboratories(String[] names) throws ApplicationError
	{
		super(Technologies.laboratoryType, names);
	}

	/**
	 * Reads the laboratory elements of a technology data file.
	 */
	public Laboratories(DomTree tree)
	{
		super(tree, "laboratories", "laboratory", node -> new Laboratory(node));
	}

	/**
	 * @return the research work of one factory in use, 0 without laboratories
	 */
	public int getProduction()
	{
		// The laboratory most expensive to research counts, not the one with the highest
		// production. The cast needs every entry to be a Laboratory.
		Laboratory best = (Laboratory)getMostExpensiveToResearch();
		return best == null ? 0 : best.getProduction();
	}
}
