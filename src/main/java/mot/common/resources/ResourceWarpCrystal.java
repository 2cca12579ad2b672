/*
 * Describes warp crystal as a fixed resource whose only non-zero bonus is speed. Its texts come
 * from L. It writes no XML content and is not persistable.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourceWarpCrystal extends Resource {
    @Override
    public String getDescription() {
        return L.warpCrystalDescription;
    }

    @Override
    public String getName() {
        return L.warpCrystalName;
    }

    @Override
    public String getTitle() {
        return L.warpCrystalTitle;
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
        // The only non-zero speed bonus among these resources; all other bonus getters in this
        // class return zero.
        return 0.25f;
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
        return "resource-warp-crystal";
    }

    @Override
    protected void writeXml(XMLWriter writer) {
    }

    @Override
    protected boolean isPersistable() {
        return false;
    }
}
