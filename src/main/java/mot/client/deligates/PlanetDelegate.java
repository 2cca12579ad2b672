/*
 * Declares the contract for a planet delegate that is also a DesignBuilder. It exposes ownership
 * and origin, the current production project with turn and cost estimates, outputs paired with
 * lost amounts, growth and allocation percentages, bonuses, defence technologies, mining colony
 * links, images, and maintenance costs with icons.
 */
package mot.client.deligates;

import java.awt.Color;

import mot.common.designs.DesignBuilder;
import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.resources.Resource;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;
import mot.common.vo.PlanetCrisisVO;

public interface PlanetDelegate extends LabeledObjectDelegate, DesignBuilder
{
    @Override
    String getName();

    /**
     * The owner and the origin are each available twice: as a name String and as a PlayerDelegate.
     */
    String getOwnerName() throws mot.common.util.ApplicationError;
    
    String getOriginName() throws mot.common.util.ApplicationError;

    PlayerDelegate getOwner() throws mot.common.util.ApplicationError;
    
    PlayerDelegate getOrigin() throws mot.common.util.ApplicationError;
    
    SolarSystemDelegate getSolarSystem();

    String getSolarSystemName();

    boolean getOwnerWantsNoProject();
    
    @Override
    ProjectDesign getProjectDesign();

    /**
     * There are three overloads. One takes a given design, one takes a supplied output value, and
     * the no-argument form uses the current project.
     */
    int getTurnsToCompleteProject(ProjectDesign design) throws ApplicationError;

    int getTurnsToCompleteProject(int newOutput) throws ApplicationError;

    int getTurnsToCompleteProject() throws ApplicationError;

    int getCostToBuild() throws mot.common.util.ApplicationError;

    String getProjectDescription() throws mot.common.util.ApplicationError;

    int getRepeatProject();

    /**
     * The purchase cost is a long, while getCostToBuild returns an int.
     */
    long getCostToPurchaseProject() throws ApplicationError;
    
    boolean isBlockaded() throws ApplicationError;

    boolean isGuarded() throws mot.common.util.ApplicationError;

    boolean isViewable() throws mot.common.util.ApplicationError;

    boolean isOwnedBy(PlayerDelegate player) throws mot.common.util.ApplicationError;

    int getProductionOutput() throws mot.common.util.ApplicationError;

    /**
     * Each lost-output getter pairs with the output getter above it. The same pairing appears for
     * research and, further down, for the mining values.
     */
    int getLostProductionOutput() throws ApplicationError;

    int getResearchOutput() throws mot.common.util.ApplicationError;
    
    int getLostResearchOutput() throws ApplicationError;

    /**
     * Ecology and development outputs are doubles; the production, research and money outputs are
     * ints.
     */
    double getEcologyOutput() throws mot.common.util.ApplicationError;

    double getDevelopmentOutput() throws mot.common.util.ApplicationError;

    int getMoneyOutput() throws mot.common.util.ApplicationError;

    int getMoneyWasted() throws mot.common.util.ApplicationError;
    
    double getMinimumEcologyOutput() throws mot.common.util.ApplicationError;

    double getMinimumEcologyPercent() throws mot.common.util.ApplicationError;

    int getTotalOutput() throws mot.common.util.ApplicationError;

    double getTeraformingGrowth() throws mot.common.util.ApplicationError;

    double getPopulationGrowth() throws mot.common.util.ApplicationError;

    double getFactoriesGrowth() throws mot.common.util.ApplicationError;

    int getQtyColonistsOnrouteTo() throws mot.common.util.ApplicationError;
    
    int getColonistsEtaOnrouteTo() throws mot.common.util.ApplicationError;

    @Override
    int getProduction();
    
    /**
     * Weapons, shields and scanners are returned as technology objects. The same three categories
     * have maintenance costs and icons further down.
     */
    Weapons getWeapons() throws mot.common.util.ApplicationError;
    Shields getShields() throws mot.common.util.ApplicationError;
    Scanners getScanners() throws mot.common.util.ApplicationError;
    
