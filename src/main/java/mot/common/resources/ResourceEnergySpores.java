/*
 * Describes energy spores as a fixed resource that raises both the maximum-damage and shield
 * bonuses. Its texts come from L. Like the other resources it writes no XML and is not
 * persistable.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourceEnergySpores extends Resource {

    @Override
    public String getName() {
        return L.energySporesName;
    }

    @Override
    public String getDescription() {
        return L.energySporesDescription;
    }

    @Override
    public String getTitle() {
        return L.energySporesTitle;
    }

    @Override
    public int getPsiBonus() {
        return 0;
    }

    @Override
    public int getCloakBonus() {
        return 0;
    }

    @Override
    public float getSpeedBonus() {
        return 0;
    }

    @Override
    public float getDamageBonus() {
        return 0.0f;
    }

    @Override
    public float getMaxDamageBonus() {
        // Equal to the shield bonus below; these are the only two non-zero bonuses this resource
        // gives.
        return 0.5f;
    }

    @Override
    public float getShieldBonus() {
        return 0.5f;
    }

    @Override
    protected String getElementName() {
        return "resource-energy-spores";
    }

    @Override
    protected void writeXml(XMLWriter writer) {
    }

    @Override
    protected boolean isPersistable() {
        return false;
    }
}
