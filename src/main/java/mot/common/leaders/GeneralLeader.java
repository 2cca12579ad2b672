/*
 * Represents a general in play, keeping only a name and experience in Leader and finding the
 * general's bonus details by that name. getDetails looks the details up in GeneralDetailsList on
 * first use and caches them; it throws ApplicationError when no entry exists. The has methods
 * report whether a bonus value is non-null, and the getters unwrap the same values into
 * primitives, so each of them depends on getDetails succeeding.
 */
package mot.common.leaders;

import mot.common.util.ApplicationError;

public class GeneralLeader extends Leader {
    /**
     * Transient, so Java serialization skips it; after deserialization it is null and getDetails
     * reloads it by name.
     */
    private transient GeneralDetails details;

    /**
     * Leaves details null; getDetails fills it later from getName, so the name must be set by
     * then.
     */
    public GeneralLeader() {
    }

    public GeneralLeader(GeneralDetails details) {
        super(details.getName());
        this.details = details;
    }

    /**
     * Sets experience after the name-only super call, since that call does not take an experience
     * value.
     */
    public GeneralLeader(GeneralDetails details, int experience) {
        super(details.getName());
        this.details = details;
        setExperience(experience);
    }

    /**
     * Looks up the details only while the cache is null; a failed lookup leaves it null, so each
     * later call retries the lookup and throws again.
     */
    public GeneralDetails getDetails() throws ApplicationError {
        if (this.details == null) {
            this.details = GeneralDetailsList.getInstance().getGeneralDetails(getName());
        }
        // Second check catches a lookup that found no general of this name, for example a name
        // missing from GeneralDetailsList.
        if (this.details == null) {
            throw new ApplicationError("General.getDetails() Unable to find General " + getName());
        }
        return this.details;
    }

    @Override
    protected String getElementName() {
        return "general-leader";
    }

    public boolean hasBattleTurningBonus() throws ApplicationError {
        return getDetails().getBattleTurningBonus() != null;
    }

    public boolean hasBattleSpeedBonus() throws ApplicationError {
        return getDetails().getBattleSpeedBonus() != null;
    }

    public boolean hasMaxDamageBonus() throws ApplicationError {
        return getDetails().getMaxDamageBonus() != null;
    }

    public boolean hasSpeedBonus() throws ApplicationError {
        return getDetails().getSpeedBonus() != null;
    }

    public boolean hasCloakLevel() throws ApplicationError {
        return getDetails().getCloakLevel() != null;
    }

    public boolean hasInitiativeBonus() throws ApplicationError {
        return getDetails().getInitiativeBonus() != null;
    }

    public boolean hasAssaultBonus() throws ApplicationError {
        return getDetails().getAssaultBonus() != null;
    }

    public boolean hasDamageBonus() throws ApplicationError {
        return getDetails().getDamageBonus() != null;
    }

    public boolean hasShieldPowerBonus() throws ApplicationError {
        return getDetails().getShieldPowerBonus() != null;
    }

    /**
     * Each getter converts the boxed detail value into a primitive through the inherited helper.
     */
    public double getBattleTurningBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getBattleTurningBonus());
    }

    public double getBattleSpeedBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getBattleSpeedBonus());
    }

    public double getMaxDamageBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getMaxDamageBonus());
    }

    public double getSpeedBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getSpeedBonus());
    }

    /**
     * Uses toIntValue because the cloak level is the only Integer in GeneralDetails.
     */
    public int getCloakLevel() throws ApplicationError {
        return toIntValue(getDetails().getCloakLevel());
    }

    public double getInitiativeBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getInitiativeBonus());
    }

    public double getAssaultBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getAssaultBonus());
    }

    public double getDamageBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getDamageBonus());
    }

    public double getShieldPowerBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getShieldPowerBonus());
    }
}
