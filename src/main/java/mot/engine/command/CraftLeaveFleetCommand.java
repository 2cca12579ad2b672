/*
 * Takes one craft out of its fleet while the fleet is in orbit, after checking ownership and
 * membership. Both the fleet and the craft are woken. A fleet left empty is destroyed, and the
 * client is told to remove it; otherwise the updated fleet is sent along with the freed craft.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.RemoveMooVO;
import mot.engine.adapter.CraftVOAdapter;
import mot.engine.adapter.FleetVOAdapter;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.players.Player;

public class CraftLeaveFleetCommand extends Command
{
	private Craft craft;

	public CraftLeaveFleetCommand(Craft craft, Player player)
	{
		super(player);
		this.craft = craft;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		// The fleet is read before the checks; a null fleet is then reported as NOT_IN_FLEET.
		Fleet fleet = this.craft.getFleet();

		if (this.craft.isOwnedBy(this.player) == false)
		{
			throw new ValidationError(L.NOT_OWNER);
		}
		else if (fleet == null)
		{
			throw new ValidationError(L.NOT_IN_FLEET);
		}
		else if (fleet.getOrbit() == null)
		{
			// Leaving is refused while the fleet has no orbit.
			throw new ValidationError(L.FLEET_NOT_IN_ORBIT);
		}
		else
		{
			fleet.setSleeping(false);
			this.craft.setSleeping(false);

			fleet.remove(this.craft);

			// If the fleet has no crafts left after the removal, it is destroyed, and a remove
			// update replaces the fleet update.
			if (fleet.getSize() < 1)
			{
				fleet.destroy();
				return new StateUpdateCommandResult(new RemoveMooVO(fleet.getName()),
						new CraftVOAdapter(this.craft, this.player));
			}

			return new StateUpdateCommandResult(new FleetVOAdapter(fleet, this.player),
					new CraftVOAdapter(this.craft, this.player));
		}
	}

}
