package mot.engine.crafts;

import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/**
 * Makes fleets of crafts for their owner.
 */
public class FleetFactory {

	private FleetFactory() {
	}

	/**
	 * A new fleet, given to the owner of the first craft, in that craft's orbit, holding the
	 * crafts in the order given. Null when there are no crafts.
	 */
	public static Fleet create(Craft... crafts) throws ApplicationError {
		// Owner and orbit come from the first craft, so a null first craft means no fleet,
		// whatever crafts follow it.
		if (crafts == null || crafts.length == 0 || crafts[0] == null) {
			return null;
		}
		Player owner = crafts[0].getOwner();
		Fleet fleet = new Fleet(owner, crafts[0].getOrbit());
		fleet.add(crafts);
		owner.setFleet(fleet);
		return fleet;
	}
}
