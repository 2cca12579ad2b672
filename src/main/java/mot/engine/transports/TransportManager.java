package mot.engine.transports;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Navigator;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * The transports of one player, free ones and ones with a task, in the order they were added.
 */
public class TransportManager extends XMLBean {

	/**
	 * Holds Transport objects in the order added, each at most once.
	 */
	private ArrayList transports = new ArrayList();

	/** Constructor */
	public TransportManager() {
	}

	/** Adds a transport, unless it is here already */
	public void setTransport(Transport transport) {
		// Duplicates are detected with equals, and a null is ignored.
		if (transport != null && !transports.contains(transport)) {
			transports.add(transport);
		}
	}

	/** Removes a transport */
	public void remove(Transport transport) {
		transports.remove(transport);
	}

	/** All the transports, or null when there are none */
	public Transport[] getTransportsAsArray() {
		// Callers must handle null here; this never returns an empty array.
		return transports.isEmpty() ? null : (Transport[]) transports.toArray(new Transport[transports.size()]);
	}

	/** The transport of that name, or null */
	public Transport getTransport(String name) {
		return (Transport) Comp.find(name, getTransportsAsArray());
	}

	public int getQtyTransports() {
		return transports.size();
	}

	/** The transports that have a task, or null when none has */
	public Transport[] getTransportsInUse() {
		ArrayList inUse = new ArrayList();
		for (int i = 0; i < transports.size(); i++) {
			if (((Transport) transports.get(i)).getTask() != null) {
				inUse.add(transports.get(i));
			}
		}
		return inUse.isEmpty() ? null : (Transport[]) inUse.toArray(new Transport[inUse.size()]);
	}

	/** The first transport without a task, or null */
	public Transport getFreeTransport() {
		for (int i = 0; i < transports.size(); i++) {
			Transport transport = (Transport) transports.get(i);
			if (transport.getTask() == null) {
				return transport;
			}
		}
		return null;
	}

	/** A free transport; a new one for the player when none is free */
	public Transport getFreeTransportOrCreateTransport(Player player) throws ApplicationError {
		Transport transport = getFreeTransport();
		if (transport == null) {
			// The new transport is added here and stays free until the caller gives it a task. A
			// second call before that returns a free transport, not another new one.
			transport = new Transport(player);
			setTransport(transport);
		}
		return transport;
	}

	public int getQtyFreeTransport() {
		int qty = 0;
		for (int i = 0; i < transports.size(); i++) {
			if (((Transport) transports.get(i)).getTask() == null) {
				qty++;
			}
		}
		return qty;
	}

	/**
	 * A transport in orbit of the planet, not under way, that carries colonists (or troops) and
	 * still has room for more; null when there is none.
	 */
	public Transport getMoveColonistsTransportWithSpareCapacityAt(Planet planet, boolean troops) throws ApplicationError {
		for (int i = 0; i < transports.size(); i++) {
			Transport transport = (Transport) transports.get(i);
			TransportTask task = transport.getTask();
			// A free transport has a null task, which matches neither type, so it is never picked.
			boolean sameCargo = troops ? task instanceof TransportTaskInvade : task instanceof TransportTaskMoveColonists;
			// Under way means having a navigator. Only stopped transports in orbit of that planet
			// count.
			if (sameCargo && transport.getNavigator() == null && transport.isOrbiting(planet)
					&& transport.getSpaceAvailable() > 0) {
				return transport;
			}
		}
		return null;
	}

	/** Colonists carried to the planet */
	public int getQtyColonistsOnrouteTo(Planet planet) throws ApplicationError {
		int qty = 0;
		for (int i = 0; i < transports.size(); i++) {
			TransportTask task = ((Transport) transports.get(i)).getTask();
			if (task instanceof TransportTaskMoveColonists) {
				TransportTaskMoveColonists colonists = (TransportTaskMoveColonists) task;
				// Planets are compared by identity.
				if (getColonistsDestination((Transport) transports.get(i), colonists) == planet) {
					qty += colonists.getQty();
				}
			}
		}
		return qty;
	}

