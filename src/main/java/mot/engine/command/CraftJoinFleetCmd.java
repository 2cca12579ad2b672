/*
 * Puts a craft or fleet into a fleet at its current orbit. A lone craft joins the first of the
 * owner's fleets there, or a new fleet registered on the owner if none exists. A fleet command
 * either pulls the loose craft at the orbit into itself, when it is the only fleet there, or
 * merges with a second fleet. Each path returns fleet and craft updates for the player.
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
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.crafts.Fleet;
import mot.engine.players.Player;

public class CraftJoinFleetCmd extends CraftCmd
{
	public CraftJoinFleetCmd(CraftBase craft, Player player) throws ApplicationError
	{
		super(craft, player);
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		CraftBase craft = this.getCraft();

		if (craft.getOwner() != this.getOwner())
		{
			throw new ValidationError(L.NOT_OWNER);
		}
		else if (craft.getNavigator() != null)
		{
			throw new ValidationError(L.HAS_NAVIGATOR);
		}
		else
		{
			// The craft is woken before any branch runs.
			craft.setSleeping(false);

			if (craft instanceof Craft)
			{
				Craft craft2 = (Craft) craft;
				Orbit orbit = craft2.getOrbit();

				Fleet fleet;

				Fleet[] fleets = craft2.getOwner().getFleetAt(orbit, false);

				// A null result means the owner has no fleet at this orbit, so a new one is built
				// there and registered through setFleet.
				if (fleets == null)
				{
					fleet = new Fleet(craft2.getOwner(), craft2.getOrbit());
					fleet.add(craft2);
					craft2.getOwner().setFleet(fleet);
				}
				else
				{
					// With several fleets at the orbit, the craft always joins the first one.
					fleet = fleets[0];
					fleet.add(craft2);
				}

				return new StateUpdateCommandResult(new FleetVOAdapter(fleet, this.player),
						new CraftVOAdapter(craft2, this.player));
			}
			else if (craft instanceof Fleet)
			{
				Fleet fleet = (Fleet) craft;

				StateUpdateCommandResult scr = new StateUpdateCommandResult(new FleetVOAdapter(fleet,
						this.player));

				Orbit orbit = fleet.getOrbit();

				Fleet[] fleets = fleet.getOwner().getFleetAt(orbit, false);

				// With one fleet (or none listed), the fleet gathers every loose craft at its
				// orbit.
				if (fleets == null || fleets.length < 2)
				{
					Craft[] crafts = fleet.getOwner().getCraftsAt(fleet.getOrbit(), false, false);

					if (crafts != null && crafts.length != 0)
					{
						fleet.add(crafts);
					}
					else
					{
						// This is thrown when there are no loose craft to gather.
						throw new ValidationError("Invalid Command - No craft to join this fleet");
					}

					scr.addStateUpdate(new FleetVOAdapter(fleet, this.player));
					scr.addStateUpdate(EngineVoFactory.getCrafts(fleet.getCrafts(), this.player));

					return scr;
				}

				// Merge the two fleets at this orbit into the other one
				Fleet fleet2;
				Craft[] crafts;

				// The commanding fleet is dissolved into the first fleet at the orbit, or into the
				// second when it is itself the first.
				if (fleet == fleets[0])
				{
					fleet2 = fleets[1];
					// The crafts are read before destroy so they can be added to fleet2
					// afterwards.
					crafts = fleets[0].getCrafts();
					scr.addStateUpdate(new RemoveMooVO(fleets[0].getName()));
					fleets[0].destroy();
				}
				else
				{
					fleet2 = fleets[0];
					crafts = fleet.getCrafts();
					scr.addStateUpdate(new RemoveMooVO(fleet.getName()));
					fleet.destroy();
				}

				// For fleets [A, B], a command on A moves A's crafts into B; a command on B moves
				// B's crafts into A.
				fleet2.add(crafts);
				scr.addStateUpdate(new FleetVOAdapter(fleet2, this.player));
				scr.addStateUpdate(EngineVoFactory.getCrafts(crafts, this.player));

				return scr;
			}
		}

		// This is reached only when the craft is neither a Craft nor a Fleet.
		return null;
	}
}
