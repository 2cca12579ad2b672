/*
 * Builds a player's view of a laid mine from its name, battle, state as that player sees it,
 * origin and target, then the shared battle object fields.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.BattleAutomatonVO;
import mot.engine.battles.BattleMine;
import mot.engine.players.Player;

/**
 * A mine laid in a battle, as the given player sees it.
 */
public class BattleMineVOAdapter extends BattleAutomatonVO {
	public BattleMineVOAdapter(BattleMine mine, Player player) throws ApplicationError {
		super(mine.getName(), mine.getBattle().getName(), mine.getCraftState(player),
				mine.getOriginName(), mine.getTargetName());
		BattleObjectVOAdapter.fill(this, mine);
	}

	@Override
	protected String getVOClassName() {
		// Sent as a plain automaton view, as other automatons are.
		return BattleAutomatonVO.class.getName();
	}
}
