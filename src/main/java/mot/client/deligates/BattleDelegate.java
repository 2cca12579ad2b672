package mot.client.deligates;

import mot.client.deligates.cache.BattleDelegateCache;
import mot.common.vo.OrbitVO;

/**
 * A battle the client's player takes part in, with the objects fighting in it.
 */
public interface BattleDelegate extends NamedObjectDelegate
{
    /**
     * Where the battle is fought.
     */
    OrbitVO getOrbit();

    boolean hasEnded();

    /**
     * The crafts in the battle in the order they came in; null when none.
     */
    BattleCraftDelegate[] getCrafts();

    /**
     * The objects of the battle.
     */
    BattleDelegateCache getDelegateCache();
}
