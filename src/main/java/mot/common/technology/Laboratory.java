/*
 * Holds one laboratory technology's research work per factory and its bonus to the chance of
 * discovering salvaged technology. Both are read from a data-file node and written back under the
 * same element names, base technology elements first.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * How planets research: research work per factory in use.
 */
public class Laboratory extends Technology
{
	private int production;
	private double chanceToDiscoverSalvagedTechBonus;

	public Laboratory()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Laboratory(DomNode node)
	{
		super(node);
		production = node.getNodeValueByName_Int("production");
		chanceToDiscoverSalvagedTechBonus = getDouble(node, "chance-to-discover-salvaged-tech-bonus");
	}

	@Override
	public String getTechType()
	{
		return Technologies.laboratoryType;
	}

	/**
	 * Laboratories.getProduction returns this value only from the laboratory that cost most to
	 * research, not a sum over all of them.
	 */
	public int getProduction()
	{
		return production;
	}

	public void setProduction(int production)
	{
		this.production = production;
	}

	public double getChanceToDiscoverSalvagedTechBonus()
	{
		return chanceToDiscoverSalvagedTechBonus;
	}

	/**
	 * Assigns without a range check; writeXml writes the value out unchanged.
	 */
	public void setChanceToDiscoverSalvagedTechBonus(double chanceToDiscoverSalvagedTechBonus)
	{
		this.chanceToDiscoverSalvagedTechBonus = chanceToDiscoverSalvagedTechBonus;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		super.writeXml(writer);
		writer.addElement("production", production);
		writer.addElement("chance-to-discover-salvaged-tech-bonus", chanceToDiscoverSalvagedTechBonus);
	}
}
