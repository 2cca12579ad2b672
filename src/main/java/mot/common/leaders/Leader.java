package mot.common.leaders;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * A leader serving a player: known by the name of its details, it gains a level for every
 * EXPERIENCE_PER_LEVEL points of experience, starting at level 1.
 */
public abstract class Leader extends NamedObject {
    /**
     * Changing this moves every leader's level without touching the stored experience.
     */
    public static final int EXPERIENCE_PER_LEVEL = 100;

    private int experience;

    public Leader() {
    }

    public Leader(String name) {
        super(name);
    }

    public int getExperience() {
        return this.experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getLevel() {
        // Integer division truncates toward zero. Experience 0 to 99 gives level 1, 100 gives 2,
        // and -150 gives 0.
        return 1 + this.experience / EXPERIENCE_PER_LEVEL;
    }

    @Override
    protected void writeXml(XMLWriter writer) throws ApplicationError {
        super.writeXml(writer);
        // Experience is always written, even when it is 0.
        writer.addElement("experience", this.experience);
    }

    /**
     * A missing bonus counts as none.
     */
    protected static double toDoubleValue(Double value) {
        // For example, a null bonus gives 0.0 and a bonus of 0.25 gives 0.25.
        return value == null ? 0.0 : value.doubleValue();
    }

    protected static int toIntValue(Integer value) {
        return value == null ? 0 : value.intValue();
    }
}
