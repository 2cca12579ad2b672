package mot.engine.transports;

import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.planets.Planet;

/**
 * What a transport is doing: carrying colonists or troops, a station or a trade route to
 * somewhere. A transport with no task is free.
 */
public abstract class TransportTask extends XMLBean {

	/** Describe the task to the player */
	public abstract String getDescription() throws ApplicationError;

	/** The transport carrying out the task has arrived in the orbit (or still waits there) */
	public abstract void arrivedAt(Orbit orbit, Transport transport) throws ApplicationError;

	/**
	 * Deploys the cargo of the transport at the stellar object or planet, as the player ordered.
	 *
	 * @return the state updates for the player, or null
	 */
	public abstract StateUpdateCommandResult deploy(Transport transport, StellarObject stellarObject, Planet planet)
			throws ApplicationError;

	/** Return true if the cargo can be deployed at the stellar object */
	public abstract boolean canDeployTo(StellarObject stellarObject) throws ApplicationError;
}
