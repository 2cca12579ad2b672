package mot.engine.event;

import mot.common.bean.Location;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.Missiles;
import mot.engine.players.Player;

/**
 * Missiles moved towards their target: each player gets the missiles' and the target's state as
 * they see them.
 */
public class BattleMissileMoveEF extends LinkedEventFactoryBase
{
	private String battle;
	private String missile;
	private Location from;
	private Location to;
	/**
	 * Taken at the move; the target's state is read only when each event is built, so the two can
	 * differ.
	 */
	private CraftStateFactory state;
	private Missiles missiles;

	/**
	 * @param state the missiles' state at the time of the move
	 */
	public BattleMissileMoveEF(Missiles missile, Location from, Location to, CraftStateFactory state)
	{
		this.battle = missile.getBattle().getName();
		this.missile = missile.getName();
		this.from = from;
		this.to = to;
		this.state = state;
		// Kept so that the target can be found when each event is built.
		this.missiles = missile;
	}

	@Override
	public MotEvent createEvent(Player player) throws ApplicationError
	{
		// The target is shown as it is when the event is built.
		BattleObject target = missiles.getTarget();
		BattleMissileMoveEvent event = new BattleMissileMoveEvent(battle, missile, from, to,
				state == null ? null : state.getCraftState(player),
				target == null ? null : target.getCraftState(player));
		attachStateUpdates(event);
		attachLinkedEvents(event, player);
		return event;
	}
}
