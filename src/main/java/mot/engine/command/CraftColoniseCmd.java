/*
 * Colonises an unowned planet with a single craft. The planet's system must be unowned or owned by
 * the same player, no enemy craft may be in that system, and the craft itself must be able to
 * colonise the planet. On success, the client is told to remove the craft's object and refresh the
 * planet.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.RemoveMooVO;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class CraftColoniseCmd extends CraftCmd
{
	private Planet target;

	public CraftColoniseCmd(CraftBase craft, Planet target, Player player)
	{
		super(craft, player);
		this.target = target;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		// The cast means only a Craft reaches the checks; any other CraftBase fails here with a
		// ClassCastException.
		Craft craft = (Craft) this.getCraft();

		if (craft.getOwner() != this.player)
		{
			throw new ValidationError(L.NOT_OWNER);
		}
		else if (this.target.getOwner() != null)
		{
			throw new ValidationError(L.PLANET_LABEL + " " + this.target.getName() + L.PLANET_ALREADY_OWNED);
		}
		else if (this.target.getStellarObject().hasOwner()
				&& !this.target.getStellarObject().isOwnedBy(craft.getOwner()))
		{
			throw new ValidationError(L.SYSTEM_LABEL
					+ this.target.getStellarObject().getName() + L.SYSTEM_OWNED_BY_OTHER);
		}
		else if (this.getOwner().getQtyEnemyCraftAt(this.target.getStellarObject()) > 0)
		{
			throw new ValidationError(L.ENEMY_CRAFT_IN_SYSTEM);
		}
		else if (craft.canColonise(this.target) == false)
		{
			throw new ValidationError(L.CRAFT_LABEL
					+ craft.getName() + L.CANNOT_COLONISE + this.target.getName());
		}

		craft.colonise(this.target);

		// The result removes the craft by name and sends the planet's new state to the player.
		return new StateUpdateCommandResult(new RemoveMooVO(craft.getName()),
				new PlanetVOAdapter(this.target, this.player));
	}

}
