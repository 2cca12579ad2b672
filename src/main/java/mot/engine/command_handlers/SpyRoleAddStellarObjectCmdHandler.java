/*
 * Handles a client request to add a stellar object as a target of the requesting user's spy role.
 * It resolves both and runs a SpyRoleAddStellarObjectCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SpyRoleAddStellarObjectCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SpyRoleAddStellarObjectCmd;
import mot.engine.players.UserPlayer;

public class SpyRoleAddStellarObjectCmdHandler extends CommandHandler{
	@Override
	public CommandResult process(Request request, String player, ClientEventProcessor clientEventProcessor) throws ApplicationError, ValidationError{
		SpyRoleAddStellarObjectCmdDeligate cliCmd = (SpyRoleAddStellarObjectCmdDeligate)request;
		
		UserPlayer user = MotEngine.instance.getPlayersNotNull().getUserPlayer(player);
		
		// An unknown target name throws ApplicationError, and a null target reaches the command as
		// null.
		return new SpyRoleAddStellarObjectCmd(user, getStellarObject(cliCmd.getTarget())).run();
	}
}
