package mot.client.deligates;

import mot.client.deligates.debug.DeligateDebugState;
import mot.common.bean.CraftGraphics;
import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.vo.CraftVO;

/**
 * A single craft, alone or in a fleet.
 */
public interface CraftDelegate extends MoveableOwnedObjectDelegate
{
    CraftGraphics getCraftGraphics() throws ApplicationError;

    /**
     * Checks one planet. getColonisablePlanets filters a whole array of them.
     */
    boolean canColonise(PlanetDelegate planet) throws ApplicationError;

    /**
     * The planets among those given that the craft can colonise, owned ones only when
     * ownedInclusive; null when there are none.
     */
    PlanetDelegate[] getColonisablePlanets(PlanetDelegate[] planets, boolean ownedInclusive) throws ApplicationError;

    double getDamageAsPercent() throws ApplicationError;

    double getBuildQualityAsPercent() throws ApplicationError;

    /**
     * The player the craft was built by.
     */
    String getOrigin() throws ApplicationError;

    /**
     * The player itself, where getOrigin gives only the name.
     */
    PlayerDelegate getOriginDelegate() throws ApplicationError;

    /**
     * The name of the fleet the craft is in, or null.
     */
    String getFleet() throws ApplicationError;

    /**
     * The fleet itself, where getFleet gives only its name.
     */
    FleetDelegate getFleetDelegate() throws ApplicationError;

    CraftDesign getCraftDesign() throws ApplicationError;

    int getMaintenanceCost();

    CraftVO getCraftValue();

    void setDebugState(DeligateDebugState debugState);

    DeligateDebugState getDebugState();
}
