/*
 * Describes cloak palm as a fixed resource whose only bonus is to cloaking. Its texts come from L.
 * It writes nothing to XML and is not persistable.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourceCloakPalm extends Resource {

    @Override
    public String getName() {
        return L.cloakPalmName;
    }

    @Override
    public String getDescription() {
        return L.cloakPalmDescription;
    }

    @Override
    public String getTitle() {
        return L.cloakPalmTitle;
    }

    @Override
    public int getPsiBonus() {
        return 0;
    }

    @Override
    public int getCloakBonus() {
        // A whole-number cloak bonus, the only non-zero bonus of this resource; the float bonuses
        // all return zero.
        return 150;
    }

    @Override
    public float getSpeedBonus() {
        return 0.0f;
    }

    @Override
    public float getDamageBonus() {
        return 0.0f;
    }

    @Override
    public float getMaxDamageBonus() {
        return 0.0f;
    }

    @Override
    public float getShieldBonus() {
        return 0.0f;
    }

    @Override
    protected String getElementName() {
        return "resource-cloak-palm";
    }

    @Override
    protected void writeXml(XMLWriter writer) {
    }

    @Override
    protected boolean isPersistable() {
        return false;
    }
}
