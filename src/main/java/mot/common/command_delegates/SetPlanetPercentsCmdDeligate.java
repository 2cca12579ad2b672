/*
 * Carries a planet name and four percentages, one each for development, ecology, production and
 * research. The planet name goes through PlanetCmdDeligate, so a null name throws ApplicationError
 * before any percentage is stored. The percentages are not checked against each other or against
 * any range.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;

/**
 * Sets how a planet shares its effort between development, ecology, production and research.
 */
public class SetPlanetPercentsCmdDeligate extends PlanetCmdDeligate {
    private double developmentPercent;
    private double ecologyPercent;
    private double productionPercent;
    private double researchPercent;

    public SetPlanetPercentsCmdDeligate(String planet, double developmentPercent,
            double ecologyPercent, double productionPercent,
            double researchPercent) throws ApplicationError {
        // Java requires this call to run first; it throws on a null planet, so the constructor
        // never returns a command built without one.
        super(planet);
        this.developmentPercent = developmentPercent;
        this.ecologyPercent = ecologyPercent;
        this.productionPercent = productionPercent;
        this.researchPercent = researchPercent;
    }

    public double getDevelopmentPercent() {
        return developmentPercent;
    }

    public double getEcologyPercent() {
        return ecologyPercent;
    }

    public double getProductionPercent() {
        return productionPercent;
    }

    public double getResearchPercent() {
        return researchPercent;
    }

    @Override
    public String toString() {
        return "SetPlanetPercentsCmdDeligate " + getSequence() + " [planet=" + getPlanet() +
                " developmentPercent=" + developmentPercent + " ecologyPercent=" + ecologyPercent +
                " productionPercent=" + productionPercent + " researchPercent=" + researchPercent +
                "]";
    }
}
