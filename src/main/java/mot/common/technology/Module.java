/*
 * Holds one module technology's three whole-number capacities, population, production and
 * research. Each is read with getNodeValueByName_Int from a data-file node and written back by
 * writeXml under the same element name, after the base technology elements.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * A module for an orbital: room for population, production or research.
 */
public class Module extends Technology
{
	/**
	 * All three capacity fields stay 0 after the no-argument constructor until they are set.
	 */
	private int population;
	private int production;
	private int research;

	public Module()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Module(DomNode node)
	{
		super(node);
		population = node.getNodeValueByName_Int("population");
		production = node.getNodeValueByName_Int("production");
		research = node.getNodeValueByName_Int("research");
	}

	@Override
	public String getTechType()
	{
		// Technologies.moduleType is also what Modules(String[] names) passes when it looks up
		// modules by name.
		return Technologies.moduleType;
	}

	public int getPopulation()
	{
		return population;
	}

	public void setPopulation(int population)
	{
		this.population = population;
	}

	public int getProduction()
	{
		return production;
	}

	public void setProduction(int production)
	{
		this.production = production;
	}

	public int getResearch()
	{
		return research;
	}

	public void setResearch(int research)
	{
		this.research = research;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		super.writeXml(writer);
		writer.addElement("population", population);
		writer.addElement("production", production);
		writer.addElement("research", research);
	}
}
