package mot.common.technology;

import mot.common.xml.DomNode;

/**
 * Lets a player lay mine fields.
 */
public class MineField extends MiscTechnology
{
	public MineField()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public MineField(DomNode node)
	{
		// MineField holds no values of its own. Only its class tells it apart from other misc
		// technologies.
		super(node);
	}
}
