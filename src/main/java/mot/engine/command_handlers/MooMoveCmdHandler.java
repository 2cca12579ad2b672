/*
 * Handles a client request to move a movable owned object to a destination stellar object,
 * optionally toward a planet. It resolves the names and runs a MooMoveCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.MooMoveCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.MooMoveCmd;
import mot.engine.planets.Planet;
import mot.engine.players.UserPlayer;

public class MooMoveCmdHandler extends CommandHandler{
	@Override
	public CommandResult process(Request request, String player, ClientEventProcessor clientEventProcessor) throws ApplicationError, ValidationError{
		MooMoveCmdDeligate cliCmd = (MooMoveCmdDeligate)request;
		
		Planet planet = null;
		// The planet is optional and stays null when the request names none.
		if(cliCmd.getPlanet()!=null) planet = getPlanet(cliCmd.getPlanet());
		UserPlayer player2 = MotEngine.instance.getPlayersNotNull().getUserPlayer(player);
		
		// getStellarObject returns null for a null destination, so a request without a destination
		// reaches MooMoveCmd with a null destination instead of failing here.
		return new MooMoveCmd(getMoveableOwnedObject(cliCmd.getMoo()), getStellarObject(cliCmd.getDestination()), planet, cliCmd.isGenerateOrbit(), player2).run();
	}
}
