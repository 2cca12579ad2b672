/*
 * A craft task that gathers at least one coloniser and two military craft into a fleet, moves the
 * fleet to a target planet's orbit, attacks or bombards the planet when another player owns it,
 * and colonises it once it has no owner. General calls assignTaskToFleet only after
 * readyForAssignment is true. requires decides which craft the task will still accept. complete
 * ends the task when enemy craft are present, the task is too old, the planet is too well armed,
 * the owner already holds it, or colonisers or military craft are missing.
 */
package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class CraftTaskSurpriseAttackStealColony extends CraftTask
{
	/**
	 * Compared with the engine date against the creation date: a task created at date 100 counts
	 * as complete once the date passes 110.
	 */
	private static final int MAX_AGE = 10;
	
	public int getPriority()
	{
		return 60;
	}
	
	public String getTaskName()
	{
		return "Suprise Attack on Planet";
	}
	
	public String getDescription() throws ApplicationError
	{
		return super.getDescription() + " planet=" + getTarget();
	}

	public CraftTaskSurpriseAttackStealColony()
	{
	}
	
	public CraftTaskSurpriseAttackStealColony(Planet planet, Player player) throws ApplicationError
	{
		super(planet, player);
		
		if ( Logger.isDebug() )
			Logger.logDebug("CraftTaskSurpriseAttackStealColony.init() New task "+ this.getDescription() );
	}

	public boolean readyForAssignment() throws ApplicationError
	{
		getFleet();	// init
		getTargetPlanet(); 	// init
		// Until the fleet has one coloniser and two military craft, General calls
		// assignPreReadyTask instead of assignTaskToFleet.
		return getQtyColonisersInFleet() >= 1 && getQtyMillitaryInFleet() >= 2;
	}
	
	public void assignTaskToFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		Planet planet = getTargetPlanet();
		Player player = getOwner();
		
		if ( Logger.isDebug() )
			Logger.logDebug("CraftTaskSurpriseAttackStealColony.assignTaskToFleet() fleet="+ fleet.getName() +" assign "+ this.getDescription() );
		
		if ( planet == null || fleet == null || fleet.getSize() == 0 )
			return;
		
		// A move uses the whole call; combat and colonising only happen on a later call, once the
		// fleet is already in orbit.
		if ( ! fleet.isOrbiting(planet) )
		{
			// move
			fleet.moveTo(planet.getOrbit() );
		}
		else
		{
			Player targetPlayer = planet.getOwner();

			// An unowned planet is colonised straight away, with no war and no combat.
			if ( targetPlayer == null )
			{
				// colonise planet
				Craft coloniser = fleet.getColoniser();

				if ( coloniser != null )
					coloniser.colonise(planet);
			}
			else if ( targetPlayer != player )
			{
				// attack enemy planet
				if ( ! targetPlayer.isWar(player) )
				{
					String text = player.getPlayerCharacter().getDiplomaticStatement("WAR_SUPRISE_ATTACK");
					targetPlayer.startWar(player, text, false);
				}
				
				if ( planet.hasDefenses() )
					fleet.attack(planet);
				else
					fleet.bombard(planet);
				
				// The owner is checked again after the attack or bombardment, so a planet left
				// without an owner can be colonised in the same call.
				if ( planet.getOwner() == null )
				{
					// colonise planet
					Craft coloniser = fleet.getColoniser();

					if ( coloniser != null )
						coloniser.colonise(planet);
				}
			}
		}
	}

	public boolean complete() throws ApplicationError
	{
		Player player = getOwner();
		Planet planet = getTargetPlanet();
		
		// The checks run in order and any one of them ends the task; General then removes tasks
		// that report complete.
		if ( player.getQtyEnemyCraftAt(planet.getStellarObject() ) > 0 )
			// enemy in range
			return true;
		
		if ( MotEngine.instance.getDate() > this.getCreatedDate() + MAX_AGE )
			// too old
			return true;
		
		if ( planet.getQtyWeapons() >= 2 )
			// target too strong
			return true;
		
		if ( planet.getOwner() == player )
			// task complete
			return true;
		
		// The task has no purpose without both a coloniser and military support.
		if ( getQtyColonisers() == 0 || getQtyMillitary() == 0 )
			// invalid task
			return true;
		
		return false;	
	}

	public boolean requires( Craft craft ) throws ApplicationError
	{
		Fleet fleet = getFleet();
		
		// A null fleet accepts any craft. Otherwise a coloniser is wanted only while the fleet has
		// none, and a military craft only while the fleet has fewer than two; with one military
		// craft a military craft is still required, with two it is not.
		if ( craft.canColonise() )
			return fleet == null || fleet.getQtyColinserCraft() == 0;
		else
			return fleet == null || fleet.getQtyMilitaryCraft() < 2;
	}
	
	private boolean hasColoniserCraft() throws ApplicationError
	{
		// Returns true at the first craft that can colonise, and false when the task holds no
		// craft array.
		Craft[] crafts = this.getAllCrafts();
		
		if ( crafts != null )
		{
			for ( int i = 0; i < crafts.length; i++ )
			{	
				if ( crafts[i].canColonise() )
					return true;
			}
		}
		
		return false;
	}

	protected String getElementName()
	{
		return "craft-task-surprise-attack-steal-colony";
	}
}
