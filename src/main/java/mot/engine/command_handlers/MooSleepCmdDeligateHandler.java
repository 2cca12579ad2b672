/*
 * Handles a client request to put a movable owned object to sleep. It resolves the requesting user
 * player and the named craft, fleet or transport, then runs a MooSleepCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.MooSleepCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.MooSleepCmd;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.players.UserPlayer;

public class MooSleepCmdDeligateHandler extends CommandHandler{
	@Override
	public CommandResult process(Request request, String player, ClientEventProcessor clientEventProcessor) throws ApplicationError, ValidationError{
		MooSleepCmdDeligate cliCmd = (MooSleepCmdDeligate)request;

		UserPlayer player2 = MotEngine.instance.getPlayersNotNull().getUserPlayer(player);
		// An unknown name throws ValidationError. A null name gives a null object, which is passed
		// on to MooSleepCmd.
		MoveableOwnedObject moo = getMoveableOwnedObject(cliCmd.getMoo());
		return new MooSleepCmd(moo, player2).run();
	}
}
