/*
 * Holds one special technology's modifiers, bonuses and counts for a craft, read from a data-file
 * node and written back by writeXml under the same element names, base technology elements first.
 * The constructor and writeXml walk the fields in the same alphabetical order. A new field
 * therefore belongs in the field list, the constructor, writeXml and a getter/setter pair. Setters
 * only assign, with no range checks.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * A special device for a craft: colony modules, battle and fleet bonuses, fighter bays,
 * holo crafts, repair and salvage. A colonise rating above 0 is the lowest terraforming, in
 * tenths, of a planet the special can colonise (8: 0.8).
 */
public class Special extends Technology
{
	/**
	 * Five fields are whole numbers read with getNodeValueByName_Int: can colonise rating,
	 * influence, berths, fighters and holo crafts. All the others are doubles read with getDouble.
	 */
	private double attackerModification;
	private double battleSpeedBonus;
	private double battleTurningBonus;
	private int canColoniseRating;
	private double defenderModification;
	/**
	 * Of the six fleet-prefixed fields, five mirror the attacker, defender, battle speed, battle
	 * turning and initiative fields one for one. Fleet range modification has no non-fleet
	 * counterpart.
	 */
	private double fleetAttackerModification;
	private double fleetBattleSpeedBonus;
	private double fleetBattleTurningBonus;
	private double fleetDefenderModification;
	private double fleetInitiativeBonus;
	private double fleetRangeModification;
	private int influence;
	private double initiativeBonus;
	private double maxDamageBonus;
	private double missileRetarget;
	/**
	 * The three qty fields are counts and stay whole numbers through reading and writing.
	 */
	private int qtyBerths;
	private int qtyFighters;
	private int qtyHoloCraft;
	private double repairEffect;
	private double salvageEffect;
	/**
	 * Like the other double fields, this stays 0.0 after the no-argument constructor until a
	 * setter or the DomNode constructor fills it.
	 */
	private double speedBonus;

	public Special()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Special(DomNode node)
	{
		// super(node) comes first so the base technology fields are filled before the special's
		// own.
		super(node);
		attackerModification = getDouble(node, "attacker-modification");
		battleSpeedBonus = getDouble(node, "battle-speed-bonus");
		battleTurningBonus = getDouble(node, "battle-turning-bonus");
		canColoniseRating = node.getNodeValueByName_Int("can-colonise-rating");
		defenderModification = getDouble(node, "defender-modification");
		fleetAttackerModification = getDouble(node, "fleet-attacker-modification");
		fleetBattleSpeedBonus = getDouble(node, "fleet-battle-speed-bonus");
		fleetBattleTurningBonus = getDouble(node, "fleet-battle-turning-bonus");
		fleetDefenderModification = getDouble(node, "fleet-defender-modification");
		fleetInitiativeBonus = getDouble(node, "fleet-initiative-bonus");
		fleetRangeModification = getDouble(node, "fleet-range-modification");
		influence = node.getNodeValueByName_Int("influence");
		initiativeBonus = getDouble(node, "initiative-bonus");
		maxDamageBonus = getDouble(node, "max-damage-bonus");
		missileRetarget = getDouble(node, "missile-retarget");
		qtyBerths = node.getNodeValueByName_Int("qty-berths");
		qtyFighters = node.getNodeValueByName_Int("qty-fighters");
		qtyHoloCraft = node.getNodeValueByName_Int("qty-holo-craft");
		repairEffect = getDouble(node, "repair-effect");
		salvageEffect = getDouble(node, "salvage-effect");
		// This is the last element read, and writeXml also ends with speed-bonus, which keeps the
		// two lists easy to compare.
		speedBonus = getDouble(node, "speed-bonus");
	}

	@Override
	public String getTechType()
	{
		// Technologies.specialType is the category string that sets specials apart from the other
		// technology kinds.
		return Technologies.specialType;
	}

	public double getAttackerModification()
	{
		return attackerModification;
	}

	public void setAttackerModification(double attackerModification)
	{
		this.attackerModification = attackerModification;
	}

	public double getBattleSpeedBonus()
	{
		return battleSpeedBonus;
	}

	public void setBattleSpeedBonus(double battleSpeedBonus)
	{
		this.battleSpeedBonus = battleSpeedBonus;
	}

	public double getBattleTurningBonus()
	{
		return battleTurningBonus;
	}

	public void setBattleTurningBonus(double battleTurningBonus)
	{
		this.battleTurningBonus = battleTurningBonus;
	}

	/**
	 * Under the class rule, a rating of 5 means the special can colonise planets with terraforming
	 * 0.5 and up. Compare the rating against the planet's terraforming times ten.
	 */
	public int getCanColoniseRating()
	{
		return canColoniseRating;
	}

	public void setCanColoniseRating(int canColoniseRating)
	{
		this.canColoniseRating = canColoniseRating;
	}

	public double getDefenderModification()
	{
		return defenderModification;
	}

	public void setDefenderModification(double defenderModification)
	{
		this.defenderModification = defenderModification;
	}

	/**
	 * The fleet counterpart of attacker modification, read from and written to its own
	 * fleet-attacker-modification element, independently of the non-fleet value.
	 */
	public double getFleetAttackerModification()
	{
		return fleetAttackerModification;
	}

