package mot.engine.common;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

/**
 * Services that deal with all MoveableOwnedObjects such as fleets, crafts, etc
 **/

public class MoveableOwnedObjects {

	/**
	 * Get all moveable owned objects residing at a specified x,y Location. If
	 * crafts are members of fleets, return the fleet object instead of the
	 * craft itself.
	 */
	public MoveableOwnedObject[] getMOOsAt(int x, int y) throws ApplicationError {
		MoveableOwnedObject retVal[] = null;

		// Fill vector with fleets & crafts
		ArrayList vector = null;
		Craft crf[] = MotEngine.instance.getCrafts().getCrafts();
		if (crf != null) {
			for (int x1 = 0; x1 < crf.length; x1++) {
				// Throws if any craft has a null location.
				if (crf[x1].getLocation().equals(x, y)) {
					if (vector == null) {
						vector = new ArrayList();
					}
					Fleet fleet = crf[x1].getFleet();
					if (fleet != null) {
						// A fleet is listed once even when several of its crafts are here; crafts
						// outside fleets are listed individually.
						if (!vector.contains(fleet)) {
							vector.add(fleet);
						}
					} else {
						vector.add(crf[x1]);
					}
				}
			}
		}

		// Fill array and return
		if (vector == null) {
			// Returns null, never an empty array, when nothing matches; callers must check for
			// null.
			retVal = null;
		} else {
			retVal = new MoveableOwnedObject[vector.size()];
			for (int x1 = 0; x1 < vector.size(); x1++) {
				retVal[x1] = (MoveableOwnedObject) vector.get(x1);
			}
		}
		return retVal;
	}

	/**
	 * Get all moveable owned objects residing at a specified stellar object. If
	 * crafts are members of fleets, return the fleet object instead of the
	 * craft itself.
	 */
	public MoveableOwnedObject[] getMOOsAt(StellarObject so) throws ApplicationError {
		Location loc = so.getLocation();
		return getMOOsAt(loc.getX(), loc.getY());
	}

	/**
	 * Return all MOO objects visible to a specified player
	 */
	public MoveableOwnedObject[] getMOOs(Player player, boolean restrictByVisibility,
			boolean includeFleetCrafts) throws ApplicationError {
		ArrayList vector = null;
		MoveableOwnedObject retVal[] = null;

		// Find crafts
		Craft crf[] = MotEngine.instance.getCrafts().getCrafts();
		if (crf != null) {
			for (int x1 = 0; x1 < crf.length; x1++) {
				Fleet fleet = crf[x1].getFleet();
				boolean display = false;
				if (fleet == null) {
					display = crf[x1].isVisible(player);
				} else {
					display = fleet.isVisible(player);
				}

				// Only this visibility check decides inclusion; the value of display is never read
				// here.
				if (player == null || crf[x1].isVisible(player) || restrictByVisibility == false) {
					if (vector == null) {
						vector = new ArrayList();
					}
					if (fleet != null) {
						// Crafts in fleets are listed only when asked for; their fleets are added
						// below from each player's fleet list.
						if (includeFleetCrafts) {
							vector.add(crf[x1]);
						}
					} else {
						vector.add(crf[x1]);
					}
				}
			}
		}

		// Find transports and fleets of every player
		Player players[] = MotEngine.instance.getPlayersNotNull().getPlayers();
		for (int x1 = 0; x1 < players.length; x1++) {

			// Get transports (from the transport manager)
			if (players[x1].getTransportManager() != null) {
				Transport transports[] = players[x1].getTransportManager().getTransportsAsArray();
				if (transports != null) {
					for (int x = 0; x < transports.length; x++) {
						// Only transports shown on the galaxy map
						boolean show = transports[x].displayOnGalaxyMap();
						if (show
								&& (player == null || transports[x].isVisible(player) || restrictByVisibility == false)) {
							if (vector == null) {
								vector = new ArrayList();
							}
							vector.add(transports[x]);
						}
					}
				}
			}

			// Handle real fleets
			Fleet flts[] = players[x1].getFleet();
			if (flts != null) {
				for (int x = 0; x < flts.length; x++) {
					if (player == null || flts[x].isVisible(player) || restrictByVisibility == false) {
						if (vector == null) {
							vector = new ArrayList();
						}
						vector.add(flts[x]);
					}
				}
			}
		}

		if (vector == null) {
			return null;
		} else {
			retVal = (MoveableOwnedObject[]) vector.toArray(new MoveableOwnedObject[vector.size()]);
		}
		return retVal;
	}

