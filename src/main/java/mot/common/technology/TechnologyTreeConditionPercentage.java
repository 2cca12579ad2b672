package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * Opens a node of the technology tree once its owner knows a share of the technologies that the
 * gateway technology opens. Missed technologies, and nodes that have a condition themselves, do
 * not count.
 */
public class TechnologyTreeConditionPercentage extends XMLBean
{
	private Technology gateway;
	private double percentage;

	/**
	 * Left for TechnologyTreeNode to fill through setGateway and setPercentage while it reads the
	 * tree data file.
	 */
	TechnologyTreeConditionPercentage()
	{
	}

	/**
	 * @param percentage the share needed, from 0 to 1
	 */
	public TechnologyTreeConditionPercentage(Technology gateway, double percentage)
	{
		this.gateway = gateway;
		this.percentage = percentage;
	}

	/**
	 * @param fullName the full name of the gateway technology
	 */
	public void setGateway(String fullName) throws ApplicationError
	{
		gateway = Technologies.getTechnology(fullName);
	}

	public void setPercentage(double percentage)
	{
		this.percentage = percentage;
	}

	/**
	 * @param missed the technologies not to count, or null for the owner's missed technologies
	 */
	public boolean isSatisfied(TechnologyOwner owner, TechnologyList missed) throws ApplicationError
	{
		// If the owner has no missed list either, nothing is left out of the count.
		if (missed == null)
			missed = owner.getMissedTechnologies();
		TechnologyList known = owner.getTechnologies();
		int counted = 0;
		int discovered = 0;
		TechnologyTreeNode[] nodes = TechnologyTree.getInstance().getNodesAsArray();
		for (int i = 0; i < nodes.length; i++)
		{
			// Only nodes with no condition of their own that list the gateway among their parents
			// are counted.
			if (nodes[i].getCondition() == null && nodes[i].hasParent(gateway)
				&& (missed == null || !missed.contains(nodes[i].getNode())))
			{
				counted++;
				if (known != null && known.contains(nodes[i].getNode()))
					discovered++;
			}
		}
		// With 4 counted and a share of 0.5, 2 discovered are enough. A gateway that opens nothing
		// never holds a node back.
		return counted == 0 || discovered >= percentage * counted;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		writer.addElement("gateway", gateway.getFullName());
		writer.addElement("percentage", percentage);
	}
}
