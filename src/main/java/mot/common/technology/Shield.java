/*
 * Holds one shield technology's figures, read from a data-file node and written back by writeXml
 * under the same element names after the base technology elements. Shields uses these figures to
 * pick shields. A cloak level or psi rating above 0 marks a cloak or psi shield. Only shields with
 * both at 0 count as defence shields, ranked by damage blocked and then by power.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * Protects a craft or a planet; some shields also cloak or ward off psi attacks.
 */
public class Shield extends Technology
{
	/**
	 * Power and damage blocked are what Shields sums over its shields and compares when picking
	 * the best shield.
	 */
	private double power;
	private double damageBlocked;
	private double dischargeRate;
	private double rechargeRate;
	private int cloakLevel;
	private int psiRating;

	public Shield()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Shield(DomNode node)
	{
		super(node);
		power = getDouble(node, "power");
		damageBlocked = getDouble(node, "damage-blocked");
		dischargeRate = getDouble(node, "discharge-rate");
		rechargeRate = getDouble(node, "recharge-rate");
		// Cloak level and psi rating are read as whole numbers, while the four figures above are
		// doubles.
		cloakLevel = node.getNodeValueByName_Int("cloak-level");
		psiRating = node.getNodeValueByName_Int("psi-rating");
	}

	@Override
	public String getTechType()
	{
		return Technologies.shieldType;
	}

	public double getPower()
	{
		return power;
	}

	public void setPower(double power)
	{
		this.power = power;
	}

	public double getDamageBlocked()
	{
		return damageBlocked;
	}

	public void setDamageBlocked(double damageBlocked)
	{
		this.damageBlocked = damageBlocked;
	}

	public double getDischargeRate()
	{
		return dischargeRate;
	}

	public void setDischargeRate(double dischargeRate)
	{
		this.dischargeRate = dischargeRate;
	}

	public double getRechargeRate()
	{
		return rechargeRate;
	}

	public void setRechargeRate(double rechargeRate)
	{
		this.rechargeRate = rechargeRate;
	}

	public int getCloakLevel()
	{
		return cloakLevel;
	}

	public void setCloakLevel(int cloakLevel)
	{
		this.cloakLevel = cloakLevel;
	}

	public int getPsiRating()
	{
		return psiRating;
	}

	public void setPsiRating(int psiRating)
	{
		this.psiRating = psiRating;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		super.writeXml(writer);
		writer.addElement("power", power);
		writer.addElement("damage-blocked", damageBlocked);
		writer.addElement("discharge-rate", dischargeRate);
		writer.addElement("recharge-rate", rechargeRate);
		writer.addElement("cloak-level", cloakLevel);
		writer.addElement("psi-rating", psiRating);
	}
}
