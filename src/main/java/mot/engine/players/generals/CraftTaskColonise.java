package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * A colony craft goes to the planet and colonises it.
 */
public class CraftTaskColonise extends CraftTask
{
	public CraftTaskColonise()
	{
	}

	public CraftTaskColonise( Planet planet, Player owner )
	{
		super( planet, owner );
	}

	public int getPriority()
	{
		return 50;
	}

	public String getTaskName()
	{
		return "Colonise";
	}

	/**
	 * The colony craft acts alone and is not put in a fleet.
	 */
	protected boolean usesFleet()
	{
		return false;
	}

	/**
	 * One colony craft able to settle the planet.
	 */
	public boolean requires( Craft craft ) throws ApplicationError
	{
		Planet planet = getTargetPlanet();
		// Without a target planet no craft is wanted.
		return getQtyCrafts() == 0 && planet != null && craft.canColonise(planet);
	}

	public boolean readyForAssignment() throws ApplicationError
	{
		return getQtyCrafts() > 0;
	}

	/**
	 * A committed colony craft is not given away.
	 */
	public boolean canDonateCraft() throws ApplicationError
	{
		return false;
	}

	/**
	 * Done when the planet has an owner (colonised, by us or another), the colony craft is gone,
	 * or enemy crafts are in orbit there: a planet cannot be colonised under their guns.
	 */
	public boolean complete() throws ApplicationError
	{
		Planet planet = getTargetPlanet();
		return planet == null || planet.hasOwner() || getQtyCrafts() == 0
			|| getOwner().getQtyEnemyCraftAt( planet.getStellarObject() ) > 0;
	}

	/**
	 * At the planet the craft colonises it, else it goes there.
	 */
	protected void orderCraft( Craft craft ) throws ApplicationError
	{
		Planet planet = getTargetPlanet();
		// Colonises only when the craft has stopped (no navigator), is in orbit at the planet, and
		// the planet is still free. Otherwise the base order moves it there.
		if ( planet != null && craft.getNavigator() == null && craft.isOrbiting(planet.getStellarObject()) && ! planet.hasOwner() )
		{
			if ( Logger.isDebug() )
				Logger.logDebug("CraftTaskColonise.orderCraft() " + craft.getName() + " colonises " + planet.getName() );
			craft.colonise( planet );
			return;
		}
		super.orderCraft( craft );
	}

	public String getDescription() throws ApplicationError
	{
		return super.getDescription() + " planet=" + getTarget();
	}
}
