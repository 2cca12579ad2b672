package mot.client.deligates;

/**
 * A black or worm hole: it may add to research and let crafts jump across the galaxy.
 */
public interface BlackHoleDelegate extends StellarObjectDelegate
{
    float getResearchBonus();

    /**
     * Only when true can crafts jump from here across the galaxy.
     */
    boolean hasSpaceJumpAbility();
}
