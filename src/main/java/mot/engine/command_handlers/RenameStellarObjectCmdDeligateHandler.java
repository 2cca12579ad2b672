/*
 * Handles a client request to rename a stellar object. It resolves the requesting user player and
 * the current object, then runs a RenameCmd with the new name.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.RenameStellarObjectCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.RenameCmd;
import mot.engine.players.UserPlayer;

public class RenameStellarObjectCmdDeligateHandler extends CommandHandler{
	@Override
	public CommandResult process(Request request, String player, ClientEventProcessor clientEventProcessor) throws ApplicationError, ValidationError{
		RenameStellarObjectCmdDeligate cliCmd = (RenameStellarObjectCmdDeligate)request;

		UserPlayer player2 = MotEngine.instance.getPlayersNotNull().getUserPlayer(player);
		// The new name is passed on exactly as the client sent it. Only the old name is resolved,
		// and an unknown one throws ApplicationError.
		return new RenameCmd(getStellarObject(cliCmd.getSoName()), cliCmd.getNewName(), player2).run();
	}
}
