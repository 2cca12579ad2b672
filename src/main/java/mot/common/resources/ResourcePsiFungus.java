/*
 * Describes psi fungus as a fixed resource that gives only a psi bonus. Its localized texts come
 * from L, and it writes no XML content and is not persistable.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourcePsiFungus extends Resource {

    @Override
    public String getName() {
        return L.psiFungusName;
    }

    @Override
    public String getDescription() {
        return L.psiFungusDescription;
    }

    @Override
    public String getTitle() {
        return L.psiFungusTitle;
    }

    @Override
    public int getPsiBonus() {
        // A whole-number psi bonus; this is the only resource in the list with a non-zero psi
        // value.
        return 15;
    }

    @Override
    public int getCloakBonus() {
        return 0;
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
        return "resource-psi-fungus";
    }

    @Override
    protected void writeXml(XMLWriter writer) {
    }

    @Override
    protected boolean isPersistable() {
        return false;
    }
}
