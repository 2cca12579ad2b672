package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.util.ApplicationError;
import mot.common.vo.BattleStateVO;
import mot.engine.adapter.BattleVOAdapter;
import mot.engine.battles.Battle;
import mot.engine.players.Player;

/**
 * A battle has started: the battle and how far it has gone.
 */
public class NewBattleEF implements MotEventFactory
{
	private Battle battle;

	public NewBattleEF(Battle battle)
	{
		this.battle = battle;
	}

	/**
	 * A battle that is just starting has no winners yet.
	 */
	@Override
	public MotEvent createEvent(Player player) throws ApplicationError
	{
		// Winners are always null here; whether the battle has ended comes from the battle when
		// the event is built.
		return new NewBattleEvent(new BattleVOAdapter(battle),
				new BattleStateVO(battle.getName(), battle.getTurn(), battle.hasEnded(), null));
	}
}
