/*
 * Holds the bonus values of one general and moves them to and from XML. The constructor reads each
 * bonus from a DomNode by element name, and writeXml writes the same names back after the base
 * LeaderDetails content, so a written record can be read back. Every bonus is a wrapper type that
 * can hold null. GeneralLeader treats a null value as "this general has no such bonus", and its
 * getters unwrap the stored values into primitives.
 */
package mot.common.leaders;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class GeneralDetails extends LeaderDetails {

    /**
     * Stays null until the DomNode constructor or a setter assigns it, because the no-argument
     * constructor sets nothing.
     */
    private Double battleTurningBonus;
    private Double battleSpeedBonus;
    private Double maxDamageBonus;
    private Double damageBonus;
    private Double speedBonus;
    private Integer cloakLevel;
    /**
     * Is also reachable through getInitiativeBonus and setInitiativeBonus, which GeneralLeader
     * uses.
     */
    public Double initiativeBonus;
    private Double assaultBonus;
    private Double shieldPowerBonus;

    public GeneralDetails() {
    }

    /**
     * Each bonus is read by element name; the names must match those written in writeXml so a
     * written record reads back the same.
     */
    public GeneralDetails(DomNode node) {
        // Runs before the bonus reads so the base class fills its own fields first, including the
        // name that GeneralLeader passes to Leader.
        super(node);
        this.battleTurningBonus = node.getNodeValueByName_Double("battle-turning-bonus");
        this.battleSpeedBonus = node.getNodeValueByName_Double("battle-speed-bonus");
        this.maxDamageBonus = node.getNodeValueByName_Double("max-damage-bonus");
        this.damageBonus = node.getNodeValueByName_Double("damage-bonus");
        this.speedBonus = node.getNodeValueByName_Double("speed-bonus");
        this.cloakLevel = node.getNodeValueByName_Integer("cloak-level");
        this.initiativeBonus = node.getNodeValueByName_Double("initiative-bonus");
        this.assaultBonus = node.getNodeValueByName_Double("assault-bonus");
        this.shieldPowerBonus = node.getNodeValueByName_Double("shield-power-bonus");
    }

    @Override
    protected void writeXml(XMLWriter writer) throws ApplicationError {
        // Writes the base elements first, then one element per bonus; each name here must match
        // the one read in the constructor, or that bonus is lost on a round trip.
        super.writeXml(writer);
        writer.addElement("battle-turning-bonus", this.battleTurningBonus);
        writer.addElement("battle-speed-bonus", this.battleSpeedBonus);
        writer.addElement("max-damage-bonus", this.maxDamageBonus);
        writer.addElement("damage-bonus", this.damageBonus);
        writer.addElement("speed-bonus", this.speedBonus);
        // The cloak level goes through the Integer overload of addElement, matching the Integer
        // read in the constructor.
        writer.addElement("cloak-level", this.cloakLevel);
        writer.addElement("initiative-bonus", this.initiativeBonus);
        writer.addElement("assault-bonus", this.assaultBonus);
        writer.addElement("shield-power-bonus", this.shieldPowerBonus);
    }

    @Override
    protected String getElementName() {
        // Names the element that wraps this record; GeneralLeader writes its own, different
        // element name.
        return "general";
    }

    /**
     * Each setter replaces the stored value; passing null makes the matching has method in
     * GeneralLeader return false.
     */
    public void setBattleTurningBonus(Double battleTurningBonus) {
        this.battleTurningBonus = battleTurningBonus;
    }

    public Double getBattleTurningBonus() {
        return this.battleTurningBonus;
    }

    public void setBattleSpeedBonus(Double battleSpeedBonus) {
        this.battleSpeedBonus = battleSpeedBonus;
    }

    public Double getBattleSpeedBonus() {
        return this.battleSpeedBonus;
    }

    public void setMaxDamageBonus(Double maxDamageBonus) {
        this.maxDamageBonus = maxDamageBonus;
    }

    public Double getMaxDamageBonus() {
        return this.maxDamageBonus;
    }

    public void setSpeedBonus(Double speedBonus) {
        this.speedBonus = speedBonus;
    }

    public Double getSpeedBonus() {
        return this.speedBonus;
    }

    public void setCloakLevel(Integer cloakLevel) {
        this.cloakLevel = cloakLevel;
    }

    public Integer getCloakLevel() {
        return this.cloakLevel;
    }

    public void setInitiativeBonus(Double initiativeBonus) {
        this.initiativeBonus = initiativeBonus;
    }

    public Double getInitiativeBonus() {
        return this.initiativeBonus;
    }

    public void setAssaultBonus(Double assaultBonus) {
        this.assaultBonus = assaultBonus;
    }

    public Double getAssaultBonus() {
        return this.assaultBonus;
    }

    public void setDamageBonus(Double damageBonus) {
        this.damageBonus = damageBonus;
    }

    public Double getDamageBonus() {
        return this.damageBonus;
    }

    /**
     * Unlike the other bonuses it is only set by the DomNode constructor.
     */
    public Double getShieldPowerBonus() {
        return shieldPowerBonus;
    }
}
