package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * Sees crafts and planets; its strength falls by one for each unit of distance.
 */
public class Scanner extends Technology
{
	private int strength;

	public Scanner()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Scanner(DomNode node)
	{
		super(node);
		// Strength is the reach in units of distance. A strength of 5 leaves 0 at distance 5 and
		// -1 at distance 6.
		strength = node.getNodeValueByName_Int("strength");
	}

	@Override
	public String getTechType()
	{
		return Technologies.scannerType;
	}

	public int getStrength()
	{
		return strength;
	}

	public void setStrength(int strength)
	{
		this.strength = strength;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		super.writeXml(writer);
		writer.addElement("strength", strength);
	}
}
