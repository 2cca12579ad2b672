package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomTree;

/**
 * The modules of a player or an orbital, or the catalogue of all of them.
 */
public class Modules extends TechnologyList
{
	public Modules()
	{
	}

	public Modules(Module... technologies)
	{
		super(technologies);
	}

	public Modules(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of module technologies
	 */
	public Modules(String[] names) throws ApplicationError
	{
		super(Technologies.moduleType, names);
	}

	/**
	 * Reads the module elements of a technology data file.
	 */
	public Modules(DomTree tree)
	{
		super(tree, "modules", "module", node -> new Module(node));
	}

	public Module getModuleAtIndex(int index)
	{
		// The cast needs the entry at that index to be a Module.
		return (Module)getTechnologyAtIndex(index);
	}

	public Module[] getModules()
	{
		Technology[] all = getAllAsArray();
		Module[] result = new Module[all.length];
		// arraycopy throws ArrayStoreException if an entry is not a Module, so only modules may be
		// added to this list.
		System.arraycopy(all, 0, result, 0, all.length);
		return result;
	}
}
