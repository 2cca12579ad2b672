/*
 * Describes tritan ore as a fixed resource that gives only a maximum-damage bonus. Its texts come
 * from L, its writeXml is empty, and it reports itself as not persistable.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourceTritanOre extends Resource {

    @Override
    public String getName() {
        return L.tritanOreName;
    }

    @Override
    public String getDescription() {
        return L.tritanOreDescription;
    }

    @Override
    public String getTitle() {
        return L.tritanOreTitle;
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
        // Same value as energy spores' maximum-damage bonus, but without the shield bonus that
        // energy spores also give.
        return 0.5f;
    }

    @Override
    public float getShieldBonus() {
        return 0.0f;
    }

    @Override
    protected String getElementName() {
        return "resource-tritan-ore";
    }

    @Override
    protected void writeXml(XMLWriter writer) {
    }

    @Override
    protected boolean isPersistable() {
        return false;
    }
}
