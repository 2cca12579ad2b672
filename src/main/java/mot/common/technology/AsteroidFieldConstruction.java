package mot.common.technology;

import mot.common.xml.DomNode;

/**
 * Lets a planet build an asteroid field in its orbit.
 */
public class AsteroidFieldConstruction extends MiscTechnology
{
	public AsteroidFieldConstruction()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public AsteroidFieldConstruction(DomNode node)
	{
		// No data of its own; the node is read as for any MiscTechnology.
		super(node);
	}
}
