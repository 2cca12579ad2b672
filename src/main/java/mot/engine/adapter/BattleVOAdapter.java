package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.BattleVO;
import mot.engine.battles.Battle;

/**
 * A battle: where it is fought and the players who were in it when it started.
 */
public class BattleVOAdapter extends BattleVO {
	public BattleVOAdapter(Battle battle) throws ApplicationError {
		// A battle with no orbit sends no orbit view at all, rather than a view with null names.
		super(
			battle.getName(),
			battle.getOrbit() == null ? null : new OrbitVOAdapter(battle.getOrbit()),
			Comp.getNames(battle.getStartingPlayers())
		);
	}

	@Override
	protected String getVOClassName() {
		return BattleVO.class.getName();
	}
}
