/*
 * Carries a craft design's statistics as nine figures held as doubles and ten explaining texts.
 * The no-argument constructor builds it, the setters fill it one field at a time, and the getters
 * read it back. As a CommandResult, it names its result element and writes its figures and then
 * its texts as child elements, after whatever the base class writes.
 */
package mot.common.bean;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * The figures of a craft design as a craft of it would have them in battle and in the galaxy,
 * each with the text that explains how it was worked out: the answer to a request for a design's
 * statistics.
 */
public class CraftDesignStatistics extends CommandResult {

	/**
	 * Each figure stays 0.0 until its setter is called, and writeXml writes that 0.0 like any
	 * other value.
	 */
	private double battleSpeed;
	private double warpSpeed;
	private double manouverability;
	private double maxDamage;
	private double cloak;
	private double psi;
	private double assaultBonus;
	private double initiative;
	private double attackBonus;
	/**
	 * There is one text per figure, in the same order, and each stays null until set; writeXml
	 * passes the texts on as they stand, null included.
	 */
	private String battleSpeedDescription;
	private String warpSpeedDescription;
	private String manouverabilityDescription;
	private String maxDamageDescription;
	private String cloakDescription;
	private String psiDescription;
	private String assaultBonusDescription;
	private String initiativeDescription;
	private String attackBonusDescription;
	/**
	 * The defence bonus is carried only as this text, because the class holds no numeric field for
	 * it.
	 */
	private String defenceBonusDescription;

	/**
	 * Leaves every figure at 0.0 and every text null, so a caller must set each value it wants
	 * sent.
	 */
	public CraftDesignStatistics() {
	}

	/**
	 * Each getter and setter below reads or stores its field directly, with no checks or rounding,
	 * so the value a setter takes is the value writeXml writes.
	 */
	public double getBattleSpeed() {
		return battleSpeed;
	}

	public void setBattleSpeed(double battleSpeed) {
		this.battleSpeed = battleSpeed;
	}

	public double getWarpSpeed() {
		return warpSpeed;
	}

	public void setWarpSpeed(double warpSpeed) {
		this.warpSpeed = warpSpeed;
	}

	public double getManouverability() {
		return manouverability;
	}

	/**
	 * The element written for this figure in writeXml uses the same spelling, manouverability.
	 */
	public void setManouverability(double manouverability) {
		this.manouverability = manouverability;
	}

	public double getMaxDamage() {
		return maxDamage;
	}

	public void setMaxDamage(double maxDamage) {
		this.maxDamage = maxDamage;
	}

	public double getCloak() {
		return cloak;
	}

	public void setCloak(double cloak) {
		this.cloak = cloak;
	}

	public double getPsi() {
		return psi;
	}

	public void setPsi(double psi) {
		this.psi = psi;
	}

	public double getAssaultBonus() {
		return assaultBonus;
	}

	public void setAssaultBonus(double assaultBonus) {
		this.assaultBonus = assaultBonus;
	}

	public double getInitiative() {
		return initiative;
	}

	public void setInitiative(double initiative) {
		this.initiative = initiative;
	}

	public double getAttackBonus() {
		return attackBonus;
	}

	public void setAttackBonus(double attackBonus) {
		this.attackBonus = attackBonus;
	}

	public String getBattleSpeedDescription() {
		return battleSpeedDescription;
	}

	public void setBattleSpeedDescription(String battleSpeedDescription) {
		this.battleSpeedDescription = battleSpeedDescription;
	}

	public String getWarpSpeedDescription() {
		return warpSpeedDescription;
	}

	public void setWarpSpeedDescription(String warpSpeedDescription) {
		this.warpSpeedDescription = warpSpeedDescription;
	}

	public String getManouverabilityDescription() {
		return manouverabilityDescription;
	}

	public void setManouverabilityDescription(String manouverabilityDescription) {
		this.manouverabilityDescription = manouverabilityDescription;
	}

	public String getMaxDamageDescription() {
		return maxDamageDescription;
	}

	public void setMaxDamageDescription(String maxDamageDescription) {
		this.maxDamageDescription = maxDamageDescription;
	}

	public String getCloakDescription() {
		return cloakDescription;
	}

	public void setCloakDescription(String cloakDescription) {
		this.cloakDescription = cloakDescription;
	}

	public String getPsiDescription() {
		return psiDescription;
	}

	public void setPsiDescription(String psiDescription) {
		this.psiDescription = psiDescription;
	}

	public String getAssaultBonusDescription() {
		return assaultBonusDescription;
	}

	public void setAssaultBonusDescription(String assaultBonusDescription) {
		this.assaultBonusDescription = assaultBonusDescription;
	}

	public String getInitiativeDescription() {
		return initiativeDescription;
	}

	public void setInitiativeDescription(String initiativeDescription) {
		this.initiativeDescription = initiativeDescription;
	}

	public String getAttackBonusDescription() {
		return attackBonusDescription;
	}

	public void setAttackBonusDescription(String attackBonusDescription) {
		this.attackBonusDescription = attackBonusDescription;
	}

	public String getDefenceBonusDescription() {
		return defenceBonusDescription;
	}

	public void setDefenceBonusDescription(String defenceBonusDescription) {
		this.defenceBonusDescription = defenceBonusDescription;
	}

	/**
	 * Gives the base class the element name under which this result is written.
	 */
	@Override
	protected String getResultElementName() {
		return "craft-design-statistics";
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// This call comes first, so the base class's own content comes before the figures; moving
		// it would change the order of elements in the output.
		super.writeXml(writer);
		// The figures go out in field order, one element each.
		writer.addElement("battle-speed", battleSpeed);
		writer.addElement("warp-speed", warpSpeed);
		writer.addElement("manouverability", manouverability);
		writer.addElement("max-damage", maxDamage);
		writer.addElement("cloak", cloak);
		writer.addElement("psi", psi);
		writer.addElement("assault-bonus", assaultBonus);
		writer.addElement("initiative", initiative);
		writer.addElement("attack-bonus", attackBonus);
		// The texts follow the figures in the same order and end with the defence bonus text,
		// which has no figure before it.
		writer.addElement("battle-speed-description", battleSpeedDescription);
		writer.addElement("warp-speed-description", warpSpeedDescription);
		writer.addElement("manouverability-description", manouverabilityDescription);
		writer.addElement("max-damage-description", maxDamageDescription);
		writer.addElement("cloak-description", cloakDescription);
		writer.addElement("psi-description", psiDescription);
		writer.addElement("assault-bonus-description", assaultBonusDescription);
		writer.addElement("initiative-description", initiativeDescription);
		writer.addElement("attack-bonus-description", attackBonusDescription);
		writer.addElement("defence-bonus-description", defenceBonusDescription);
	}
}
