/*
 * Describes anti-matter as a fixed resource whose only non-zero bonus is damage. Its texts come
 * from the localization class L. It writes no XML content and reports itself as not persistable.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourceAntiMatter extends Resource {

    @Override
    public String getName() {
        return L.antiMatterName;
    }

    @Override
    public String getDescription() {
        return L.antiMatterDescription;
    }

    @Override
    public String getTitle() {
        return L.antiMatterTitle;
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
        // The only non-zero bonus of this resource; every other bonus getter here returns zero.
        return 0.25f;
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
        return "resource-anti-matter";
    }

    @Override
    protected void writeXml(XMLWriter writer) {
    }

    /**
     * Resources are fixed definitions, so their writeXml is empty and they are not persisted.
     */
    @Override
    protected boolean isPersistable() {
        return false;
    }
}
