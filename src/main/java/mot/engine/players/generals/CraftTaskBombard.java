package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * A fleet bombards an enemy planet whose defences are gone, until its colony is wiped out.
 */
public class CraftTaskBombard extends CraftTask
{
	public CraftTaskBombard()
	{
	}

	/**
	 * @param fleet the fleet that bombards; null to gather one
	 */
	public CraftTaskBombard( Player owner, Planet planet, Fleet fleet )
	{
		super( planet, owner );
		// A fleet handed over by an attack task keeps its crafts; with null the task gathers one.
		setFleet( fleet );
	}

	public int getPriority()
	{
		return 45;
	}

	public String getTaskName()
	{
		return "Bombard";
	}

	/**
	 * One military craft is enough to start with.
	 */
	public boolean requires( Craft craft ) throws ApplicationError
	{
		// Takes at most one craft: none once the task holds any.
		return craft.isMilitary() && getQtyCrafts() == 0;
	}

	public boolean readyForAssignment() throws ApplicationError
	{
		return getQtyMillitaryInFleet() > 0;
	}

	public boolean canDonateCraft() throws ApplicationError
	{
		// The fleet stays together until the planet falls.
		return false;
	}

	/**
	 * Done when the planet is no longer an enemy's colony.
	 */
	public boolean complete() throws ApplicationError
	{
		Planet planet = getTargetPlanet();
		return planet == null || planet.getOwner() == null || ! getOwner().isWar( planet.getOwner() );
	}

	public void assignTaskToFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		Planet planet = getTargetPlanet();
		if ( fleet == null || planet == null )
			return;

		if ( ! fleet.isOrbiting( planet.getStellarObject() ))
		{
			super.assignTaskToFleet();
			return;
		}

		// complete() is checked again so a planet already taken, or no longer at war, is not
		// bombarded.
		if ( ! fleet.isInABattle() && ! complete() )
		{
			if ( Logger.isDebug() )
				Logger.logDebug("CraftTaskBombard.assignTaskToFleet() " + fleet.getName() + " bombards " + planet.getName() );
			fleet.bombard( planet );
		}
	}

	public String getDescription() throws ApplicationError
	{
		return super.getDescription() + " planet=" + getTarget();
	}
}
