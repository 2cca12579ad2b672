package mot.client.deligates;

import mot.common.vo.BattleCraftSpeedVO;

/**
 * A craft or station in a battle.
 */
public interface BattleCraftDelegate extends BattleObjectDelegate
{
    /**
     * How far and how sharply the craft moves in one turn.
     */
    BattleCraftSpeedVO getSpeed();
}
