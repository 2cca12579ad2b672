package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.FlushCraftCacheVO;
import mot.common.vo.RemoveMooVO;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

/**
 * Deletes one of the player's moveable objects when it is not in a battle. A craft is destroyed
 * and its value is credited to the player, after which the craft cache is flushed and all the
 * player's objects are resent. A fleet is destroyed while its crafts are reported afresh. A
 * transport is destroyed and removed. Any other type is rejected.
 */
public class MooDeleteCmd extends Command
{
	private MoveableOwnedObject target;

	public MooDeleteCmd(MoveableOwnedObject target, Player player)
	{
		super(player);
		this.target = target;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		// The checks run in order: null, ownership, battle.
		if (this.target == null)
		{
			throw new ValidationError(L.INVALID_OBJECT);
		}
		else if (this.target.getOwner() != getOwner())
		{
			throw new ValidationError(L.NOT_OWNER);
		}
		else if (this.target.isInABattle())
		{
			throw new ValidationError(L.IN_BATTLE);
		}
		else if (this.target instanceof Craft)
		{
			this.target.destroy();
			// The player's funds rise by the craft's value after it is destroyed, and the updated
			// player is the first update.
			player.addFunds(((Craft) this.target).getValue());

			StateUpdateCommandResult suc = new StateUpdateCommandResult(EngineVoFactory.getPlayer(player));
			suc.addStateUpdate(new FlushCraftCacheVO());
			// All the player's objects are resent after the flush so the client can rebuild its
			// craft view.
			suc.addStateUpdate(EngineVoFactory.getMoos(MotEngine.instance.getMoveableOwnedObjects()
					.getMOOs(player, true, true), player));
			return suc;

		}
		else if (this.target instanceof Fleet)
		{
			Fleet fleet = (Fleet) this.target;

			// The crafts are read before destroy so their new state can be reported.
			Craft[] crafts = fleet.getCrafts();
			fleet.destroy();

			StateUpdateCommandResult scr = new StateUpdateCommandResult(new RemoveMooVO(this.target.getName()));
			scr.addStateUpdate(EngineVoFactory.getCrafts(crafts, this.player));
			return scr;
		}
		else if (this.target instanceof Transport)
		{
			this.target.destroy();
			// The player is resent alongside the remove update.
			return new StateUpdateCommandResult(new RemoveMooVO(this.target.getName()),
					EngineVoFactory.getPlayer(this.player));
		}

		// Any target type other than a craft, fleet or transport ends here.
		throw new ValidationError(L.INVALID_OBJECT);
	}
}
