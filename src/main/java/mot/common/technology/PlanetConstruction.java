package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * Lets a planet build a new planet of the given size and terraforming.
 */
public class PlanetConstruction extends MiscTechnology
{
	private int planetSize;
	private double teraforming;

	public PlanetConstruction()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public PlanetConstruction(DomNode node)
	{
		// This class keeps the misc type, so it is listed with the misc technologies.
		super(node);
		planetSize = node.getNodeValueByName_Int("planet-size");
		// The element name "teraforming" is read and written in this spelling. Both places must
		// agree.
		teraforming = getDouble(node, "teraforming");
	}

	public int getPlanetSize()
	{
		return planetSize;
	}

	public void setPlanetSize(int planetSize)
	{
		this.planetSize = planetSize;
	}

	public double getTeraforming()
	{
		return teraforming;
	}

	public void setTeraforming(double teraforming)
	{
		this.teraforming = teraforming;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		super.writeXml(writer);
		writer.addElement("planet-size", planetSize);
		writer.addElement("teraforming", teraforming);
	}
}
