/*
 * Describes boralium as a fixed resource with localized texts and no bonus: every bonus getter
 * returns zero. It is not listed in Resources.allResources, so Resources.getResource never returns
 * it.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourceBoralium extends Resource {

    @Override
    public String getName() {
        return L.boraliumName;
    }

    @Override
    public String getDescription() {
        return L.boraliumDescription;
    }

    @Override
    public String getTitle() {
        return L.boraliumTitle;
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
        // Like every other bonus here it is zero, so holding boralium changes no stat.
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
        return "resource-boralium";
    }

    @Override
    protected void writeXml(XMLWriter writer) {
    }

    /**
     * Returns false like the other resources; writeXml is empty as well.
     */
    @Override
    protected boolean isPersistable() {
        return false;
    }
}
