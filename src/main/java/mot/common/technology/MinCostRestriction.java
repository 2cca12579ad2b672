package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * Holds a technology back from research until its owner has put at least minCost research into
 * the technologies it knows or has missed.
 */
public class MinCostRestriction extends XMLBean
{
	private int minCost;

	public MinCostRestriction()
	{
	}

	public void setMinCost(int minCost)
	{
		this.minCost = minCost;
	}

	/**
	 * Missed technologies count as if researched, as they do for opening the tree.
	 */
	public boolean isSatisfied(TechnologyOwner owner) throws ApplicationError
	{
		int spent = 0;
		TechnologyList known = owner.getTechnologies();
		if (known != null)
			spent += known.getCostToResearch();
		TechnologyList missed = owner.getMissedTechnologies();
		if (missed != null)
			spent += missed.getAllExcluding(known).getCostToResearch();
		// Reaching minCost exactly is enough: 500 spent meets a minimum of 500.
		return spent >= minCost;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		writer.addElement("min-cost", minCost);
	}
}
