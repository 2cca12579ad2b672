/*
 * Assigns one of the player's defending spies to a stellar object. The target must exist, must
 * hold none of this player's spies yet, and at least one spy must be defending. Exactly one spy
 * then moves from the engine-wide Spies pool onto the object. The answer refreshes the player, the
 * object as that player now sees it and, for a solar system, its planets.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameText;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.StellarObject;
import mot.engine.planets.SolarSystem;
import mot.engine.players.UserPlayer;
import mot.engine.spies.Spies;

/**
 * Takes a spy off defence to watch a stellar object, whose planets the player can then see in
 * detail for the rest of the game.
 */
public class SpyRoleAddStellarObjectCmd extends Command
{
	private UserPlayer user;
	private StellarObject target;

	public SpyRoleAddStellarObjectCmd(UserPlayer user, StellarObject target)
	{
		super(user);
		this.user = user;
		this.target = target;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		if (this.target == null)
		{
			throw new ValidationError(L.INVALID_OBJECT);
		}
		// One spy per player per object: a second request for the same object is refused rather
		// than adding another spy.
		if (this.target.getQtySpies(this.user) > 0)
		{
			throw new ValidationError(GameText.alreadyAssignedSpiesToObject);
		}
		Spies spies = MotEngine.instance.getSpiesNotNull();
		if (spies.getQtySpiesDefending(this.user) < 1)
		{
			throw new ValidationError(GameText.notEnoughSpiesToAssign);
		}

		// Both changes come only after all three checks have passed, so a refused request leaves
		// the defending count and the object untouched.
		spies.addDefendingSpies(this.user, -1);
		this.target.addSpy(this.user);

		StateUpdateCommandResult result = new StateUpdateCommandResult(EngineVoFactory.getPlayer(this.user),
				EngineVoFactory.getStellarObject(this.target, this.user));
		// Other kinds of stellar object send only the object itself.
		if (this.target instanceof SolarSystem)
		{
			result.addStateUpdate(EngineVoFactory.getPlanets(((SolarSystem) this.target).getPlanets(), this.user));
		}
		return result;
	}
}
