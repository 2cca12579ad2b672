package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePrimaryObject;
import mot.engine.players.Player;

/**
 * A command given in a battle. It is refused once the battle is over; after it, the object that
 * acted has ended its turn and a battle that has been decided is closed.
 */
public abstract class BattleCommand extends Command
{
	protected Battle battle;

	protected BattleCommand(Player player, Battle battle)
	{
		super(player);
		this.battle = battle;
	}

	public Battle getBattle()
	{
		return this.battle;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		// Checked here so that no subclass runs against a missing or ended battle.
		if (this.battle == null)
		{
			throw new ValidationError("Invalid Command - There is no such battle");
		}
		if (this.battle.hasEnded())
		{
			throw new ValidationError("Invalid Command - The battle " + this.battle.getName() + " is over");
		}
		return executeBattle();
	}

	protected abstract CommandResult executeBattle() throws ApplicationError, ValidationError;

	/**
	 * Run after every battle command, whatever its source (which may be null or an object that
	 * does not take turns): the source's turn is over, and a battle with no enemies left is
	 * ended, so the next battle or the next turn can start.
	 */
	protected void cleanup(BattleObject source) throws ApplicationError
	{
		// A destroyed source has no turn left to end, and an object that takes no turns is left
		// alone.
		if (source instanceof BattlePrimaryObject && !source.isDestroyed())
		{
			((BattlePrimaryObject) source).endTurn();
		}
		// The turn is ended before the check, so a battle this command decided is closed before
		// the automated objects move.
		this.battle.checkForEnd();
		// Computer players' objects then act until one of a user's objects is next.
		this.battle.moveAutomatedObjects();
	}
}
