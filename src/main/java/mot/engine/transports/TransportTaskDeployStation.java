package mot.engine.transports;

import mot.common.bean.MessageType;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.designs.Orbital;
import mot.common.lang.GameText;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.RemoveMooVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.event.MessageEF;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * Transport task that carries an orbital (an outpost, or a space station) from the planet that
 * built it to a stellar object or a planet, and deploys it there: an outpost or a station at a
 * stellar object becomes its orbital, a station at a planet becomes the mining station of the
 * building planet. A computer owner picks a (new) destination while it has none, or when its
 * destination has been taken; it gives up after idling a few turns.
 */
public class TransportTaskDeployStation extends TransportTask {

	/** Turns a computer owner's task waits for a destination before it is dropped */
	public static final int MAX_IDLE_TURNS = 5;

	/** Group of the module every station is fitted with */
	public static final String BASE_MODULE_GROUP = "Base";

	private Orbit origin;
	private Orbit destination;
	private Orbital orbital;
	private boolean deployImmediate;
	private int idleCount;

	public TransportTaskDeployStation() {
		// no-arg constructor for persistance
	}

	/**
	 * Loads the orbital onto the transport at the planet that built it; the orbital is deployed
	 * when the transport arrives only on a later deploy order.
	 */
	public TransportTaskDeployStation(Transport transport, Planet origin, Orbit destination, Orbital orbital)
			throws ApplicationError {
		this(transport, origin, destination, orbital, false);
	}

	/**
	 * Loads the orbital onto the transport at the planet that built it and sends it to the
	 * destination (a computer owner chooses one when none is given or it has been taken).
	 *
	 * @param deployImmediate true to deploy the orbital as soon as the transport is at its
	 *            destination
	 */
	public TransportTaskDeployStation(Transport transport, Planet origin, Orbit destination, Orbital orbital,
			boolean deployImmediate) throws ApplicationError {
		// The building planet. A station deployed at a planet becomes this planet's mining
		// station.
		this.origin = new Orbit(origin);
		this.orbital = orbital;
		this.deployImmediate = deployImmediate;
		// Without a transport the task is attached to nothing and gets no destination.
		if (transport == null) {
			Logger.logWarning("TransportTaskDeployStation.init() No transport for " + orbital.getName() + " on " + origin.getName());
			return;
		}
		// The transport is placed at the origin and takes the task before any destination is
		// chosen for it.
		transport.transferTo(origin.getOrbit());
		transport.setTask(this);
		this.destination = destination;
		// Only a computer owner replaces a missing or taken destination; a human's destination is
		// kept as given.
		if (transport.getOwner().isComputerPlayer() && !isValidDestination(transport.getOwner())) {
			this.destination = chooseDestination(transport);
		}
		if (this.destination != null) {
			transport.moveTo(this.destination);
		}
	}

	/**
	 * Each turn a computer owner makes sure the task has a destination that can still be taken,
	 * choosing another when needed; without one the task idles and is dropped after
	 * MAX_IDLE_TURNS.
	 */
	public void endTurn(Transport transport) throws ApplicationError {
		Player owner = transport.getOwner();
		// A human owner's task never changes destination or times out here.
		if (!owner.isComputerPlayer()) {
			return;
		}
		// A destination that is still valid leaves the idle count as it is.
		if (isValidDestination(owner)) {
			return;
		}
		destination = chooseDestination(transport);
		if (destination != null) {
			// Finding a destination resets the idle count and sends the transport on.
			idleCount = 0;
			transport.moveTo(destination);
			return;
		}
		idleCount++;
		if (Logger.isDebug()) {
			Logger.logDebug("TransportTaskDeployStation.endTurn() " + transport.getName() + " idle " + idleCount);
		}
		// This counts turns without a destination since one was last found. Example: with
		// MAX_IDLE_TURNS of 5, the fifth such turn drops the task and frees the transport.
		if (idleCount >= MAX_IDLE_TURNS) {
			transport.setTask(null);
		}
	}

