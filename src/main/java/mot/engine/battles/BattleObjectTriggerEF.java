/*
 * Records a trigger acting on a battle object and builds one BattleObjectTriggerEvent per player,
 * passing the trigger type and description unchanged and rendering the before and after states for
 * that player.
 */
package mot.engine.battles;

import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * A trigger (damage bot, plague, sleep...) has acted on a battle object.
 */
public class BattleObjectTriggerEF extends LinkedEventFactoryBase {

	private String battle;
	private String battleObject;
	private String type;
	private CraftStateFactory originalState;
	private CraftStateFactory newState;
	private String description;

	public BattleObjectTriggerEF(BattleObject battleObject, String type, CraftStateFactory originalState, CraftStateFactory newState, String description) {
		// The object must be in a battle, since its battle is dereferenced here.
		this.battle = battleObject.getBattle().getName();
		this.battleObject = battleObject.getName();
		this.type = type;
		this.originalState = originalState;
		this.newState = newState;
		this.description = description;
	}

	public MotEvent createEvent(Player player) throws ApplicationError {
		// A null state factory gives the player a null state.
		BattleObjectTriggerEvent event = new BattleObjectTriggerEvent(battle, battleObject, type,
				originalState == null ? null : originalState.getCraftState(player), newState == null ? null : newState.getCraftState(player), description);
		attachStateUpdates(event);
		attachLinkedEvents(event, player);
		return event;
	}
}
