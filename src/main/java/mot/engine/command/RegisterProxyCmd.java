/*
 * Connects a client for a user player. It refuses a second proxy for the same player, wraps the
 * event processor in a UserPlayerProxy, adds it to the engine's proxy manager and reports the
 * connection to the engine. When asked, it fills the result with the player's full state;
 * otherwise the result is empty.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.lang.GameText;
import mot.common.proxy.UserPlayerProxy;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.ClientProxyManager;
import mot.engine.MotEngine;
import mot.engine.players.UserPlayer;

public class RegisterProxyCmd extends Command {

	/**
	 * Held as a UserPlayer, because the proxy and the engine calls below need that type. It is the
	 * same object passed to the superclass.
	 */
	private UserPlayer player;
	private boolean sendUpdate;
	private ClientEventProcessor eventProcessor;
	
	public RegisterProxyCmd(UserPlayer player, boolean sendUpdate, ClientEventProcessor messageReceiver) {
		super(player);
		this.player = player;
		this.sendUpdate = sendUpdate;
		this.eventProcessor = messageReceiver;
	}
	
	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		ClientProxyManager proxyManager = MotEngine.instance.getProxyManager();
		// Only one proxy per player is allowed, so this check must come before the proxy is added.
		if (proxyManager.getProxy(player) != null)
			throw new ValidationError(GameText.ALREADY_EXISTS);
		
		UserPlayerProxy proxy = new UserPlayerProxy(eventProcessor, player);
		proxyManager.add(proxy);
		MotEngine.instance.playerConnected(player);

		StateUpdateCommandResult result = new StateUpdateCommandResult();
		if (sendUpdate) {
			MotEngine.instance.addStateUpdate(result, player, true, true, true, true,
					true,true,true,true,true,true,true);
		}

		return result;
	}	
}
