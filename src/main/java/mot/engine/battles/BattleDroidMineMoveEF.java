/*
 * Records a droid mine's move and builds one BattleDroidMineMoveEvent per player, with the mine's
 * and its target's states rendered for that player and with state updates and linked events
 * attached.
 */
package mot.engine.battles;

import mot.common.bean.Location;
import mot.common.event.BattleDroidMineMoveEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * A droid mine has moved closer to its target.
 */
public class BattleDroidMineMoveEF extends LinkedEventFactoryBase {

	private String battle;
	private String droidMine;
	private Location from;
	private Location to;
	private CraftStateFactory state;
	private CraftStateFactory targetState;

	public BattleDroidMineMoveEF(DroidMine droidMine, Location from, Location to, CraftStateFactory state) throws ApplicationError {
		// The mine must be in a battle, since its battle is dereferenced here.
		this.battle = droidMine.getBattle().getName();
		this.droidMine = droidMine.getName();
		// Both locations are copied, so the caller may go on changing its own.
		this.from = new Location(from);
		this.to = new Location(to);
		this.state = state;
		// The target's state is taken when the move is recorded, not when events are built; a mine
		// with no target gives null.
		this.targetState = droidMine.getTarget() == null ? null : droidMine.getTarget().getCraftState();
	}

	public MotEvent createEvent(Player player) throws ApplicationError {
		BattleDroidMineMoveEvent event = new BattleDroidMineMoveEvent(battle, droidMine, from, to, state == null ? null : state.getCraftState(player),
				targetState == null ? null : targetState.getCraftState(player));
		attachStateUpdates(event);
		attachLinkedEvents(event, player);
		return event;
	}
}