	public void setFleetAttackerModification(double fleetAttackerModification)
	{
		this.fleetAttackerModification = fleetAttackerModification;
	}

	public double getFleetBattleSpeedBonus()
	{
		return fleetBattleSpeedBonus;
	}

	public void setFleetBattleSpeedBonus(double fleetBattleSpeedBonus)
	{
		this.fleetBattleSpeedBonus = fleetBattleSpeedBonus;
	}

	public double getFleetBattleTurningBonus()
	{
		return fleetBattleTurningBonus;
	}

	public void setFleetBattleTurningBonus(double fleetBattleTurningBonus)
	{
		this.fleetBattleTurningBonus = fleetBattleTurningBonus;
	}

	public double getFleetDefenderModification()
	{
		return fleetDefenderModification;
	}

	public void setFleetDefenderModification(double fleetDefenderModification)
	{
		this.fleetDefenderModification = fleetDefenderModification;
	}

	public double getFleetInitiativeBonus()
	{
		return fleetInitiativeBonus;
	}

	public void setFleetInitiativeBonus(double fleetInitiativeBonus)
	{
		this.fleetInitiativeBonus = fleetInitiativeBonus;
	}

	public double getFleetRangeModification()
	{
		return fleetRangeModification;
	}

	public void setFleetRangeModification(double fleetRangeModification)
	{
		this.fleetRangeModification = fleetRangeModification;
	}

	public int getInfluence()
	{
		return influence;
	}

	/**
	 * Assigns the whole-number influence, which writeXml writes back as the influence element.
	 */
	public void setInfluence(int influence)
	{
		this.influence = influence;
	}

	public double getInitiativeBonus()
	{
		return initiativeBonus;
	}

	public void setInitiativeBonus(double initiativeBonus)
	{
		this.initiativeBonus = initiativeBonus;
	}

	public double getMaxDamageBonus()
	{
		return maxDamageBonus;
	}

	public void setMaxDamageBonus(double maxDamageBonus)
	{
		this.maxDamageBonus = maxDamageBonus;
	}

	public double getMissileRetarget()
	{
		return missileRetarget;
	}

	public void setMissileRetarget(double missileRetarget)
	{
		this.missileRetarget = missileRetarget;
	}

	/**
	 * Berths, fighters and holo crafts are separate counts. Nothing here ties berths to fighters,
	 * so each is set and written on its own.
	 */
	public int getQtyBerths()
	{
		return qtyBerths;
	}

	public void setQtyBerths(int qtyBerths)
	{
		this.qtyBerths = qtyBerths;
	}

	public int getQtyFighters()
	{
		return qtyFighters;
	}

	public void setQtyFighters(int qtyFighters)
	{
		this.qtyFighters = qtyFighters;
	}

	public int getQtyHoloCraft()
	{
		return qtyHoloCraft;
	}

	public void setQtyHoloCraft(int qtyHoloCraft)
	{
		this.qtyHoloCraft = qtyHoloCraft;
	}

	/**
	 * Repair and salvage effects are plain doubles read from repair-effect and salvage-effect,
	 * with no scaling on reading or writing.
	 */
	public double getRepairEffect()
	{
		return repairEffect;
	}

	public void setRepairEffect(double repairEffect)
	{
		this.repairEffect = repairEffect;
	}

	public double getSalvageEffect()
	{
		return salvageEffect;
	}

	public void setSalvageEffect(double salvageEffect)
	{
		this.salvageEffect = salvageEffect;
	}

	public double getSpeedBonus()
	{
		return speedBonus;
	}

	public void setSpeedBonus(double speedBonus)
	{
		this.speedBonus = speedBonus;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		// Base elements go first, then the special's own in the order the constructor reads them.
		// Keep both lists in step when adding or renaming an element.
		super.writeXml(writer);
		writer.addElement("attacker-modification", attackerModification);
		writer.addElement("battle-speed-bonus", battleSpeedBonus);
		writer.addElement("battle-turning-bonus", battleTurningBonus);
		writer.addElement("can-colonise-rating", canColoniseRating);
		writer.addElement("defender-modification", defenderModification);
		writer.addElement("fleet-attacker-modification", fleetAttackerModification);
		writer.addElement("fleet-battle-speed-bonus", fleetBattleSpeedBonus);
		writer.addElement("fleet-battle-turning-bonus", fleetBattleTurningBonus);
		writer.addElement("fleet-defender-modification", fleetDefenderModification);
		writer.addElement("fleet-initiative-bonus", fleetInitiativeBonus);
		writer.addElement("fleet-range-modification", fleetRangeModification);
		writer.addElement("influence", influence);
		writer.addElement("initiative-bonus", initiativeBonus);
		writer.addElement("max-damage-bonus", maxDamageBonus);
		writer.addElement("missile-retarget", missileRetarget);
		writer.addElement("qty-berths", qtyBerths);
		writer.addElement("qty-fighters", qtyFighters);
		writer.addElement("qty-holo-craft", qtyHoloCraft);
		writer.addElement("repair-effect", repairEffect);
		writer.addElement("salvage-effect", salvageEffect);
		writer.addElement("speed-bonus", speedBonus);
	}
}
