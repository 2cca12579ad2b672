/*
 * Handles a client request to load a transport between a source and a destination orbit. It
 * converts the orbit value objects, resolves the requesting user player, and runs a
 * TransportLoadCmd with the quantity and type.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.TransportLoadCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.TransportLoadCmd;
import mot.engine.common.Orbit;
import mot.engine.players.UserPlayer;

public class TransportLoadCmdHandler extends CommandHandler{
	@Override
	public CommandResult process(Request request, String player, ClientEventProcessor clientEventProcessor) throws ApplicationError, ValidationError{
		TransportLoadCmdDeligate cliCmd = (TransportLoadCmdDeligate)request;
		
		// Both orbits are optional. getOrbit gives a planet name precedence over a stellar-object
		// name, and it can still return null when the value object names neither.
		Orbit source = (cliCmd.getSource() == null) ? null : getOrbit(cliCmd.getSource());
		Orbit destination = (cliCmd.getDestination() == null) ? null : getOrbit(cliCmd.getDestination());
		UserPlayer player2 = MotEngine.instance.getPlayersNotNull().getUserPlayer(player);
		// The quantity and type are passed on unchanged, and any checks on them are left to
		// TransportLoadCmd.
		return new TransportLoadCmd(source, destination, cliCmd.getQty(), player2, cliCmd.getType()).run();
	}
}
