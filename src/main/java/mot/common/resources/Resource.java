/*
 * Defines the constant, read-only description of one resource type: its localized texts and the
 * fixed bonuses it grants. Psi and cloak bonuses are whole numbers, and the other four bonuses are
 * floats.
 */
package mot.common.resources;

import mot.common.bean.NamedObjectI;
import mot.common.xml.XMLBean;

public abstract class Resource extends XMLBean implements NamedObjectI {
    @Override
    public abstract String getName();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract int getPsiBonus();

    public abstract int getCloakBonus();

    public abstract float getSpeedBonus();

    public abstract float getDamageBonus();

    public abstract float getMaxDamageBonus();

    public abstract float getShieldBonus();
}
