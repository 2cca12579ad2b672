/*
 * Builds, per player, an event announcing a craft that joined a running battle, carrying a
 * player-specific view of the craft and whether it was launched.
 */
package mot.engine.battles;

import mot.common.event.BattleCraftNewEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.common.EngineVoFactory;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * A craft has come into a battle already under way: launched (fighters, holograms) or arrived.
 */
public class BattleCraftNewEF extends LinkedEventFactoryBase {

	/**
	 * The craft object itself is held, not its names, so its battle name and view are read only
	 * when createEvent runs.
	 */
	private BattleCraft craft;
	private boolean launched;

	public BattleCraftNewEF(BattleCraft craft, boolean launched) {
		this.craft = craft;
		this.launched = launched;
	}

	public MotEvent createEvent(Player player) throws ApplicationError {
		// The craft view is made for the given player, so each player can receive a different
		// version.
		BattleCraftNewEvent event = new BattleCraftNewEvent(craft.getBattle().getName(), EngineVoFactory.getBattleCraft(craft, player), launched);
		attachStateUpdates(event);
		attachLinkedEvents(event, player);
		return event;
	}
}