	/** Return true if there is a destination and the orbital can still go there */
	private boolean isValidDestination(Player owner) throws ApplicationError {
		if (destination == null || destination.getStellarObject() == null) {
			return false;
		}
		Planet planet = destination.getPlanet();
		// A station bound for a planet needs that planet to have no owner. An outpost goes by its
		// stellar object even when a planet is given.
		if (planet != null && !isOutpost()) {
			return planet.getOwner() == null;
		}
		StellarObject stellarObject = destination.getStellarObject();
		// A stellar object owned by another player is closed.
		if (stellarObject.hasOwner() && !stellarObject.isOwnedBy(owner)) {
			return false;
		}
		// An empty orbit is always open. A station may also go where the owner's own orbital is,
		// but an outpost never may.
		return stellarObject.getOrbital() == null || (!isOutpost() && stellarObject.getOrbital().isOwnedBy(owner));
	}

	/** The destination the owner wants for the orbital, or null */
	private Orbit chooseDestination(Transport transport) throws ApplicationError {
		Player owner = transport.getOwner();
		if (isOutpost()) {
			StellarObject stellarObject = owner.getStellarObjectToDeployOutpost(transport, orbital);
			return stellarObject == null ? null : new Orbit(stellarObject);
		}
		Planet planet = owner.getPlanetToDeploySpaceStation(transport, orbital);
		return planet == null ? null : new Orbit(planet);
	}

	/** Return true if the orbital is an outpost */
	public boolean isOutpost() throws ApplicationError {
		// With no orbital this is false, so fit and deploy treat the task as a station.
		return orbital != null && orbital.getHullTech().isOutpost();
	}

	@Override
	public String getDescription() throws ApplicationError {
		String description = GameText.deployStation + getOrbitalHullName();
		if (destination != null) {
			description += GameText.toDestination + destination.getName();
		}
		return description;
	}

	/**
	 * At its destination the orbital is deployed, when it is to be deployed at once. Enemy crafts
	 * there keep the transport from deploying, and destroy it when none of the owner's military
	 * crafts protect it.
	 */
	@Override
	public void arrivedAt(Orbit orbit, Transport transport) throws ApplicationError {
		// Without a destination the transport just waits in orbit.
		if (destination == null || orbit == null) {
			return;
		}
		StellarObject stellarObject = orbit.getStellarObject();
		// Compared by identity. Arriving anywhere else sends the transport on to its destination.
		if (stellarObject != destination.getStellarObject()) {
			transport.moveTo(destination);
			return;
		}
		Player owner = transport.getOwner();
		// Enemies block deploying. With the owner's military crafts present the transport survives
		// and tries again next turn; alone it is destroyed.
		if (owner.getQtyEnemyCraftAt(stellarObject) > 0) {
			if (owner.getQtyMilitaryCraftsAt(stellarObject) == 0) {
				// destroy drops the task and removes the transport from its manager, so it gets no
				// further turns.
				transport.destroy();
				if (!owner.isComputerPlayer()) {
					MotEngine.instance.broadcast(new MessageEF(GameText.transportDestroyedOnArrival + stellarObject.getName(),
							MessageType.flashing, null), owner);
				}
			}
			return;
		}
		// Otherwise the transport waits there for a deploy order, and this runs again each turn.
		if (deployImmediate && isValidDestination(owner)) {
			deploy(transport, stellarObject, destination.getPlanet());
		}
	}

