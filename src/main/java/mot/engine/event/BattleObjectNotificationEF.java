/*
 * Builds a per-player notification event for a battle object. It holds the battle and target names
 * as strings, plus two state factories from which each player's view is drawn when createEvent
 * runs. The constructor fills in any missing state from the target's current state, so createEvent
 * calls both factories without null checks. State updates and linked events are attached after the
 * event is built.
 */
package mot.engine.event;

import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectNotificationType;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.players.Player;

/**
 * A message shown over a battle object, with its state before and after what it reports.
 */
public class BattleObjectNotificationEF extends LinkedEventFactoryBase
{
	private String battle;
	private String target;
	private String message;
	private BattleObjectNotificationType type;
	private CraftStateFactory oldTargetState;
	private CraftStateFactory newTargetState;

	/**
	 * A null state stands for the target's state now: the notification changed nothing of it.
	 */
	public BattleObjectNotificationEF(BattleObject target, String message, BattleObjectNotificationType type,
			CraftStateFactory oldTargetState, CraftStateFactory newTargetState) throws ApplicationError
	{
		this.battle = target.getBattle().getName();
		this.target = target.getName();
		this.message = message;
		this.type = type;
		// The target's current state is read only when at least one state is missing. When both
		// are null, old and new share the same factory, so the player sees no change.
		CraftStateFactory current = (oldTargetState == null || newTargetState == null) ? target.getCraftState() : null;
		this.oldTargetState = oldTargetState == null ? current : oldTargetState;
		this.newTargetState = newTargetState == null ? current : newTargetState;
	}

	@Override
	public MotEvent createEvent(Player player) throws ApplicationError
	{
		BattleObjectNotificationEvent event = new BattleObjectNotificationEvent(battle, target, message, type,
				oldTargetState.getCraftState(player), newTargetState.getCraftState(player));
		attachStateUpdates(event);
		attachLinkedEvents(event, player);
		return event;
	}
}
