/*
 * Orders a craft to bombard a planet. The craft must belong to the player, the planet must be
 * owned by someone the player is at war with, and the planet must have no weapons. The bombardment
 * goes ahead only when no enemy craft are at the planet's stellar object and the craft has not
 * moved. The craft is then marked as moved and its updated object returned.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class CraftBombardPlanetCmd extends CraftCmd
{
	private Planet target;

	public CraftBombardPlanetCmd(CraftBase craft, Planet target, Player player)
	{
		super(craft, player);
		this.target = target;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		MotEngine engine = MotEngine.getInstance();
		CraftBase craft = this.getCraft();

		// The checks are chained, so only the first failing one is reported.
		if (craft.getOwner() != this.player)
		{
			throw new ValidationError(L.NOT_OWNER);
		}
		else if (this.target.getOwner() == null)
		{
			throw new ValidationError(L.PLANET_UNOWNED);
		}
		else if (engine
				.getRelations()
				.isWar(this.getOwner(), this.target.getOwner()) == false)
		{
			throw new ValidationError(L.NOT_AT_WAR
					+ this.target.getOwner().getName());
		}
		else if (this.target.hasWeapons())
		{
			throw new ValidationError(L.PLANET_HAS_WEAPONS);
		}

		Craft[] enemyCraftAtLocation = this.getOwner().getEnemyCraftAt(this.target.getStellarObject(),
				false);

		// Both null and an empty array mean no enemy craft are present.
		if (enemyCraftAtLocation == null || enemyCraftAtLocation.length == 0)
		{
			// The moved check comes after the enemy check, so a moved craft facing enemies reports
			// ENEMY_CRAFT_PRESENT.
			if (craft.hasMoved())
			{
				throw new ValidationError(L.ALREADY_MOVED);
			}

			craft.bombard(this.target);

			// The craft is marked as moved only after bombard returns without throwing.
			craft.setHasMoved(true);
			return new StateUpdateCommandResult(EngineVoFactory.getMoo(craft, this.getOwner()));
		}
		else
		{
			throw new ValidationError(L.ENEMY_CRAFT_PRESENT);
		}
	}
}
