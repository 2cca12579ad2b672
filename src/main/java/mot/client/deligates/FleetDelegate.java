package mot.client.deligates;

import mot.common.util.ApplicationError;

/**
 * Crafts of one player that move and fight together.
 */
public interface FleetDelegate extends MoveableOwnedObjectDelegate
{
    /**
     * The crafts of the fleet as found in the cache, in fleet order.
     */
    CraftDelegate[] getCrafts() throws ApplicationError;

    /**
     * Declares no ApplicationError, unlike getCrafts, which looks the crafts up in the cache.
     */
    int getQtyCrafts();

    /**
     * The craft that can colonise the most planets, or null when none can colonise.
     */
    CraftDelegate getBestColonyCraft() throws ApplicationError;
}
