/*
 * Holds the battle power, commerce and influence of one computer, read from its data-file node
 * after the shared technology fields and written back under the same element names.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * A craft computer: battle power, and commerce and influence for its owner.
 */
public class Computer extends Technology
{
	/**
	 * Computers.getMostPowerfulComputer ranks its computers by this value.
	 */
	private int power;
	/**
	 * Computers reports the commerce of its single highest-commerce computer rather than a sum, so
	 * computers of commerce 2 and 5 give 5.
	 */
	private int commerce;
	private int influence;

	public Computer()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Computer(DomNode node)
	{
		super(node);
		power = node.getNodeValueByName_Int("power");
		commerce = node.getNodeValueByName_Int("commerce");
		influence = node.getNodeValueByName_Int("influence");
	}

	@Override
	public String getTechType()
	{
		return Technologies.computerType;
	}

	public int getPower()
	{
		return power;
	}

	public void setPower(int power)
	{
		this.power = power;
	}

	public int getCommerce()
	{
		return commerce;
	}

	public void setCommerce(int commerce)
	{
		this.commerce = commerce;
	}

	public int getInfluence()
	{
		return influence;
	}

	public void setInfluence(int influence)
	{
		this.influence = influence;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		super.writeXml(writer);
		writer.addElement("power", power);
		writer.addElement("commerce", commerce);
		writer.addElement("influence", influence);
	}
}
