/*
 * Handles a client request to set a planet's automatic allocation percentages for the requesting
 * user player through a SetPlanetAutoPercentsCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SetPlanetAutoPercentsCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SetPlanetAutoPercentsCmd;
import mot.engine.players.UserPlayer;

public class SetPlanetAutoPercentsCmdHandler extends CommandHandler{
	@Override
	public CommandResult process(Request request, String player, ClientEventProcessor clientEventProcessor) throws ApplicationError, ValidationError{
		SetPlanetAutoPercentsCmdDeligate cliCmd = (SetPlanetAutoPercentsCmdDeligate)request;
		
		UserPlayer player2 = MotEngine.instance.getPlayersNotNull().getUserPlayer(player);
		// The four values are passed in the order development, ecology, production, research. An
		// unknown planet throws ApplicationError before the command is built.
		return new SetPlanetAutoPercentsCmd(getPlanet(cliCmd.getPlanet()), cliCmd.getDevelopment(), cliCmd.getEcology(), cliCmd.getProduction(), cliCmd.getResearch(), player2).run();
	}
}