	/** Where the colonists land: the planet the transport flies to, else the task's destination */
	private static Planet getColonistsDestination(Transport transport, TransportTaskMoveColonists colonists) throws ApplicationError {
		// The planet being flown to wins over the task's destination, so a redirected transport
		// counts for where it is going.
		Navigator navigator = transport.getNavigator();
		if (navigator != null && navigator.getDestination() != null && navigator.getDestination().getPlanet() != null) {
			return navigator.getDestination().getPlanet();
		}
		return colonists.getDestination() == null ? null : colonists.getDestination().getPlanet();
	}

	/** Turns until the first colonists under way to the planet arrive; 0 when none are */
	public int getColonistsEtaOnrouteTo(Planet planet) throws ApplicationError {
		// 0 stands for no transport found yet, and the smallest ETA is kept. Example: ETAs of 4
		// and 2 give 2.
		int eta = 0;
		for (int i = 0; i < transports.size(); i++) {
			Transport transport = (Transport) transports.get(i);
			TransportTask task = transport.getTask();
			Navigator navigator = transport.getNavigator();
			// Only transports under way count; those already in orbit have no navigator.
			if (task instanceof TransportTaskMoveColonists && navigator != null) {
				TransportTaskMoveColonists colonists = (TransportTaskMoveColonists) task;
				if (getColonistsDestination(transport, colonists) == planet) {
					int transportEta = navigator.getETA();
					if (eta == 0 || transportEta < eta) {
						eta = transportEta;
					}
				}
			}
		}
		return eta;
	}

	/** Troops carried to the planet */
	public int getQtyTroopsWithDestination(Planet planet) {
		int qty = 0;
		for (int i = 0; i < transports.size(); i++) {
			TransportTask task = ((Transport) transports.get(i)).getTask();
			if (task instanceof TransportTaskInvade) {
				TransportTaskInvade invade = (TransportTaskInvade) task;
				// Only the task's destination counts here, not the navigator's.
				if (invade.getDestination() != null && invade.getDestination().getPlanet() == planet) {
					qty += invade.getQtyAttackers();
				}
			}
		}
		return qty;
	}

	/** Transports carrying a station (or an outpost) to the stellar object */
	public int getQtySpaceStationsWithDestination(StellarObject stellarObject) {
		int qty = 0;
		for (int i = 0; i < transports.size(); i++) {
			TransportTask task = ((Transport) transports.get(i)).getTask();
			if (task instanceof TransportTaskDeployStation) {
				TransportTaskDeployStation station = (TransportTaskDeployStation) task;
				if (station.getDestination() != null && station.getDestination().getStellarObject() == stellarObject) {
					qty++;
				}
			}
		}
		return qty;
	}

	/** Transports carrying an outpost */
	public int getQtyTransportsWithOutpost() throws ApplicationError {
		int qty = 0;
		for (int i = 0; i < transports.size(); i++) {
			TransportTask task = ((Transport) transports.get(i)).getTask();
			if (task instanceof TransportTaskDeployStation && ((TransportTaskDeployStation) task).isOutpost()) {
				qty++;
			}
		}
		return qty;
	}

	/** Ends the turn of every transport */
	public void endTurn() throws ApplicationError, ValidationError {
		// A copy of the list is walked, because a transport's turn can destroy it and remove it
		// from the list. Transports added during the loop get no turn until the next one.
		Transport[] all = getTransportsAsArray();
		for (int i = 0; all != null && i < all.length; i++) {
			// A transport destroyed earlier this turn has no turn of its own.
			if (transports.contains(all[i])) {
				all[i].endTurn();
			}
		}
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		for (int i = 0; i < transports.size(); i++) {
			((Transport) transports.get(i)).toXML(writer);
		}
	}
}
