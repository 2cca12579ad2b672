package mot.common.technology;

import mot.common.xml.DomNode;

/**
 * Pure research that opens the way to other technologies.
 */
public class Theory extends Technology
{
	public Theory()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Theory(DomNode node)
	{
		super(node);
	}

	@Override
	public String getTechType()
	{
		// The type Theories passes when it looks up theories by name.
		return Technologies.theoryType;
	}
}
