/*
 * Holds the production figures of one factory technology, read from a data-file node and written
 * back under the same element names. The DomNode constructor calls super(node) first, so the
 * shared technology fields are filled before the factory's own five. writeXml keeps that order by
 * writing the base elements first. Setters only assign, with no range checks, so a value set in
 * code is exactly what writeXml writes out.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * How planets produce: work per factory, factories per population and the ecology work
 * factories need.
 */
public class Factory extends Technology
{
	/**
	 * Read as a whole number with getNodeValueByName_Int, while the other four fields go through
	 * getDouble.
	 */
	private int production;
	private double qtyPerPopulation;
	private double minEcologyWork;
	private double buildQuality;
	private double propaganda;

	public Factory()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Factory(DomNode node)
	{
		super(node);
		production = node.getNodeValueByName_Int("production");
		qtyPerPopulation = getDouble(node, "qty-per-population");
		minEcologyWork = getDouble(node, "min-ecology-work");
		buildQuality = getDouble(node, "build-quality");
		propaganda = getDouble(node, "propaganda");
	}

	@Override
	public String getTechType()
	{
		// The category constant that marks this object as a factory technology.
		return Technologies.factoryType;
	}

	public int getProduction()
	{
		return production;
	}

	public void setProduction(int production)
	{
		this.production = production;
	}

	public double getQtyPerPopulation()
	{
		return qtyPerPopulation;
	}

	public void setQtyPerPopulation(double qtyPerPopulation)
	{
		this.qtyPerPopulation = qtyPerPopulation;
	}

	public double getMinEcologyWork()
	{
		return minEcologyWork;
	}

	public void setMinEcologyWork(double minEcologyWork)
	{
		this.minEcologyWork = minEcologyWork;
	}

	public double getBuildQuality()
	{
		return buildQuality;
	}

	public void setBuildQuality(double buildQuality)
	{
		this.buildQuality = buildQuality;
	}

	public double getPropaganda()
	{
		return propaganda;
	}

	public void setPropaganda(double propaganda)
	{
		this.propaganda = propaganda;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		super.writeXml(writer);
		writer.addElement("production", production);
		writer.addElement("qty-per-population", qtyPerPopulation);
		writer.addElement("min-ecology-work", minEcologyWork);
		writer.addElement("build-quality", buildQuality);
		writer.addElement("propaganda", propaganda);
	}
}
