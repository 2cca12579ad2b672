package mot.common.morals;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * A moral policy a player may adopt. Each effect is optional (null when the choice has none):
 * bonuses to damage, influence and production, and a change to how other races rate the player.
 * Two choices are equal when they have the same name, so a reloaded choice equals the defined one.
 */
public class MoralChoice extends NamedObject {

	private String description;
	private Double damageBonus;
	private Double influenceBonus;
	private Double productionBonus;
	private Integer relationsBonus;

	public MoralChoice() {
	}

	/**
	 * Reads the elements written by writeXml.
	 */
	public MoralChoice(DomNode node) {
		// The name is read first, because equals and hashCode depend on it alone.
		super(node.getNodeValueByName_String("name"));
		this.description = node.getNodeValueByName_String("description");
		// A bonus stays null when its element is absent, meaning the choice has no such effect.
		this.damageBonus = node.getNodeValueByName_Double("damage-bonus");
		this.influenceBonus = node.getNodeValueByName_Double("influence-bonus");
		this.productionBonus = node.getNodeValueByName_Double("production-bonus");
		// Relations are whole rating points, unlike the fractional bonuses.
		this.relationsBonus = node.getNodeValueByName_Integer("relations-bonus");
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// The element names must stay in step with the DomNode constructor, or a reloaded choice
		// loses its effects.
		super.writeXml(writer);
		writer.addElement("description", this.description);
		writer.addElement("damage-bonus", this.damageBonus);
		writer.addElement("influence-bonus", this.influenceBonus);
		writer.addElement("production-bonus", this.productionBonus);
		writer.addElement("relations-bonus", this.relationsBonus);
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getDamageBonus() {
		return this.damageBonus;
	}

	public void setDamageBonus(Double damageBonus) {
		this.damageBonus = damageBonus;
	}

	public Double getInfluenceBonus() {
		return this.influenceBonus;
	}

	public void setInfluenceBonus(Double influenceBonus) {
		this.influenceBonus = influenceBonus;
	}

	public Double getProductionBonus() {
		return this.productionBonus;
	}

	public void setProductionBonus(Double productionBonus) {
		this.productionBonus = productionBonus;
	}

	/**
	 * The change, in rating points, to how other races rate a player that adopts this choice.
	 */
	public Integer getRelationsBonus() {
		return this.relationsBonus;
	}

	public void setRelationsBonus(Integer relationsBonus) {
		this.relationsBonus = relationsBonus;
	}

	@Override
	public boolean equals(Object other) {
		// Only the name counts: two choices with the same name but different bonuses are equal. An
		// instance of a subclass can also be equal.
		return other instanceof MoralChoice && Comp.same(getName(), ((MoralChoice)other).getName());
	}

	@Override
	public int hashCode() {
		// This must depend on the name alone to stay consistent with equals. A null name hashes to
		// 0.
		return getName() == null ? 0 : getName().hashCode();
	}
}
