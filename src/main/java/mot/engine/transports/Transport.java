package mot.engine.transports;

import mot.common.bean.CraftGraphics;
import mot.common.bean.Size;
import mot.common.designs.TransportDesign;
import mot.common.factory.GraphicsFactory;
import mot.common.technology.Engine;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.MoveableOwnedObjectReference;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.crafts.Navigator;
import mot.engine.players.Player;

/**
 * A commercial transport of a player. It flies with the fastest engine its owner has, and is
 * shown on the map only while it has a task (colonists, troops, a station or a trade route to
 * carry). Once it has arrived where its task takes it, the task is looked at again each turn, so
 * a transport can wait there until it can land.
 */
public class Transport extends MoveableOwnedObject {

	private TransportTask task;

	/** True once the transport has arrived where its task took it */
	private boolean arrived;

	/** Constructor */
	public Transport() {
	}

	/** A free transport of the player, named by the engine */
	public Transport(Player owner) throws ApplicationError {
		super(MotEngine.instance.getNameGenerator().getNextName("Transport"), owner, null, null);
		// Called for its side effect, so the new transport takes its owner's fastest engine at
		// once.
		getEngine();
	}

	// ------------------------------ Task -------------------------------------

	public TransportTask getTask() {
		return task;
	}

	/** Gives the transport a task; with null the transport is free again and stops */
	public void setTask(TransportTask task) {
		this.task = task;
		// A new task always starts not arrived, so it never inherits the arrival of the previous
		// task.
		this.arrived = false;
		if (task == null) {
			// A free transport must not keep flying under the old task's navigator.
			setNavigator(null);
		}
	}

	/** Only transports with a task are shown on the galaxy map */
	public boolean displayOnGalaxyMap() {
		return task != null;
	}

	/** Room left for colonists or troops; a transport carrying anything else has none */
	public int getSpaceAvailable() {
		if (task == null) {
			// A free transport has the whole space of the design.
			return TransportDesign.getSpace();
		}
		if (task instanceof TransportTaskMoveColonists) {
			return TransportDesign.getSpace() - ((TransportTaskMoveColonists) task).getQty();
		}
		if (task instanceof TransportTaskInvade) {
			return TransportDesign.getSpace() - ((TransportTaskInvade) task).getQtyAttackers();
		}
		return 0;
	}

	// ------------------------------ Movement -------------------------------------

	/** The fastest engine of the owner, so transports improve with the owner's engines */
	@Override
	public Engine getEngine() {
		Player owner = getOwner();
		Engine fastest = owner == null || owner.getEngines() == null ? null : owner.getEngines().getFastestEngine();
		// Compared by identity. The stored engine changes only when the owner's fastest engine
		// does, and is kept when the owner has none.
		if (fastest != null && fastest != super.getEngine()) {
			setEngine(fastest);
		}
		return fastest == null ? super.getEngine() : fastest;
	}

	@Override
	public int getMaxTravelDistance() throws ApplicationError {
		Engine engine = getEngine();
		return engine == null ? 0 : engine.getMaxTravelDistance();
	}

	@Override
	public boolean canTravelTo(StellarObject to) throws ApplicationError {
		// The engine is refreshed first, so the range check uses the owner's current fastest
		// engine.
		getEngine();
		return super.canTravelTo(to);
	}

	/** Arriving hands the orbit to the task */
	@Override
	public void arrivedAt(Orbit orbit) throws ApplicationError {
		super.arrivedAt(orbit);
		// Set before the task runs. A task that frees the transport, or gives it another task,
		// resets this to false through setTask.
		arrived = true;
		if (task != null) {
			task.arrivedAt(orbit, this);
		}
	}

	/**
	 * A station task may look for a (new) destination first. Then the transport moves along its
	 * navigator, or, having arrived where its task took it, lets the task look at the orbit again.
	 */
	@Override
	public void endTurn() throws ValidationError, ApplicationError {
		// Runs before the navigator is read. A destination chosen now is flown to this same turn,
		// and a task dropped now stops the transport.
		if (task instanceof TransportTaskDeployStation) {
			((TransportTaskDeployStation) task).endTurn(this);
		}
		Navigator navigator = getNavigator();
		if (navigator != null) {
			navigator.move();
		} else if (task != null && arrived && getOrbit() != null) {
			task.arrivedAt(getOrbit(), this);
		}
	}

	// ------------------------------ Sight -------------------------------------

	/** How much of the transport the player sees: the player's sight of where it is */
	@Override
	public int getVisibility(Player player) throws ApplicationError {
		// A null player and the owner both see the whole transport.
		if (player == null || isOwnedBy(player)) {
			return Craft.FULL_VISIBILITY;
		}
		return Math.min(Craft.FULL_VISIBILITY, CraftBase.getScanStrength(player, getLocation(), getOrbitStellarObject()));
	}

	/** How much of the transport its owner sees */
	public int getVisibility() throws ApplicationError {
		return getVisibility(getOwner());
	}

	public boolean isVisible(Player player) throws ApplicationError {
		return getVisibility(player) > 0;
	}

	/** The picture of a transport for its owner's race */
	@Override
	public Size getImageSize() throws ApplicationError {
		// The owner must be set here. A race with no transport picture gives null.
		CraftGraphics graphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics(getOwner().getName(), "Transport");
		return graphics == null ? null : graphics.getSize();
	}

	/** The transport and its cargo are lost */
	@Override
	public void destroy() throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("Transport.destroy() " + getName());
		}
		// The task and navigator are cleared before the transport leaves its owner's manager.
		setTask(null);
		Player owner = getOwner();
		if (owner != null && owner.getTransportManager() != null) {
			owner.getTransportManager().remove(this);
		}
	}

	@Override
	public MoveableOwnedObjectReference createNewReference() throws ApplicationError {
		return new TransportReference(this);
	}

	@Override
	protected void writeXml(XMLWriter xml) throws ApplicationError {
		super.writeXml(xml);
		if (task != null) {
			task.toXML(xml, "task");
		}
		xml.addElement("arrived", arrived);
	}

	/** Set whether the transport has arrived where its task took it (used when loading) */
	public void setArrived(boolean arrived) {
		this.arrived = arrived;
	}
}
