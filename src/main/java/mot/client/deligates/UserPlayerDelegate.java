/*
 * Declares the contract for the user's own player. It adds the transport name, leaders, fleet
 * waypoint, weapon exclusions, research project, craft designs, home planet, resources and
 * incomes. It also re-declares every technology category getter it inherits from
 * CraftDesignsSupplier and TechnologyOwner.
 */
package mot.client.deligates;

import mot.common.bean.NameList;
import mot.common.bean.PlayerResources;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.CraftDesignsSupplier;
import mot.common.leaders.GeneralLeader;
import mot.common.leaders.GovenorLeader;
import mot.common.technology.Biotechnologies;
import mot.common.technology.Computers;
import mot.common.technology.Engines;
import mot.common.technology.Factories;
import mot.common.technology.Hulls;
import mot.common.technology.Laboratories;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.Modules;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyOwner;
import mot.common.technology.Theories;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;

/**
 * Combines PlayerDelegate with CraftDesignsSupplier and TechnologyOwner, so an implementation must
 * satisfy all three contracts.
 */
public interface UserPlayerDelegate extends PlayerDelegate, CraftDesignsSupplier, TechnologyOwner
{
    String getTransportName() throws mot.common.util.ApplicationError;

    GeneralLeader getGeneralLeader() throws mot.common.util.ApplicationError;
    
    GovenorLeader getGovenorLeader() throws mot.common.util.ApplicationError;

    /**
     * Takes another player and reports whether this player can view that player's details.
     */
    boolean canViewDetails(PlayerDelegate otherPlayer) throws mot.common.util.ApplicationError;

    OrbitVO getFleetWayPoint() throws mot.common.util.ApplicationError;

    /**
     * Returns a NameList, so excluded weapons are identified by name.
     */
    NameList getWeaponsToExcludeFromFireAll() throws ApplicationError;
    
    ResearchProjectDelegate getResearchProject() throws mot.common.util.ApplicationError;

    /**
     * Re-declared from CraftDesignsSupplier with an explicit ApplicationError clause.
     */
    @Override
    CraftDesigns getCraftDesigns() throws mot.common.util.ApplicationError;

    CraftDesign getLastCraftDesigned() throws mot.common.util.ApplicationError;

    /**
     * The build quality is looked up by hull name and declares no checked exception.
     */
    double getBuildQuality(String hullName);

    @Override
    TechnologyList getTechnologies() throws mot.common.util.ApplicationError;

    @Override
    Biotechnologies getBiotechnologies() throws mot.common.util.ApplicationError;

    @Override
    Computers getComputers() throws mot.common.util.ApplicationError;

    @Override
    Engines getEngines() throws mot.common.util.ApplicationError;

    @Override
    Factories getFactories() throws mot.common.util.ApplicationError;

    @Override
    Hulls getHulls() throws mot.common.util.ApplicationError;

    @Override
    Laboratories getLaboratories() throws mot.common.util.ApplicationError;

    /**
     * Scanners, shields and weapons share their return types with the same getters in
     * PlanetDelegate.
     */
    @Override
    Scanners getScanners() throws mot.common.util.ApplicationError;

    @Override
    Shields getShields() throws mot.common.util.ApplicationError;

    @Override
    Specials getSpecials() throws mot.common.util.ApplicationError;

    @Override
    Weapons getWeapons() throws mot.common.util.ApplicationError;

    @Override
    Modules getModules() throws mot.common.util.ApplicationError;

    @Override
    Theories getTheories() throws mot.common.util.ApplicationError;

    @Override
    MiscTechnologies getMiscTechnologies() throws mot.common.util.ApplicationError;

    PlanetDelegate getHomePlanet() throws mot.common.util.ApplicationError;

    PlayerResources getPlayerResources() throws mot.common.util.ApplicationError;

    /**
     * getMissedTechnologies is also an override and returns the same TechnologyList type as
     * getTechnologies.
     */
    @Override
    TechnologyList getMissedTechnologies() throws mot.common.util.ApplicationError;

    /**
     * Returns the solar systems owned by this player as an array of delegates.
     */
    SolarSystemDelegate[] getSolarSystemsOwnedBy() throws mot.common.util.ApplicationError;

    int getNetIncome() throws mot.common.util.ApplicationError;

    /**
     * This and getChanceToDiscoverSalvage are plain getters with no checked exception.
     */
    int getQtyFreeTransport();

    int getQtySpiesDefending() throws mot.common.util.ApplicationError;

    double getChanceToDiscoverSalvage();

    /**
     * Takes another player as a delegate and returns the names of the treaties with that player.
     */
    String[] getTreatyNames(PlayerDelegate otherPlayerDelegate) throws ApplicationError;
}
