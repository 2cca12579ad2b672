/*
 * Builds, for each player it is asked for, an event telling that a craft has left a battle, and
 * then attaches the state updates and linked events through the inherited helpers.
 */
package mot.engine.battles;

import mot.common.event.BattleCraftLeaveEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * A craft has left the battle (it retreated, or was taken out of it).
 */
public class BattleCraftLeaveEF extends LinkedEventFactoryBase {

	/**
	 * Only names are kept, read from the craft when the factory is built, so every later event
	 * carries those names.
	 */
	private String battle;
	private String craft;

	public BattleCraftLeaveEF(BattleCraft craft) {
		this.battle = craft.getBattle().getName();
		this.craft = craft.getName();
	}

	public MotEvent createEvent(Player player) throws ApplicationError {
		BattleCraftLeaveEvent event = new BattleCraftLeaveEvent(battle, craft);
		attachStateUpdates(event);
		attachLinkedEvents(event, player);
		return event;
	}
}
