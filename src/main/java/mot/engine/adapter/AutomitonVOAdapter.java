package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.BattleAutomatonVO;
import mot.engine.battles.Automaton;
import mot.engine.players.Player;

/**
 * An object that acts by itself in a battle, as the given player sees it, with the names of what
 * launched it and of its target.
 */
public class AutomitonVOAdapter extends BattleAutomatonVO {
	/**
	 * The state is the one this player sees. fill must come after super because it takes the
	 * controller from that state.
	 */
	public AutomitonVOAdapter(Automaton automaton, Player player) throws ApplicationError {
		super(automaton.getName(), automaton.getBattle().getName(), automaton.getCraftState(player),
				automaton.getOriginName(), automaton.getTargetName());
		BattleObjectVOAdapter.fill(this, automaton);
	}

	@Override
	protected String getVOClassName() {
		// Written as the plain automaton value object, like mines.
		return BattleAutomatonVO.class.getName();
	}
}
