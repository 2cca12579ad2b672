/*
 * Handles a client request to deploy a movable owned object. It resolves the optional stellar
 * object and planet, the requesting user player and the object itself, then runs a MooDeployCmd
 * and returns its result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.MooDeployCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.MooDeployCmd;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.StellarObject;
import mot.engine.planets.Planet;
import mot.engine.players.UserPlayer;

public class MooDeployCmdDeligateHandler extends CommandHandler{
	@Override
	public CommandResult process(Request request, String player, ClientEventProcessor clientEventProcessor) throws ApplicationError, ValidationError{
		MooDeployCmdDeligate cliCmd = (MooDeployCmdDeligate)request;

		// The stellar object and the planet are both optional, so a null name becomes null. A
		// non-null unknown name throws ApplicationError before the object is looked up.
		StellarObject stellarObject = (cliCmd.getStellarObject() == null ? null : getStellarObject(cliCmd.getStellarObject()));
		Planet planet = (cliCmd.getPlanet() == null ? null : getPlanet(cliCmd.getPlanet()));

		UserPlayer player2 = MotEngine.instance.getPlayersNotNull().getUserPlayer(player);

		// An unknown name throws ValidationError. A craft, fleet or transport is accepted here,
		// and any further checks are left to MooDeployCmd.
		MoveableOwnedObject moo = getMoveableOwnedObject(cliCmd.getMoo());
		return new MooDeployCmd(moo, stellarObject, planet, player2).run();
	}
}
