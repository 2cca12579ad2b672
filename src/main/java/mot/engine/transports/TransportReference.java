package mot.engine.transports;

import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.MoveableOwnedObjectReference;
import mot.engine.players.Player;

/**
 * Points at a transport by its name; the transport is found in the transport managers of the
 * players.
 */
public class TransportReference extends MoveableOwnedObjectReference {

	/** Constructor */
	public TransportReference() {
	}

	/** Constructor */
	public TransportReference(Transport transport) {
		super(transport);
	}

	@Override
	protected MoveableOwnedObject find(String name) throws ApplicationError {
		// Without players nothing can be found.
		if (MotEngine.instance.getPlayers() == null) {
			return null;
		}
		Player[] players = MotEngine.instance.getPlayers().getPlayers();
		// Players are searched in order, and the first transport of that name wins.
		for (int i = 0; players != null && i < players.length; i++) {
			TransportManager manager = players[i].getTransportManager();
			Transport transport = manager == null ? null : manager.getTransport(name);
			if (transport != null) {
				return transport;
			}
		}
		return null;
	}
}
