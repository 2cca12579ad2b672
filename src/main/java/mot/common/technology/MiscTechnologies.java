package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomTree;

/**
 * The other technologies of a player, or the catalogue of all of them.
 */
public class MiscTechnologies extends TechnologyList
{
	public static final String GALACTIC_LORE = "GalacticLore";

	public MiscTechnologies()
	{
	}

	public MiscTechnologies(MiscTechnology... technologies)
	{
		super(technologies);
	}

	public MiscTechnologies(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of misc technologies
	 */
	public MiscTechnologies(String[] names) throws ApplicationError
	{
		super(Technologies.miscType, names);
	}

	/**
	 * Reads a technology data file, whose elements are named after their classes.
	 */
	public MiscTechnologies(DomTree tree)
	{
		// Each element name is tied to one class. A new subclass needs its own line here to be
		// read as that class.
		addNodes(tree, "misc-technologies", "misc-technology", node -> new MiscTechnology(node));
		addNodes(tree, "misc-technologies", "kamikaze", node -> new Kamikaze(node));
		addNodes(tree, "misc-technologies", "mine-field", node -> new MineField(node));
		addNodes(tree, "misc-technologies", "extended-space-jump", node -> new ExtendedSpaceJump(node));
		addNodes(tree, "misc-technologies", "asteroid-field-construction", node -> new AsteroidFieldConstruction(node));
		addNodes(tree, "misc-technologies", "planet-construction", node -> new PlanetConstruction(node));
	}

	/**
	 * @return the first Kamikaze technology, or null
	 */
	public Kamikaze getKamikaziTechnology()
	{
		// Only the first match is returned, even when several Kamikaze technologies are listed.
		return (Kamikaze)getFirst(Kamikaze.class);
	}

	public ExtendedSpaceJump getExtendedSpaceJump()
	{
		return (ExtendedSpaceJump)getFirst(ExtendedSpaceJump.class);
	}

	/**
	 * @return the technology of the galactic lore group, or null
	 */
	public MiscTechnology getGalacticLoreTechnology()
	{
		return (MiscTechnology)getTechnologyForGroup(GALACTIC_LORE);
	}

	private Technology getFirst(Class<?> type)
	{
		Technology[] all = getAllAsArray();
		for (int i = 0; i < all.length; i++)
		{
			// isInstance also matches subclasses. The first match in list order is returned.
			if (type.isInstance(all[i]))
				return all[i];
		}
		return null;
	}
}