    double getMaxPopulation() throws mot.common.util.ApplicationError;

    double getPopulation();

    double getTeraforming();

    int getSize();

    double getQtyFactories();

    /**
     * These five percentage getters cover the same five categories as the output getters: ecology,
     * development, research, production and money.
     */
    double getPercentEcology();

    double getPercentDevelopment();

    double getPercentResearch();

    double getPercentProduction();

    double getPercentMoney();

    /**
     * These are plain boolean getters and declare no exception.
     */
    boolean getNotifiedTerraformComplete();
    
    boolean getNotifiedFactoriesComplete();
    
    double getProductionBonus();

    double getResearchBonus();

    double getReproductionBonus();

    int getMoneyBonus();

    boolean getAutoEcology();

    boolean getAutoDevelopment();

    boolean getVaryProduction();

    boolean getVaryResearch();

    int getInfluence();

    int getQtyGroundDefense();

    Orbital getOrbital() throws mot.common.util.ApplicationError;

    /**
     * The mining colony is exposed as a String name here. getMiningColonyDelegate and
     * getOwnerOfMiningStation return it as PlanetDelegate links.
     */
    String getMiningColony();

    boolean hasMiningColony();

    Resource getResource();

    int getMiningPopulation() throws mot.common.util.ApplicationError;

    int getMiningProduction() throws mot.common.util.ApplicationError;

    int getMiningResearch() throws mot.common.util.ApplicationError;

    int getMiningMoney() throws mot.common.util.ApplicationError;

    int getLostMiningProduction() throws mot.common.util.ApplicationError;

    int getLostMiningResearch() throws mot.common.util.ApplicationError;

    int getLostMiningMoney() throws mot.common.util.ApplicationError;

    boolean isDominated();

    /**
     * Overloads Object.equals for PlanetDelegate arguments only.
     */
    boolean equals(PlanetDelegate planet);

    @Override
    boolean hasOwner() throws ApplicationError;
    
    @Override
    Color getTextColor() throws mot.common.util.ApplicationError;

    /**
     * The image size is an int here, not the Size returned by the other image delegates.
     */
    int getImageSize() throws mot.common.util.ApplicationError;

    String getImageForPlanet() throws ApplicationError;

    boolean hasAsteroids();

    boolean hasDefences() throws ApplicationError;

    boolean hasNatives();

    boolean isMiningColony() throws mot.common.util.ApplicationError;

    PlanetDelegate getMiningColonyDelegate() throws mot.common.util.ApplicationError;

    PlanetDelegate getOwnerOfMiningStation() throws mot.common.util.ApplicationError;

    /**
     * updateImages returns nothing. getImageForPlanet has a no-argument form and a form that takes
     * a radius.
     */
    void updateImages() throws mot.common.util.ApplicationError;

    String getImageForPlanet(int radius) throws mot.common.util.ApplicationError;

    String getPlanetTypeName();

    String getMoneyBonusName();

    String getProductionBonusName();

    String getResearchBonusName();
    
    String getFertilityBonusName();

    OrbitVO getOrbit();

    PlanetCrisisVO getCrisis();
    
    boolean isWayPoint() throws ApplicationError;

    /**
     * getMaintenanceCost comes with four component costs (weapon, shield, scanner and orbital),
     * and each of the four also has an icon getter below.
     */
    int getMaintenanceCost() throws ApplicationError;

    int getWeaponMaintenanceCost() throws ApplicationError;

    int getShieldMaintenanceCost() throws ApplicationError;

    int getScannerMaintenanceCost() throws ApplicationError;

    int getOrbitalMaintenanceCost() throws ApplicationError;

    String getWeaponIcon() throws ApplicationError;

    String getShieldIcon() throws ApplicationError;

    String getScannerIcon() throws ApplicationError;

    String getOrbitalIcon() throws ApplicationError;
}