	/**
	 * Return all MOO objects that a specified player owns
	 */
	public MoveableOwnedObject[] getMOOs(Player player, boolean restrictByVisibility)
			throws ApplicationError {
		ArrayList vector = null;
		MoveableOwnedObject retVal[] = null;

		// Find crafts with the same owner
		Craft crf[] = MotEngine.instance.getCrafts().getCrafts();
		if (crf != null) {
			for (int x1 = 0; x1 < crf.length; x1++) {
				if (player == null || crf[x1].isOwnedBy(player)) {
					if (vector == null) {
						vector = new ArrayList();
					}
					Fleet fleet = crf[x1].getFleet();
					if (fleet != null) {
						// The fleet is added once; when restrictByVisibility is true, each of its
						// member crafts is also added, so the result mixes fleets with their own
						// crafts.
						if (!vector.contains(fleet)) {
							vector.add(fleet);
						}
						// Also add the crafts that are members of a fleet
						if (restrictByVisibility) {
							vector.add(crf[x1]);
						}
					} else {
						vector.add(crf[x1]);
					}
				}
			}
		}

		// Find transports with the same owner
		Player players[] = MotEngine.instance.getPlayersNotNull().getPlayers();
		for (int x1 = 0; x1 < players.length; x1++) {

			// Get transports (from the transport manager)
			if (players[x1].getTransportManager() != null) {
				Transport transports[] = players[x1].getTransportManager().getTransportsAsArray();
				if (transports != null) {
					for (int x = 0; x < transports.length; x++) {
						// Only transports shown on the galaxy map
						boolean show = transports[x].displayOnGalaxyMap();
						// Only transports shown on the galaxy map are included, each kept only if
						// its owner matches; a null player accepts every owner.
						if (show && (player == null || transports[x].isOwnedBy(player))) {
							if (vector == null) {
								vector = new ArrayList();
							}
							vector.add(transports[x]);
						}
					}
				}
			}

		}

		if (vector == null) {
			return null;
		} else {
			retVal = (MoveableOwnedObject[]) vector.toArray(new MoveableOwnedObject[vector.size()]);
		}
		return retVal;
	}

	/**
	 * Get all moveable owned objects at a specified location and visible to
	 * specified player
	 * 
	 * @throws ApplicationError
	 */
	public MoveableOwnedObject[] getVisibleMOOsAt(int x, int y, Player player)
			throws ApplicationError {
		MoveableOwnedObject retVal[] = null;

		// Fill vector with fleets & crafts
		ArrayList vector = null;

		Craft crf[] = MotEngine.instance.getCrafts().getCrafts();

		if (crf != null) {
			for (int x1 = 0; x1 < crf.length; x1++) {
				if (crf[x1].getLocation().equals(x, y)) {
					// Crafts are filtered by visibility, but transports come only from this
					// player's own manager and are not filtered by visibility. A null player
					// throws here.
					if (crf[x1].isVisible(player)) {
						if (vector == null) {
							vector = new ArrayList();
						}
						Fleet fleet = crf[x1].getFleet();
						if (fleet != null) {
							if (!vector.contains(fleet)) {
								vector.add(fleet);
							}
						} else {
							vector.add(crf[x1]);
						}
					}

				}
			}
		}

		// Get transports (from the transport manager)
		if (player.getTransportManager() != null) {
			Transport transports[] = player.getTransportManager().getTransportsAsArray();
			if (transports != null) {
				for (int x1 = 0; x1 < transports.length; x1++) {
					// Only transports shown on the galaxy map
					boolean show = transports[x1].displayOnGalaxyMap();
					if (show && transports[x1].getLocation().equals(x, y)) {
						if (vector == null) {
							vector = new ArrayList();
						}
						vector.add(transports[x1]);
					}
				}
			}
		}

		// Fill array and return
		if (vector == null) {
			retVal = null;
		} else {
			retVal = (MoveableOwnedObject[]) vector.toArray(new MoveableOwnedObject[vector.size()]);
		}
		return retVal;
	}

	/**
	 * Get all moveable owned objects residing at a specified stellar object and
	 * visible to this player
	 * 
	 * @throws ApplicationError
	 */
	public MoveableOwnedObject[] getVisibleMOOsAt(StellarObject so, Player player)
			throws ApplicationError {
		// A null stellar object gives null rather than an exception.
		if (so == null) {
			return null;
		} else {
			Location loc = so.getLocation();
			return getVisibleMOOsAt(loc.getX(), loc.getY(), player);
		}
	}

