package mot.common.technology;

import mot.common.xml.DomNode;

/**
 * Any other technology: planet and asteroid construction, the extended space jump, mine
 * fields and the like.
 */
public class MiscTechnology extends Technology
{
	public MiscTechnology()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public MiscTechnology(DomNode node)
	{
		super(node);
	}

	@Override
	public String getTechType()
	{
		// Subclasses such as Kamikaze keep this type, so they are grouped with the misc
		// technologies.
		return Technologies.miscType;
	}
}
