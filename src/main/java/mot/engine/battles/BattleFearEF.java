/*
 * Records that a battle object's crew was too afraid to fire and builds one BattleFearEvent per
 * player, with state updates and linked events attached.
 */
package mot.engine.battles;

import mot.common.bean.Location;
import mot.common.event.BattleFearEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * The crew of a battle object were too afraid of their target to fire at it.
 */
public class BattleFearEF extends LinkedEventFactoryBase {

	private String battle;
	private String source;
	private Location location;
	private String target;

	public BattleFearEF(BattleObject source, BattleObject target) {
		this.battle = source.getBattle().getName();
		this.source = source.getName();
		// The source's position is copied now, so later moves do not change the event.
		this.location = new Location(source.getLocation());
		this.target = target.getName();
	}

	public MotEvent createEvent(Player player) throws ApplicationError {
		BattleFearEvent event = new BattleFearEvent(battle, source, location, target);
		attachStateUpdates(event);
		attachLinkedEvents(event, player);
		return event;
	}
}