	/**
	 * Deploys the orbital: an outpost, or a station without a planet, becomes the orbital of the
	 * stellar object; a station at a planet becomes the mining station of the planet that built
	 * it. The transport is free again.
	 */
	@Override
	public StateUpdateCommandResult deploy(Transport transport, StellarObject stellarObject, Planet planet)
			throws ApplicationError {
		Player owner = transport.getOwner();
		Planet originPlanet = origin == null ? null : origin.getPlanet();
		// Fitted before deploying, so the orbital is placed with its scanner and modules.
		fit(owner);
		if (Logger.isInfo()) {
			Logger.logInfo("TransportTaskDeployStation.deploy() " + orbital.getName() + " to "
					+ (planet == null ? stellarObject.getName() : planet.getName()));
		}
		StateUpdateCommandResult result = new StateUpdateCommandResult(new RemoveMooVO(transport.getName()));
		// An outpost always goes to the stellar object, even when a planet is given.
		if (isOutpost() || planet == null) {
			stellarObject.deploy(orbital, owner);
			result.addStateUpdate(EngineVoFactory.getStellarObject(stellarObject, owner));
		} else {
			planet.deploy(originPlanet, orbital);
			result.addStateUpdate(new PlanetVOAdapter(planet, owner));
			result.addStateUpdate(EngineVoFactory.getStellarObject(planet.getStellarObject(), owner));
			// The building planet changes too, so its view is sent when it is known.
			if (originPlanet != null) {
				result.addStateUpdate(new PlanetVOAdapter(originPlanet, owner));
			}
		}
		// Frees the transport and stops it.
		transport.setTask(null);
		// A new orbital changes influence, so influence is recomputed when it is tracked.
		if (MotEngine.instance.getInfluence() != null) {
			MotEngine.instance.getInfluence().update();
		}
		MotEngine.instance.broadcast(new MessageEF(transport.getName() + " " + GameText.deployStation + orbital.getName()
				+ GameText.toDestination + (planet == null ? stellarObject.getName() : planet.getName())), owner);
		result.addStateUpdate(EngineVoFactory.getPlayer(owner));
		return result;
	}

	/**
	 * Gives an outpost without a scanner the owner's best scanner, and fits a station with the
	 * base module and then every module of the owner, in the order learnt, while they fit.
	 */
	private void fit(Player owner) throws ApplicationError {
		// An existing scanner is kept. An outpost without one gets the owner's best scanner, when
		// the owner has any.
		if (isOutpost() && orbital.getScannerTech() == null && owner.getScanners() != null) {
			Scanner best = owner.getScanners().getBestScanner();
			if (best != null) {
				orbital.setScanner(best.getName());
			}
		}
		if (isOutpost()) {
			return;
		}
		Modules all = Technologies.getModules();
		Module[] modules = all == null ? null : all.getModules();
		for (int i = 0; modules != null && i < modules.length; i++) {
			// Base modules come from all modules known, whether or not the owner has learnt them,
			// and are added first.
			if (BASE_MODULE_GROUP.equals(modules[i].getGroup())) {
				orbital.addModule(modules[i]);
			}
		}
		Modules owned = owner.getModules();
		modules = owned == null ? null : owned.getModules();
		// Then each module the owner has is added, in the owner's order.
		for (int i = 0; modules != null && i < modules.length; i++) {
			orbital.addModule(modules[i]);
		}
	}

	/** An orbital can be deployed at any stellar object */
	@Override
	public boolean canDeployTo(StellarObject stellarObject) throws ApplicationError {
		// Accepts any non-null stellar object. Ownership and occupancy are checked only by
		// isValidDestination.
		return stellarObject != null;
	}

	public Orbit getOrigin() {
		return origin;
	}

	public void setOrigin(Orbit origin) {
		this.origin = origin;
	}

	/** The planet the station will be the mining station of */
	public void setOrigin(Planet planet) {
		// Wraps the planet in an orbit.
		this.origin = new Orbit(planet);
	}

	public String getOriginName() {
		return origin == null ? null : origin.getName();
	}

	public Orbit getDestination() {
		return destination;
	}

	public void setDestination(Orbit destination) {
		this.destination = destination;
	}

	public Orbital getOrbital() {
		return orbital;
	}

	public void setOrbital(Orbital orbital) {
		this.orbital = orbital;
	}

	public String getOrbitalHullName() {
		return orbital == null ? null : orbital.getHull();
	}

	public void setDeployImmediate(boolean deployImmediate) {
		this.deployImmediate = deployImmediate;
	}

	public int getIdleCount() {
		return idleCount;
	}

	public void setIdleCount(int idleCount) {
		this.idleCount = idleCount;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		if (origin != null) {
			origin.toXML(writer, "origin");
		}
		if (destination != null) {
			destination.toXML(writer, "destination");
		}
		if (orbital != null) {
			orbital.toXML(writer);
		}
		// Written even when false or zero.
		writer.addElement("deploy-immediate", deployImmediate);
		writer.addElement("idle-count", idleCount);
	}
}
