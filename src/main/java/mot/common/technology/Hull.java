package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * The body of a craft or of an orbital. Its group tells what it is: "BattleStation", "Outpost",
 * "SpaceStation" and "MiningStation" are orbitals, any other group is a craft hull.
 */
public class Hull extends Technology
{
	/**
	 * These are the only group names that mark an orbital hull. The match is exact and
	 * case-sensitive.
	 */
	public static final String BATTLE_STATION = "BattleStation";
	public static final String OUTPOST = "Outpost";
	public static final String SPACE_STATION = "SpaceStation";
	public static final String MINING_STATION = "MiningStation";

	private int maxDamage;
	private int crew;
	private String meta;
	private double battleMovementCost;
	private double battleTurningCost;
	private double costToBuildFactor;

	public Hull()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Hull(DomNode node)
	{
		super(node);
		maxDamage = node.getNodeValueByName_Int("max-damage");
		crew = node.getNodeValueByName_Int("crew");
		meta = node.getNodeValueByName_String("meta");
		battleMovementCost = getDouble(node, "battle-movement-cost");
		battleTurningCost = getDouble(node, "battle-turning-cost");
		costToBuildFactor = getDouble(node, "cost-to-build-factor");
	}

	@Override
	public String getTechType()
	{
		return Technologies.hullType;
	}

	public int getMaxDamage()
	{
		return maxDamage;
	}

	public void setMaxDamage(int maxDamage)
	{
		this.maxDamage = maxDamage;
	}

	public int getCrew()
	{
		return crew;
	}

	public void setCrew(int crew)
	{
		this.crew = crew;
	}

	public String getMeta()
	{
		return meta;
	}

	public void setMeta(String meta)
	{
		this.meta = meta;
	}

	public double getBattleMovementCost()
	{
		return battleMovementCost;
	}

	public void setBattleMovementCost(double battleMovementCost)
	{
		this.battleMovementCost = battleMovementCost;
	}

	public double getBattleTurningCost()
	{
		return battleTurningCost;
	}

	public void setBattleTurningCost(double battleTurningCost)
	{
		this.battleTurningCost = battleTurningCost;
	}

	public double getCostToBuildFactor()
	{
		return costToBuildFactor;
	}

	public void setCostToBuildFactor(double costToBuildFactor)
	{
		this.costToBuildFactor = costToBuildFactor;
	}

	public boolean isBattleStation()
	{
		// A null group is never a battle station, because the constant is the receiver of equals.
		return BATTLE_STATION.equals(getGroup());
	}

	public boolean isOutpost()
	{
		return OUTPOST.equals(getGroup());
	}

	/**
	 * @return true for a space station hull, a mining station included
	 */
	public boolean isSpaceStation()
	{
		// A mining station hull answers true here, so getBiggestSpaceStationHull may return one.
		return SPACE_STATION.equals(getGroup()) || MINING_STATION.equals(getGroup());
	}

	/**
	 * @return true for the hull of a craft, false for that of an orbital
	 */
	public boolean isCraftHull()
	{
		// A hull counts as a craft hull when its group is none of the four orbital groups,
		// including when its group is null.
		return !isBattleStation() && !isOutpost() && !isSpaceStation() && !MINING_STATION.equals(getGroup());
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		// Keep these element names identical to the ones the node constructor reads.
		super.writeXml(writer);
		writer.addElement("max-damage", maxDamage);
		writer.addElement("crew", crew);
		writer.addElement("meta", meta);
		writer.addElement("battle-movement-cost", battleMovementCost);
		writer.addElement("battle-turning-cost", battleTurningCost);
		writer.addElement("cost-to-build-factor", costToBuildFactor);
	}
}
