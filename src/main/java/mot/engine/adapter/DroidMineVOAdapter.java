package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.DroidMineVO;
import mot.engine.battles.DroidMine;
import mot.engine.players.Player;

/**
 * A droid mine in a battle, as the given player sees it.
 */
public class DroidMineVOAdapter extends DroidMineVO {
	/**
	 * A droid mine has its own value object, while a plain mine goes out as an automaton view.
	 */
	public DroidMineVOAdapter(DroidMine mine, Player player) throws ApplicationError {
		super(mine.getName(), mine.getBattle().getName(), mine.getCraftState(player),
				mine.getOriginName(), mine.getTargetName());
		BattleObjectVOAdapter.fill(this, mine);
	}

	@Override
	protected String getVOClassName() {
		return DroidMineVO.class.getName();
	}
}
