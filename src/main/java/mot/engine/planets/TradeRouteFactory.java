package mot.engine.planets;

import mot.common.technology.Humanities;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * Sets up trade routes between solar systems and says where one may be set up.
 */
public class TradeRouteFactory {

	/**
	 * Only static methods; no instance is ever made.
	 */
	private TradeRouteFactory() {
	}

	/**
	 * Set up a trade route between the two solar systems, dated today and owned by the owner of
	 * the first; the existing route is returned when they are linked already.
	 */
	public static TradeRoute create(SolarSystem ss1, SolarSystem ss2) throws ApplicationError {
		TradeRoutes tradeRoutes = MotEngine.instance.getTradeRoutes();
		TradeRoute route = tradeRoutes.getTradeRoute(ss1, ss2);
		// Asking again for a pair that is already linked returns the same route, so a pair never
		// gets two routes.
		if (route != null) return route;
		// The route belongs to the single owner of the first system, and that owner is null when
		// the system has no single owner.
		route = new TradeRoute(ss1, ss2, MotEngine.instance.getDate(), ss1.getSingleOwnerOrNull());
		if (Logger.isDebug()) Logger.logDebug("TradeRouteFactory.create() " + route);
		tradeRoutes.addTradeRoute(route);
		return route;
	}

	/** @return true if a trade route may start at the solar system */
	public static boolean canCreateTradeRoute(SolarSystem from) throws ApplicationError {
		return canCreateTradeRoute(from, null);
	}

	/**
	 * A route may start at a system that has a single owner, who knows how to set up trade routes
	 * (has a trade humanity and a trade route range) and has a colony there. When the other end is given, it must be
	 * another populated system of the same owner, within the owner's trade route range, not linked
	 * to the first already, and with no other player's influence across the path.
	 * @param to the other end, or null when it is not chosen yet
	 */
	public static boolean canCreateTradeRoute(SolarSystem from, SolarSystem to) throws ApplicationError {
		if (from == null) return false;
		Player owner = from.getSingleOwnerOrNull();
		if (owner == null) return false;
		Humanities humanities = owner.getHumanities();
		if (humanities == null || humanities.getQuantity() == 0) return false;
		int range = owner.getMaxSolarSystemTradeRouteDistance();
		if (range <= 0 || from.getPopulation(owner) <= 0) return false;
		// With no other end chosen, the start checks alone decide; the one-argument overload
		// relies on this.
		if (to == null) return true;
		if (to == from || to.getSingleOwnerOrNull() != owner || to.getPopulation(owner) <= 0) return false;
		if (from.getDistanceTo(to) > range) return false;
		if (MotEngine.instance.getTradeRoutes().getTradeRoute(from, to) != null) return false;
		return isPathClear(from, to, owner);
	}

	/** @return true when no sector between the two systems is held by a player other than the owner */
	static boolean isPathClear(SolarSystem from, SolarSystem to, Player owner) throws ApplicationError {
		InfluenceGrid influence = MotEngine.instance.getInfluence();
		// With no influence grid, nothing can lie across a path.
		if (influence == null) return true;
		Player[] sectorOwners = influence.getSectorOwnersBetween(from.getLocation(), to.getLocation());
		for (int i = 0; sectorOwners != null && i < sectorOwners.length; i++) {
			// Null entries are sectors no one holds and do not block, and neither do the owner's
			// own sectors.
			if (sectorOwners[i] != null && sectorOwners[i] != owner) return false;
		}
		return true;
	}
}
