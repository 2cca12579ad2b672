/*
 * Holds one govenor's eleven optional colony bonuses, nine as Double and two as Integer, filled
 * either from a parsed DomNode or through the setters. The node constructor and writeXml use the
 * same element names in the same order, after the name, description and picture handled by
 * LeaderDetails, so a written govenor reads back with the same values. GovenorDetailsList builds
 * these from the nodes it finds under "govenor", and GovenorLeader reads the bonuses through the
 * getters.
 */
package mot.common.leaders;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * Details for a govenor: optional bonuses to the player's colonies, read from and written to XML
 * under the element "govenor". A null bonus means the govenor has no such bonus.
 */
public class GovenorDetails extends LeaderDetails {

    /**
     * Boxed types, so that null can stand for a bonus the govenor lacks; GovenorLeader's has
     * methods test exactly that.
     */
    private Double developmentBonus;
    private Double ecologyBonus;
    private Double factoryPerPopulationBonus;
    private Double maxPopulationBonus;
    /**
     * maxTradeRoutes and psiRating are whole numbers, so they use Integer and the Integer reader,
     * where every other bonus uses Double.
     */
    private Integer maxTradeRoutes;
    private Double productionBonus;
    private Integer psiRating;
    private Double reproductionBonus;
    private Double researchBonus;
    private Double spyBonus;
    private Double tradingBonus;

    /**
     * Leaves every bonus null, so a govenor made this way has no bonus until a setter gives it
     * one.
     */
    public GovenorDetails() {
    }

    /**
     * Reads the elements written by writeXml.
     */
    public GovenorDetails(DomNode node) {
        // The base constructor reads the name, description and picture before the bonuses are read
        // here.
        super(node);
        this.developmentBonus = node.getNodeValueByName_Double("development-bonus");
        this.ecologyBonus = node.getNodeValueByName_Double("ecology-bonus");
        this.factoryPerPopulationBonus = node.getNodeValueByName_Double("factory-per-population-bonus");
        this.maxPopulationBonus = node.getNodeValueByName_Double("max-population-bonus");
        // If a field's type changes, the reader here and the matching addElement overload in
        // writeXml must change together, or a round trip will not match.
        this.maxTradeRoutes = node.getNodeValueByName_Integer("max-trade-routes");
        this.productionBonus = node.getNodeValueByName_Double("production-bonus");
        this.psiRating = node.getNodeValueByName_Integer("psi-rating");
        this.reproductionBonus = node.getNodeValueByName_Double("reproduction-bonus");
        this.researchBonus = node.getNodeValueByName_Double("research-bonus");
        this.spyBonus = node.getNodeValueByName_Double("spy-bonus");
        this.tradingBonus = node.getNodeValueByName_Double("trading-bonus");
    }

    @Override
    protected void writeXml(XMLWriter writer) throws ApplicationError {
        // Base elements are written first, so the bonus elements always follow the name,
        // description and picture.
        super.writeXml(writer);
        writer.addElement("development-bonus", this.developmentBonus);
        writer.addElement("ecology-bonus", this.ecologyBonus);
        writer.addElement("factory-per-population-bonus", this.factoryPerPopulationBonus);
        writer.addElement("max-population-bonus", this.maxPopulationBonus);
        // Each element name here must match the one read in the node constructor; a mismatch loses
        // that bonus on reload.
        writer.addElement("max-trade-routes", this.maxTradeRoutes);
        writer.addElement("production-bonus", this.productionBonus);
        writer.addElement("psi-rating", this.psiRating);
        writer.addElement("reproduction-bonus", this.reproductionBonus);
        writer.addElement("research-bonus", this.researchBonus);
        writer.addElement("spy-bonus", this.spyBonus);
        writer.addElement("trading-bonus", this.tradingBonus);
    }

    @Override
    protected String getElementName() {
        // GovenorDetailsList looks for nodes named "govenor" under its root, so renaming this
        // breaks loading of the list.
        return "govenor";
    }

    public Double getDevelopmentBonus() {
        return this.developmentBonus;
    }

    /**
     * Passing null to any of these setters removes the bonus, since GovenorLeader then reports it
     * as absent and gives 0.
     */
    public void setDevelopmentBonus(Double developmentBonus) {
        this.developmentBonus = developmentBonus;
    }

    public Double getEcologyBonus() {
        return this.ecologyBonus;
    }

    public void setEcologyBonus(Double ecologyBonus) {
        this.ecologyBonus = ecologyBonus;
    }

    public Double getFactoryPerPopulationBonus() {
        return this.factoryPerPopulationBonus;
    }

    public void setFactoryPerPopulationBonus(Double factoryPerPopulationBonus) {
        this.factoryPerPopulationBonus = factoryPerPopulationBonus;
    }

    public Double getMaxPopulationBonus() {
        return this.maxPopulationBonus;
    }

    public void setMaxPopulationBonus(Double maxPopulationBonus) {
        this.maxPopulationBonus = maxPopulationBonus;
    }

    /**
     * May return null, unlike GovenorLeader.getMaxTradeRoutes, which turns null into 0.
     */
    public Integer getMaxTradeRoutes() {
        return this.maxTradeRoutes;
    }

    public void setMaxTradeRoutes(Integer maxTradeRoutes) {
        this.maxTradeRoutes = maxTradeRoutes;
    }

    public Double getProductionBonus() {
        return this.productionBonus;
    }

    public void setProductionBonus(Double productionBonus) {
        this.productionBonus = productionBonus;
    }

    public Integer getPsiRating() {
        return this.psiRating;
    }

    public void setPsiRating(Integer psiRating) {
        this.psiRating = psiRating;
    }

    public Double getReproductionBonus() {
        return this.reproductionBonus;
    }

    public void setReproductionBonus(Double reproductionBonus) {
        this.reproductionBonus = reproductionBonus;
    }

    public Double getResearchBonus() {
        return this.researchBonus;
    }

    public void setResearchBonus(Double researchBonus) {
        this.researchBonus = researchBonus;
    }

    public Double getSpyBonus() {
        return this.spyBonus;
    }

    public void setSpyBonus(Double spyBonus) {
        this.spyBonus = spyBonus;
    }

    public Double getTradingBonus() {
        return this.tradingBonus;
    }

    public void setTradingBonus(Double tradingBonus) {
        this.tradingBonus = tradingBonus;
    }
}
