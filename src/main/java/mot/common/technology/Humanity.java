package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * A social advance, such as better trade routes.
 */
public class Humanity extends Technology
{
	private double tradeRouteBonus;

	public Humanity()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Humanity(DomNode node)
	{
		super(node);
		tradeRouteBonus = getDouble(node, "trade-route-bonus");
	}

	@Override
	public String getTechType()
	{
		return Technologies.humanityType;
	}

	public double getTradeRouteBonus()
	{
		return tradeRouteBonus;
	}

	public void setTradeRouteBonus(double tradeRouteBonus)
	{
		this.tradeRouteBonus = tradeRouteBonus;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		super.writeXml(writer);
		writer.addElement("trade-route-bonus", tradeRouteBonus);
	}
}
