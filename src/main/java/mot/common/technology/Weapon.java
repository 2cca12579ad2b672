/*
 * Describes a weapon technology by its damage, range, degredation, variance, shots, the most a
 * craft or planet may carry, animation type and three flags, all read from a data-file node and
 * written back by writeXml. writeXml uses the same element names the constructor reads, so a
 * written weapon reads back with the same values. attack is true unless the node has an attack
 * element. A quantity of shots of 0 or less counts as infinite, through hasInfiniteShots.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * A weapon for crafts and planets. A quantity of shots of 0 or less means it never runs out.
 */
public class Weapon extends Technology
{
	private double damage;
	private int range;
	private double degredation;
	private double variance;
	private int qtyShots;
	private int maxQtyOnCraft;
	private int maxQtyOnPlanet;
	private String animationType;
	/**
	 * A node without an attack element gives an attacking weapon.
	 */
	private boolean attack = true;
	private boolean ground;
	private boolean usesDish;

	public Weapon()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Weapon(DomNode node)
	{
		// The common technology fields are read first, by Technology.
		super(node);
		damage = getDouble(node, "damage");
		range = node.getNodeValueByName_Int("range");
		degredation = getDouble(node, "degredation");
		variance = getDouble(node, "variance");
		qtyShots = node.getNodeValueByName_Int("qty-shots");
		maxQtyOnCraft = node.getNodeValueByName_Int("max-qty-on-craft");
		maxQtyOnPlanet = node.getNodeValueByName_Int("max-qty-on-planet");
		animationType = node.getNodeValueByName_String("animation-type");
		// attack is only read when its element is present, so the default of true holds otherwise;
		// ground and uses-dish are read without such a check.
		if (node.getNodesByName("attack").length > 0)
			attack = getBoolean(node, "attack");
		ground = getBoolean(node, "ground");
		usesDish = getBoolean(node, "uses-dish");
	}

	@Override
	public String getTechType()
	{
		// Lists such as Weapons use this type to pick weapon technologies by name.
		return Technologies.weaponType;
	}

	public double getDamage()
	{
		return damage;
	}

	public void setDamage(double damage)
	{
		this.damage = damage;
	}

	public int getRange()
	{
		return range;
	}

	public void setRange(int range)
	{
		this.range = range;
	}

	public double getDegredation()
	{
		return degredation;
	}

	public void setDegredation(double degredation)
	{
		this.degredation = degredation;
	}

	public double getVariance()
	{
		return variance;
	}

	public void setVariance(double variance)
	{
		this.variance = variance;
	}

	public int getQtyShots()
	{
		// 0 or less means the weapon never runs out; see hasInfiniteShots.
		return qtyShots;
	}

	public void setQtyShots(int qtyShots)
	{
		this.qtyShots = qtyShots;
	}

	public int getMaxQtyOnCraft()
	{
		return maxQtyOnCraft;
	}

	public void setMaxQtyOnCraft(int maxQtyOnCraft)
	{
		this.maxQtyOnCraft = maxQtyOnCraft;
	}

	public int getMaxQtyOnPlanet()
	{
		return maxQtyOnPlanet;
	}

	public void setMaxQtyOnPlanet(int maxQtyOnPlanet)
	{
		this.maxQtyOnPlanet = maxQtyOnPlanet;
	}

	public String getAnimationType()
	{
		return animationType;
	}

	public void setAnimationType(String animationType)
	{
		this.animationType = animationType;
	}

	public boolean isAttack()
	{
		return attack;
	}

	public void setAttack(boolean attack)
	{
		this.attack = attack;
	}

	public boolean isGround()
	{
		return ground;
	}

	public void setGround(boolean ground)
	{
		this.ground = ground;
	}

	/**
	 * @return true for a weapon fired from the hull's dish rather than its fire points
	 */
	public boolean usesDish()
	{
		return usesDish;
	}

	public void setUsesDish(boolean usesDish)
	{
		this.usesDish = usesDish;
	}

	/**
	 * @return true for a weapon that never runs out of shots
	 */
	public boolean hasInfiniteShots()
	{
		// qtyShots 0 or -1 gives true and 1 gives false; Weapons uses this to find its strongest
		// attack weapon that never runs out.
		return qtyShots <= 0;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		// Common fields are written first, as the constructor reads them first.
		super.writeXml(writer);
		writer.addElement("damage", damage);
		writer.addElement("range", range);
		// "degredation" must match the element name the constructor reads, or the value will not
		// read back.
		writer.addElement("degredation", degredation);
		writer.addElement("variance", variance);
		writer.addElement("qty-shots", qtyShots);
		writer.addElement("max-qty-on-craft", maxQtyOnCraft);
		writer.addElement("max-qty-on-planet", maxQtyOnPlanet);
		writer.addElement("animation-type", animationType);
		// attack is always written, so false survives a write and read instead of falling back to
		// the default of true.
		writer.addElement("attack", attack);
		writer.addElement("ground", ground);
		writer.addElement("uses-dish", usesDish);
	}
}
