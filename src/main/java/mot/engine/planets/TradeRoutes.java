package mot.engine.planets;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;

/**
 * All the trade routes of the galaxy, in the order they were set up.
 */
public class TradeRoutes extends XMLBean {

	/**
	 * Kept in the order the routes were added; writeXml saves them in that order.
	 */
	private ArrayList<TradeRoute> tradeRoutes = new ArrayList<TradeRoute>();

	public TradeRoutes() {
	}

	public void addTradeRoute(TradeRoute tradeRoute) {
		tradeRoutes.add(tradeRoute);
	}

	/** @return all the trade routes, null when there are none */
	public TradeRoute[] getTradeRoutes() {
		// An empty list gives null, not an empty array.
		return toArray(tradeRoutes);
	}

	/** @return the trade routes that start or end at the stellar object, null when there are none */
	public TradeRoute[] getTradeRoutes(StellarObject so) {
		ArrayList<TradeRoute> list = new ArrayList<TradeRoute>();
		for (TradeRoute route : tradeRoutes) {
			if (route.links(so)) list.add(route);
		}
		return toArray(list);
	}

	/** @return the trade route between the two solar systems (either way round), null if none */
	public TradeRoute getTradeRoute(SolarSystem ss1, SolarSystem ss2) {
		for (TradeRoute route : tradeRoutes) {
			if (route.links(ss1, ss2)) return route;
		}
		return null;
	}

	public int getQtyTradeRoutes() {
		return tradeRoutes.size();
	}

	public int getQtyTradeRoutes(StellarObject so) {
		int qty = 0;
		for (TradeRoute route : tradeRoutes) {
			if (route.links(so)) qty++;
		}
		return qty;
	}

	/**
	 * @return the industry bonus the routes of the solar system give its colonies: each route adds
	 * the route bonus of the system's owner
	 */
	public double getIndustryBonus(SolarSystem ss) throws ApplicationError {
		int qty = getQtyTradeRoutes(ss);
		if (qty == 0) return 0;
		// Every route counts the same: 3 routes at a route bonus of 0.05 give 0.15.
		return qty * TradeRoute.getIndustryBonus(ss.getSingleOwnerOrNull());
	}

	/**
	 * @return the planets of the stellar object and of every solar system its routes lead to, whose
	 * output the routes change; null when it has no routes
	 */
	public Planet[] getAllPlanetsEffectedByTradeRoutesIn(StellarObject so) {
		// Each system goes in once, so a system reached by several routes adds its planets once.
		// Both ends of each route are taken, so the stellar object's own planets are included too.
		ArrayList<SolarSystem> systems = new ArrayList<SolarSystem>();
		for (TradeRoute route : tradeRoutes) {
			if (!route.links(so)) continue;
			addSystem(systems, route.getSolarSystem1());
			addSystem(systems, route.getSolarSystem2());
		}
		ArrayList<Planet> list = new ArrayList<Planet>();
		for (SolarSystem ss : systems) {
			Planet[] planets = ss.getPlanets();
			for (int i = 0; planets != null && i < planets.length; i++) list.add(planets[i]);
		}
		return list.isEmpty() ? null : list.toArray(new Planet[list.size()]);
	}

	private static void addSystem(ArrayList<SolarSystem> systems, SolarSystem ss) {
		if (ss != null && !systems.contains(ss)) systems.add(ss);
	}

	/** remove the route; whoever removes it tells the players */
	public void remove(TradeRoute tradeRoute) {
		// Unlike remove(SolarSystem), this does not tell the owner.
		tradeRoutes.remove(tradeRoute);
	}

	/** remove the routes of the solar system and tell their owners */
	public void remove(SolarSystem ss) throws ApplicationError {
		// The routes are copied to an array first, because invalidate removes from the list being
		// read.
		TradeRoute[] routes = getTradeRoutes(ss);
		for (int i = 0; routes != null && i < routes.length; i++) {
			invalidate(routes[i]);
		}
	}

	/**
	 * At the end of a turn a route is lost when its systems no longer both belong to its owner,
	 * when another player's influence lies across its path, or when it has been blockaded too long.
	 */
	public void endTurn() throws ApplicationError {
		TradeRoute[] routes = getTradeRoutes();
		for (int i = 0; routes != null && i < routes.length; i++) {
			// The blockade check runs only for a route that is still valid. A route that fails
			// either check is dropped.
			if (!isValid(routes[i]) || !routes[i].endTurnBlockade()) {
				invalidate(routes[i]);
			}
		}
	}

	private static boolean isValid(TradeRoute route) throws ApplicationError {
		SolarSystem ss1 = route.getSolarSystem1();
		SolarSystem ss2 = route.getSolarSystem2();
		if (ss1 == null || ss2 == null) return false;
		Player owner = route.getOwner();
		// Compared by identity: both ends must still have the route's owner as their single owner.
		if (owner == null || ss1.getSingleOwnerOrNull() != owner || ss2.getSingleOwnerOrNull() != owner) return false;
		return TradeRouteFactory.isPathClear(ss1, ss2, owner);
	}

	/** remove the route and tell its owner */
	private void invalidate(TradeRoute route) throws ApplicationError {
		if (Logger.isDebug()) Logger.logDebug("TradeRoutes.invalidate() " + route);
		tradeRoutes.remove(route);
		Player owner = route.getOwner();
		// A route with no owner is dropped without anyone being told.
		if (owner != null) owner.notifyTradeRouteInvalid(route);
	}

	private static TradeRoute[] toArray(ArrayList<TradeRoute> list) {
		return list.isEmpty() ? null : list.toArray(new TradeRoute[list.size()]);
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		for (TradeRoute route : tradeRoutes) {
			route.toXML(writer);
		}
	}

	@Override
	public String toString() {
		return "TradeRoutes [" + tradeRoutes.size() + "]";
	}
}
