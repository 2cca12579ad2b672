/*
 * Puts a govenor into service as a leader, holding the name and experience from Leader plus a
 * cached GovenorDetails. Each has and get method calls getDetails, which on first use looks the
 * details up by name in the shared GovenorDetailsList, so any of them can throw ApplicationError.
 * The get methods turn a missing bonus into 0 through Leader's helpers, so callers use the has
 * methods to tell an absent bonus from one of zero.
 */
package mot.common.leaders;

import mot.common.util.ApplicationError;

/**
 * A govenor as a leader. Its details are transient and are looked up again by name when first
 * needed.
 */
public class GovenorLeader extends Leader {
    /**
     * Transient, so it is left out of Java serialization and is null after deserialization or the
     * no-arg constructor until getDetails fills it.
     */
    private transient GovenorDetails details;

    public GovenorLeader() {
    }

    public GovenorLeader(GovenorDetails details) {
        // Takes the leader's name from details, so details must not be null here.
        super(details.getName());
        this.details = details;
    }

    public GovenorLeader(GovenorDetails details, int experience) {
        super(details.getName());
        this.details = details;
        // Experience sets the level through Leader.getLevel: 250 gives 1 + 250 / 100 = 3.
        setExperience(experience);
    }

    /**
     * Loads the details lazily from GovenorDetailsList by this leader's name; throws
     * ApplicationError if no govenor with that name exists.
     */
    public GovenorDetails getDetails() throws ApplicationError {
        if (this.details == null) {
            // Only runs while nothing is cached; once found, the details stay cached even if the
            // list is later flushed or replaced.
            this.details = GovenorDetailsList.getInstance().getGovenorDetails(getName());
        }
        if (this.details == null) {
            // A name missing from the list leaves details null, so each later call looks it up
            // again and throws again.
            throw new ApplicationError("GovenorLeader.getDetails() Unable to find Govenor " + getName());
        }
        return this.details;
    }

    @Override
    protected String getElementName() {
        // Differs from the "govenor" element that GovenorDetails writes for the details
        // themselves.
        return "govenor-leader";
    }

    /**
     * The has methods report whether a bonus is present at all; the get methods give 0 for a
     * missing one.
     */
    public boolean hasDevelopmentBonus() throws ApplicationError {
        return getDetails().getDevelopmentBonus() != null;
    }

    public boolean hasEcologyBonus() throws ApplicationError {
        return getDetails().getEcologyBonus() != null;
    }

    public boolean hasFactoryPerPopulationBonus() throws ApplicationError {
        return getDetails().getFactoryPerPopulationBonus() != null;
    }

    public boolean hasMaxPopulationBonus() throws ApplicationError {
        return getDetails().getMaxPopulationBonus() != null;
    }

    public boolean hasMaxTradeRoutes() throws ApplicationError {
        // An absent max-trade-routes gives false here and 0 from getMaxTradeRoutes; a stored 0
        // gives true and 0.
        return getDetails().getMaxTradeRoutes() != null;
    }

    public boolean hasProductionBonus() throws ApplicationError {
        return getDetails().getProductionBonus() != null;
    }

    public boolean hasPsiRating() throws ApplicationError {
        return getDetails().getPsiRating() != null;
    }

    public boolean hasReproductionBonus() throws ApplicationError {
        return getDetails().getReproductionBonus() != null;
    }

    public boolean hasResearchBonus() throws ApplicationError {
        return getDetails().getResearchBonus() != null;
    }

    public boolean hasSpyBonus() throws ApplicationError {
        return getDetails().getSpyBonus() != null;
    }

    public boolean hasTradingBonus() throws ApplicationError {
        return getDetails().getTradingBonus() != null;
    }

    public double getDevelopmentBonus() throws ApplicationError {
        // A stored development bonus of 0.25 comes back as 0.25, and a missing one as 0.0.
        return toDoubleValue(getDetails().getDevelopmentBonus());
    }

    public double getEcologyBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getEcologyBonus());
    }

    public double getFactoryPerPopulationBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getFactoryPerPopulationBonus());
    }

    public double getMaxPopulationBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getMaxPopulationBonus());
    }

    public int getMaxTradeRoutes() throws ApplicationError {
        // The two whole-number bonuses go through toIntValue, which gives 0 for null.
        return toIntValue(getDetails().getMaxTradeRoutes());
    }

    public double getProductionBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getProductionBonus());
    }

    public int getPsiRating() throws ApplicationError {
        return toIntValue(getDetails().getPsiRating());
    }

    public double getReproductionBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getReproductionBonus());
    }

    public double getResearchBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getResearchBonus());
    }

    public double getSpyBonus() throws ApplicationError {
        return toDoubleValue(getDetails().getSpyBonus());
    }

    public double getTradingBonus() throws ApplicationError {
        // Like every getter here, this fails with ApplicationError if the govenor's name is not in
        // the list.
        return toDoubleValue(getDetails().getTradingBonus());
    }
}
