package mot.common.technology;

import mot.common.xml.DomNode;

/**
 * Lets crafts ram their target; dedicated races start with it.
 */
public class Kamikaze extends MiscTechnology
{
	public Kamikaze()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Kamikaze(DomNode node)
	{
		// Kamikaze holds no values of its own. Only its class tells it apart from other misc
		// technologies.
		super(node);
	}
}
