package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomTree;

/**
 * The theories of a player, or the catalogue of all of them.
 */
public class Theories extends TechnologyList
{
	public Theories()
	{
	}

	public Theories(Theory... technologies)
	{
		super(technologies);
	}

	public Theories(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of theory technologies
	 */
	public Theories(String[] names) throws ApplicationError
	{
		// Each name is looked up as a technology of the theory type.
		super(Technologies.theoryType, names);
	}

	/**
	 * Reads the theory elements of a technology data file.
	 */
	public Theories(DomTree tree)
	{
		// Every theory element under theories becomes a Theory.
		super(tree, "theories", "theory", node -> new Theory(node));
	}
}
