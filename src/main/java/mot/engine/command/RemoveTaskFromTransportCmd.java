/*
 * Clears the task of a transport the player owns. The transport must have a task and be in orbit.
 * The result tells the client to remove the transport by name and carries a refreshed copy of the
 * player's state.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.RemoveMooVO;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

public class RemoveTaskFromTransportCmd extends Command {

	private Transport transport;
	
	public RemoveTaskFromTransportCmd(Transport transport, Player player) {
		super(player);
		this.transport = transport;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		if (transport.getOwner() != getOwner())
			throw new ValidationError(GameText.NOT_MOO_OWNER);

		if (transport.getTask() == null)
			throw new ValidationError(GameText.NOTHING_TO_DEPLOY);

		if (transport.getOrbit() == null)
			throw new ValidationError(GameText.TRANSPORT_NOT_IN_ORBIT);

		// Only the task is cleared here, yet the result reports the transport as removed.
		transport.setTask(null);

		return new StateUpdateCommandResult(
				new RemoveMooVO(transport.getName()),
				EngineVoFactory.getPlayer(player));
	}
}
