package mot.common.technology;

import mot.common.xml.DomNode;

/**
 * Lets the orbitals of its owner send crafts on extended space jumps.
 */
public class ExtendedSpaceJump extends MiscTechnology
{
	public ExtendedSpaceJump()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public ExtendedSpaceJump(DomNode node)
	{
		// No data of its own; the node is read as for any MiscTechnology.
		super(node);
	}
}
