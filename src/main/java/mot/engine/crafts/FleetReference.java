package mot.engine.crafts;

import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.MoveableOwnedObjectReference;
import mot.engine.players.Player;

/**
 * Points at a fleet by its name; the fleet is found among the fleets of the players, the monster
 * player included.
 */
public class FleetReference extends MoveableOwnedObjectReference {

	/** Constructor */
	public FleetReference() {
	}

	/** Constructor */
	public FleetReference(Fleet fleet) {
		super(fleet);
	}

	/** Get the fleet, or null when it no longer exists */
	public Fleet getFleet() throws ApplicationError {
		return (Fleet) getObject();
	}

	@Override
	protected MoveableOwnedObject find(String name) throws ApplicationError {
		// Player fleets are searched first, in player order, and the first fleet with the name is
		// returned; a monster fleet of the same name is found only when no player has one.
		if (MotEngine.instance.getPlayers() != null) {
			Player[] players = MotEngine.instance.getPlayers().getPlayers();
			for (int i = 0; players != null && i < players.length; i++) {
				Fleet fleet = players[i].getFleet(name);
				if (fleet != null) {
					return fleet;
				}
			}
		}
		// The monster player may be missing, and then no monster fleet is found.
		Player monster = MotEngine.instance.getMonsterPlayer();
		return monster == null ? null : monster.getFleet(name);
	}
}
