/*
 * Handles a player's request to pull a battle craft out of a battle. The craft must be owned by
 * the player, must not have moved, must be next to move and must have no movement damage. A
 * holographic craft is destroyed instead of retreating. Cleanup and the next-to-move update check
 * always follow, even when the source is not a craft.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.HoloCraft;
import mot.engine.players.Player;

public class BattleRetreatCmd extends BattleCommand
{
	protected BattleObject source;

	public BattleObject getSource()
	{
		return this.source;
	}

	public void setSource(BattleObject source)
	{
		this.source = source;
	}

	public BattleRetreatCmd(Battle battle, BattleObject source, Player player)
			throws ApplicationError
	{
		super(player, battle);

		this.source = source;
	}

	@Override
	protected CommandResult executeBattle() throws ApplicationError, ValidationError
	{
		BattleCraft craft;

		// A null source or a planet skips straight to cleanup with no validation.
		if (this.source instanceof BattleCraft)
		{
			craft = (BattleCraft) this.source;

			if (!craft.isOwnedBy(this.player))
			{
				throw new ValidationError(L.NOT_OWNER);
			}

			// The checks run in a fixed order, so a craft failing several of them reports the
			// first failure: ownership, then moved, then turn order, then damage.
			if (!craft.hasNotMoved())
			{
				throw new ValidationError(L.ALREADY_MOVED);
			}

			if (!this.battle.canMoveNext(craft))
			{
				throw new ValidationError(L.NOT_NEXT_TO_MOVE);
			}

			// Any movement damage above zero blocks a retreat.
			if (craft.getMovementDamage() > 0)
			{
				throw new ValidationError(L.HAS_MOVEMENT_DAMAGE);
			}

			if (craft instanceof HoloCraft)
			{
				// A holo craft is destroyed with null arguments in place of retreating.
				craft.destroy(null, craft.getCraftState(), null);
			}
			else
			{
				craft.retreat();
			}

		}

		// Cleanup runs whether or not a craft retreated.
		this.cleanup(this.source);

		StateUpdateCommandResult result = new StateUpdateCommandResult();
		this.battle.getNextObjectToMoveCache().checkForUpdates(result, this.player);
		return result;
	}
}
