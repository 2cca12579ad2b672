package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomTree;

/**
 * The computers of a player or a craft, or the catalogue of all computers.
 */
public class Computers extends TechnologyList
{
	public Computers()
	{
	}

	public Computers(Computer... technologies)
	{
		super(technologies);
	}

	public Computers(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of computer technologies
	 */
	public Computers(String[] names) throws ApplicationError
	{
		super(Technologies.computerType, names);
	}

	/**
	 * Reads the computer elements of a technology data file.
	 */
	public Computers(DomTree tree)
	{
		super(tree, "computers", "computer", node -> new Computer(node));
	}

	public Computer getComputerAtIndex(int index)
	{
		// Every element must be a Computer, or this cast fails.
		return (Computer)getTechnologyAtIndex(index);
	}

	/**
	 * @return the computer with the most power, or null
	 */
	public Computer getMostPowerfulComputer()
	{
		return getHighest(Computer::getPower, null);
	}

	/**
	 * @return the commerce of the best computer for commerce, 0 without computers
	 */
	public int getCommerce()
	{
		// Only the best computer counts, not the sum: commerce 2 and 5 give 5, not 7.
		Computer best = getHighest(Computer::getCommerce, null);
		return best == null ? 0 : best.getCommerce();
	}
}
