package mot.engine.transports;

import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.RemoveMooVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.event.MessageEF;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.SolarSystemReference;
import mot.engine.planets.TradeRoute;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.Player;

/**
 * Transport task that carries what is needed for a trade route from one solar system to another;
 * the route is set up when the transport gets there (or is deployed there), and the transport is
 * free again.
 */
public class TransportTaskCreateTradeRoute extends TransportTask {

	private SolarSystemReference origin;
	private SolarSystemReference destination;

	public TransportTaskCreateTradeRoute() {
		// no-arg constructor for persistance
	}

	/**
	 * Loads the transport at the origin and, with a destination, sends it there.
	 *
	 * @param destination null to send the transport later
	 */
	public TransportTaskCreateTradeRoute(Transport transport, SolarSystem origin, SolarSystem destination)
			throws ApplicationError {
		// origin must not be null, since the transport is taken from its orbit.
		this.origin = new SolarSystemReference(origin);
		if (destination != null) {
			this.destination = new SolarSystemReference(destination);
		}
		// The transport is placed at the origin first, so it flies from there.
		transport.transferTo(origin.getOrbit());
		transport.setTask(this);
		if (destination != null) {
			transport.moveTo(destination.getOrbit());
		}
	}

	@Override
	public String getDescription() throws ApplicationError {
		String description = GameText.createTradeRoute + " " + getOriginName();
		if (destination != null) {
			description += GameText.toDestination + destination.getName();
		}
		return description;
	}

	/** Arriving at another solar system where a route can go, the route is set up */
	@Override
	public void arrivedAt(Orbit orbit, Transport transport) throws ApplicationError {
		StellarObject stellarObject = orbit == null ? null : orbit.getStellarObject();
		// Anywhere else, including back at the origin, nothing happens and the transport keeps
		// waiting. Transport.endTurn offers the orbit again each turn.
		if (!canDeployTo(stellarObject)) {
			return;
		}
		// The cast holds because canDeployTo admits only solar systems.
		if (TradeRouteFactory.canCreateTradeRoute(origin.getSolarSystem(), (SolarSystem) stellarObject)) {
			createTradeRoute(transport, (SolarSystem) stellarObject);
		} else if (transport.getOwner().isComputerPlayer()) {
			// a computer player does not wait for a route that cannot be made
			transport.setTask(null);
		}
	}

	@Override
	public StateUpdateCommandResult deploy(Transport transport, StellarObject stellarObject, Planet planet)
			throws ApplicationError {
		if (!canDeployTo(stellarObject)) {
			return null;
		}
		Player owner = transport.getOwner();
		TradeRoute route = createTradeRoute(transport, (SolarSystem) stellarObject);
		// The transport is free once the route is made, so the client drops it from the map.
		StateUpdateCommandResult result = new StateUpdateCommandResult(new RemoveMooVO(transport.getName()));
		result.addStateUpdate(EngineVoFactory.getTradeRoutes(new TradeRoute[] { route }, owner));
		result.addStateUpdate(EngineVoFactory.getPlayer(owner));
		return result;
	}

	/** A route goes to another solar system */
	@Override
	public boolean canDeployTo(StellarObject stellarObject) throws ApplicationError {
		// Compared by identity with the origin system.
		return stellarObject instanceof SolarSystem && stellarObject != origin.getSolarSystem();
	}

	private TradeRoute createTradeRoute(Transport transport, SolarSystem to) throws ApplicationError {
		// The destination becomes the system actually reached, which may differ from the one the
		// transport was sent to.
		destination = new SolarSystemReference(to);
		TradeRoute route = TradeRouteFactory.create(origin.getSolarSystem(), to);
		if (Logger.isInfo()) {
			Logger.logInfo("TransportTaskCreateTradeRoute.createTradeRoute() " + transport.getName() + " " + route);
		}
		// Frees the transport and stops it.
		transport.setTask(null);
		MotEngine.instance.broadcast(new MessageEF(GameText.createTradeRoute + " " + getOriginName()
				+ GameText.toDestination + to.getName()), transport.getOwner());
		return route;
	}

	public SolarSystemReference getOrigin() {
		return origin;
	}

	public String getOriginName() {
		return origin == null ? null : origin.getName();
	}

	public void setOrigin(SolarSystemReference origin) {
		this.origin = origin;
	}

	public SolarSystemReference getDestination() {
		return destination;
	}

	public void setDestination(SolarSystemReference destination) {
		this.destination = destination;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		if (origin != null) {
			origin.toXML(writer, "origin");
		}
		if (destination != null) {
			destination.toXML(writer, "destination");
		}
	}
}