	/** Get moveable owned objects by it's name, or null if not found */
	public MoveableOwnedObject getMOO(String name) throws ApplicationError {
		MoveableOwnedObject retVal = null;

		// Get list of all crafts
		Craft crf[] = MotEngine.instance.getCrafts().getCrafts();
		if (crf != null) {
			for (int x = 0; x < crf.length; x++) {
				// Crafts are searched first, so a craft wins over a fleet or transport with the
				// same name.
				if (Comp.same(name, crf[x])) {
					return crf[x];
				}
			}
		}

		// Look in fleets
		Player players[] = MotEngine.instance.getPlayersNotNull().getPlayers();
		if (players != null) {
			for (int x = 0; x < players.length; x++) {
				Fleet fleet = players[x].getFleet(name);
				if (fleet != null) {
					return fleet;
				}
			}
		}

		// Look in monster player
		retVal = MotEngine.instance.getMonsterPlayer().getFleet(name);
		if (retVal != null) {
			return retVal;
		}

		// Look in transports
		for (int x = 0; x < players.length; x++) {

			// Get transports (from the transport manager)
			if (players[x].getTransportManager() != null) {
				Transport transports[] = players[x].getTransportManager().getTransportsAsArray();
				if (transports != null) {
					for (int x1 = 0; x1 < transports.length; x1++) {
						// Only transports shown on the galaxy map
						boolean show = transports[x1].displayOnGalaxyMap();
						// Transports hidden from the galaxy map cannot be found by name.
						if (show && Comp.same(name, transports[x1].getName())) {
							return transports[x1];
						}
					}
				}
			}
		}

		// If we are here, we did not find it
		return null;
	}

	/** Get moveable owned objects orbitting a planet */
	public MoveableOwnedObject[] getMOOsAt(Planet p) throws ApplicationError {
		ArrayList vector = null;
		MoveableOwnedObject retVal[] = null;

		// Find crafts orbitting this planet
		Craft crf[] = MotEngine.instance.getCrafts().getCrafts();
		if (crf != null) {
			for (int x1 = 0; x1 < crf.length; x1++) {
				// Matches on the planet by reference only; with a null planet this matches every
				// craft in orbit that has no planet set.
				if (crf[x1].getOrbit() != null && crf[x1].getOrbit().getPlanet() == p) {
					if (vector == null) {
						vector = new ArrayList();
					}
					Fleet fleet = crf[x1].getFleet();
					if (fleet != null) {
						if (!vector.contains(fleet)) {
							vector.add(fleet);
						}
					} else {
						vector.add(crf[x1]);
					}
				}
			}
		}

		// Find transports orbitting this planet
		Player players[] = MotEngine.instance.getPlayersNotNull().getPlayers();
		for (int x = 0; x < players.length; x++) {

			// Get transports (from the transport manager)
			if (players[x].getTransportManager() != null) {
				Transport transports[] = players[x].getTransportManager().getTransportsAsArray();
				if (transports != null) {
					for (int x1 = 0; x1 < transports.length; x1++) {
						// Transports are added per transport with no fleet grouping or duplicate
						// check.
						if (transports[x1].getOrbit() != null && transports[x1].getOrbit().getPlanet() == p) {
							if (vector == null) {
								vector = new ArrayList();
							}
							vector.add(transports[x1]);
						}
					}
				}
			}
		}

		// Fill array and return
		if (vector == null) {
			retVal = null;
		} else {
			retVal = (MoveableOwnedObject[]) vector.toArray(new MoveableOwnedObject[vector.size()]);
		}
		return retVal;
	}

	/** Get moveable owned objects that have a destination set to a planet */
	public MoveableOwnedObject[] getMOOsWithDestination(Planet p) throws ApplicationError {
		ArrayList vector = null;
		MoveableOwnedObject retVal[] = null;

		// Find crafts destined to it
		Craft crf[] = MotEngine.instance.getCrafts().getCrafts();
		if (crf != null) {
			for (int x1 = 0; x1 < crf.length; x1++) {
				// Only objects under way are matched; ones already in orbit of the planet are
				// found by getMOOsAt(Planet).
				if (crf[x1].getNavigator() != null
						&& crf[x1].getNavigator().getDestination().getPlanet() == p) {
					if (vector == null) {
						vector = new ArrayList();
					}
					Fleet fleet = crf[x1].getFleet();
					if (fleet != null) {
						if (!vector.contains(fleet)) {
							vector.add(fleet);
						}
					} else {
						vector.add(crf[x1]);
					}
				}
			}
		}

		// Find transports used to transport things to it
		Player players[] = MotEngine.instance.getPlayersNotNull().getPlayers();
		for (int x = 0; x < players.length; x++) {

			// Get transports (from the transport manager)
			if (players[x].getTransportManager() != null) {
				Transport transports[] = players[x].getTransportManager().getTransportsAsArray();
				if (transports != null) {
					for (int x1 = 0; x1 < transports.length; x1++) {
						if (transports[x1].getNavigator() != null
								&& transports[x1].getNavigator().getDestination().getPlanet() == p) {
							if (vector == null) {
								vector = new ArrayList();
							}
							vector.add(transports[x1]);
						}
					}
				}
			}
		}

		// Fill array and return
		if (vector == null) {
			retVal = null;
		} else {
			retVal = (MoveableOwnedObject[]) vector.toArray(new MoveableOwnedObject[vector.size()]);
		}
		return retVal;
	}

}
