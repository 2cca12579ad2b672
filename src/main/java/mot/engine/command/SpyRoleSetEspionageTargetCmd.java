/*
 * Points a player's espionage spies that watch one target player at a chosen technology. The
 * command keeps the target and technology from construction. When it runs, it checks that both
 * players are given and that the owner's spy center can see the target. It then fetches the
 * espionage role for this owner and target from the engine's spy registry, sets its technology,
 * and returns the owner's refreshed player and detail views.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameText;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.spies.SpyCenter;
import mot.engine.spies.SpyRoleEspionage;

/**
 * The Class SpyRoleSetEspionageTargetCmd.
 */
public class SpyRoleSetEspionageTargetCmd extends Command {

	private Player target;
	private Technology technology;

	/**
	 * Instantiates a new spy role set espionage target cmd.
	 * 
	 * @param owner
	 *            the owner of the spies
	 * @param target
	 *            the spied on player
	 * @param technology
	 *            the technology to spy on
	 */
	public SpyRoleSetEspionageTargetCmd(Player owner, Player target, Technology technology) {
		super(owner);
		this.target = target;
		this.technology = technology;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mot.engine.command.Command#execute()
	 */
	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		// The owner is cast to UserPlayer, so an owner of any other Player type fails here with a
		// ClassCastException before any validation runs.
		UserPlayer spyOwner = (UserPlayer) getOwner();
		if (target == null || spyOwner == null)
			throw new ValidationError("Must specify two players - Spy owner and spy taget");
		SpyCenter spyCenterOfUser = spyOwner.getSpyCenter();
		// When the player has no spy center, a new one is used for the visibility check below; it
		// lives only in this local variable and is not given to the player.
		if (spyCenterOfUser == null)
			spyCenterOfUser = new SpyCenter();
		if (!spyCenterOfUser.canViewDetailsOf(target))
			throw new ValidationError(GameText.SPY_TARGET_NOT_VISIBLE);
		// retrieve role
		SpyRoleEspionage role = MotEngine.instance.getSpiesNotNull().getEspionageSpies(spyOwner, target);
		// Visibility alone is not enough: the owner must also have spies assigned to espionage
		// against this exact target.
		if (role == null)
			throw new ValidationError("There are no spies assigned to espionage");
		role.setTechnology(technology);
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(spyOwner), new PlayerDetailsVOAdapter(spyOwner));
	}
}
