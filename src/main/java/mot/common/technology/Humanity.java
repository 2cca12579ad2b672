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
	private int tradeRouteRange;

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
		// The range is read as a number and cut to an int, so 2.9 in the file becomes 2.
		tradeRouteRange = (int)getDouble(node, "trade-route-range");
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

	/**
	 * @return how far apart two solar systems may be for a trade route between them, 0 for none
	 */
	public int getTradeRouteRange()
	{
		return tradeRouteRange;
	}

	public void setTradeRouteRange(int tradeRouteRange)
	{
		this.tradeRouteRange = tradeRouteRange;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		super.writeXml(writer);
		writer.addElement("trade-route-bonus", tradeRouteBonus);
		// The range is written as an int, so a value cut when read comes back unchanged.
		writer.addElement("trade-route-range", tradeRouteRange);
	}
}
