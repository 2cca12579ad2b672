package mot.engine.players.generals;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

/**
 * The general of a computer player. Colony crafts colonise the best free planet in reach, and ask
 * for an outpost when the planets worth having are out of reach. Military crafts defend colonies
 * where enemies are, attack the weakest enemy planet in reach when at war, and else wait at the
 * capitol. Other crafts explore.
 */
public class GeneralBasic extends General
{
	/**
	 * Set when a colony craft finds no planet in reach but finds a site for an outpost; cleared
	 * only through clearOutpostNeeded() or setOutpostNeeded().
	 */
	private boolean outpostNeeded = false;
	/**
	 * Where the outpost asked for should go; null when not known.
	 */
	private StellarObjectReference outpostTarget;

	public GeneralBasic()
	{
	}

	public GeneralBasic( Player player )
	{
		super( player );
	}

	// ------------------------------ Tasks -------------------------------------

	public CraftTask createTaskFor( Craft craft ) throws ApplicationError
	{
		Player owner = getOwner();

		// Colony crafts are handled first, then military crafts; every other craft explores.
		if ( craft.canColonise() )
		{
			Planet planet = findPlanetToColonise( craft );
			if ( planet != null )
				return add( new CraftTaskColonise( planet, owner ));

			StellarObject steppingStone = findOutpostTarget();
			if ( steppingStone != null )
			{
				if ( Logger.isDebug() )
					Logger.logDebug("GeneralBasic.createTaskFor() " + owner.getName() + " needs an outpost at " + steppingStone.getName() );
				outpostNeeded = true;
				outpostTarget = new StellarObjectReference( steppingStone );
			}
			// The colony craft waits idle until a planet comes in reach.
			return getIdleTask();
		}

		if ( craft.isMilitary() )
		{
			StellarObject threatened = findThreatenedStellarObject();
			if ( threatened != null )
			{
				// An existing defence there that still wants crafts is joined before a new one is
				// made.
				CraftTask defend = findTaskWanting( CraftTaskDefend.class, threatened, craft );
				return defend != null ? defend : add( new CraftTaskDefend( threatened, owner ));
			}

			Planet enemyPlanet = findPlanetToAttack( craft );
			if ( enemyPlanet != null )
			{
				CraftTask attack = findTaskWanting( CraftTaskAttack.class, enemyPlanet.getStellarObject(), craft );
				return attack != null ? attack
					: add( new CraftTaskAttack( enemyPlanet, owner, getQtyCraftsInAttackFleet(), findGatheringPlanet( enemyPlanet )));
			}
			return getIdleTask();
		}

		CraftTaskExplore explore = new CraftTaskExplore( owner, craft.getMaxTravelDistance() );
		// An explore task is added only when the craft has somewhere to go.
		if ( explore.hasSomewhereToExplore( craft ))
			return add( explore );
		return getIdleTask();
	}

	/**
	 * Crafts waiting in orbit get their next orders from their task; crafts standing idle without a
	 * task get one.
	 */
	protected void handleUnassignedCraft() throws ApplicationError
	{
		assesTaskPositions();

		Craft[] crafts = getOwner().getCrafts();
		for ( int i = 0; crafts != null && i < crafts.length; i++ )
		{
			// Only crafts outside a fleet, stopped in orbit and without a task get a new one.
			if ( crafts[i].getFleet() == null && crafts[i].getNavigator() == null && crafts[i].getOrbit() != null && crafts[i].getTask() == null )
				assignTaskToCraft( crafts[i] );
		}
	}

	/**
	 * The attack fleet at the planet becomes a bombarding fleet.
	 */
	public void convertAttackToBombardAt( Planet planet ) throws ApplicationError
	{
		CraftTask[] tasks = getTasks();
		for ( int i = 0; tasks != null && i < tasks.length; i++ )
		{
			// The exact class is matched and only the first such task is converted.
			if ( tasks[i].getClass() == CraftTaskAttack.class && tasks[i].getTargetPlanet() == planet )
			{
				if ( Logger.isDebug() )
					Logger.logDebug("GeneralBasic.convertAttackToBombardAt() " + planet.getName() + " " + tasks[i].getDescription() );
				// The fleet is taken before the attack task is removed, so its crafts pass to the
				// bombard task.
				Fleet fleet = tasks[i].handOverFleet();
				remove( tasks[i] );
				CraftTaskBombard bombard = new CraftTaskBombard( getOwner(), planet, fleet );
				add( bombard );
				// Ordered at once so the fleet does not wait a turn.
				bombard.assignTaskToFleet();
				return;
			}
		}
	}

	/**
	 * The planet with the fewest weapons, and of those the best one.
	 */
	public Planet getPlanetToAttack( Planet[] planetsNotOwned ) throws ApplicationError
	{
		Planet target = null;
		for ( int i = 0; planetsNotOwned != null && i < planetsNotOwned.length; i++ )
		{
			Planet planet = planetsNotOwned[i];
			// Example: weapons 2 beats 3. With equal weapons the higher quality score wins, and
			// when both are equal the first is kept. Null or an empty array gives null.
			if ( target == null || planet.getQtyWeapons() < target.getQtyWeapons()
				|| ( planet.getQtyWeapons() == target.getQtyWeapons() && planet.getQualityScore() > target.getQualityScore() ))
				target = planet;
		}
		return target;
	}

	// ------------------------------ Stations and outposts -------------------------------------

	/**
	 * A free planet the empire can reach, in a solar system of no other empire, that has no
	 * station yet and no monsters about.
	 *
	 * @param checkDestination true to leave out planets a station is already on its way to
	 */
	public boolean canDeployMiningStation( Planet planet, boolean checkDestination ) throws ApplicationError
	{
		if ( planet.hasOwner() || planet.getOrbital() != null )
			return false;

		StellarObject stellarObject = planet.getStellarObject();
		if ( ! canUse( stellarObject ))
			return false;

		// With checkDestination false a planet counts even when a station is already heading
		// there.
		return ! checkDestination || getOwner().getTransportManagerNotNull().getQtySpaceStationsWithDestination( stellarObject ) == 0;
	}

	/**
	 * A black hole without a station that the empire can reach, with no monsters about.
	 */
	public boolean canDeployMiningStation( BlackHole blackHole ) throws ApplicationError
	{
		return blackHole.getOrbital() == null && canUse( blackHole );
	}

	/**
	 * Of the planets a station may go to, those with a resource first, the nearest to the
	 * transport.
	 */
	public Planet getBestPlanetCanDeployMiningStation( Transport transport ) throws ApplicationError
	{
		Location from = transport.getLocation();
		Planet best = null;
		Planet[] planets = MotEngine.instance.getPlanets() == null ? null : MotEngine.instance.getPlanets().getPlanets();
		for ( int i = 0; planets != null && i < planets.length; i++ )
		{
			Planet planet = planets[i];
			if ( ! canDeployMiningStation( planet, true ))
				continue;

			boolean hasResource = planet.getResource() != null;
			boolean bestHasResource = best != null && best.getResource() != null;
			// A resource beats distance: a planet with a resource 50 away beats one without 5
			// away. Without a transport location the first found in each group is kept.
			if ( best == null || ( hasResource && ! bestHasResource )
				|| ( hasResource == bestHasResource && from != null
					&& from.getDistanceTo( planet.getStellarObject().getLocation() ) < from.getDistanceTo( best.getStellarObject().getLocation() )))
				best = planet;
		}
		return best;
	}

	/**
	 * Where the outpost asked for should go; worked out again when it can no longer go there.
	 */
	public StellarObject getBestStellarObjectToDeployOutpost() throws ApplicationError
	{
		StellarObject target = outpostTarget == null ? null : outpostTarget.getStellarObject();
		// Worked out again when the reference no longer resolves, or when the object has gained an
		// owner or an orbital.
		if ( target == null || target.hasOwner() || target.getOrbital() != null )
		{
			target = findOutpostTarget();
			outpostTarget = target == null ? null : new StellarObjectReference( target );
		}
		return target;
	}

	public boolean needOutpost() throws ApplicationError
	{
		return outpostNeeded;
	}

	public void clearOutpostNeeded()
	{
		outpostNeeded = false;
	}

	// ------------------------------ Helpers -------------------------------------

	/**
	 * The idle task, made when there is none.
	 */
	private CraftTask getIdleTask() throws ApplicationError
	{
		CraftTask idle = getTaskType( CraftTaskIdle.class );
		// One idle task is shared by all idle crafts.
		return idle != null ? idle : add( new CraftTaskIdle( getOwner() ));
	}

	/**
	 * A task of that class at the stellar object that still wants the craft; null when none.
	 */
	private CraftTask findTaskWanting( Class type, StellarObject at, Craft craft ) throws ApplicationError
	{
		CraftTask[] tasks = getTasks();
		for ( int i = 0; tasks != null && i < tasks.length; i++ )
		{
			// Tasks that are already full, or that do not want this craft, are skipped.
			if ( tasks[i].getClass() == type && tasks[i].getTargetStellarObject() == at
				&& ! tasks[i].readyForAssignment() && tasks[i].requires( craft ))
				return tasks[i];
		}
		return null;
	}

	/**
	 * True when the stellar object is in reach of the empire, belongs to no other empire and has
	 * no monsters about.
	 */
	private boolean canUse( StellarObject stellarObject ) throws ApplicationError
	{
		Player owner = getOwner();
		// The owner's own stellar objects are allowed.
		if ( stellarObject.hasOwner() && ! stellarObject.isOwnedBy( owner ))
			return false;
		if ( MotEngine.instance.getMonsterPlayer().getQtyCraftsAt( stellarObject ) > 0 )
			return false;
		return owner.canTravelTo( stellarObject );
	}

	/**
	 * A free planet the craft can settle, in a solar system of no other empire and without
	 * monsters or enemy crafts, not already sought by another colony craft: the one of best
	 * quality in reach of the craft (of the empire without a craft) when reachable is true, else
	 * the best out of the empire's reach.
	 */
	private Planet findBestFreePlanet( Craft craft, boolean reachable ) throws ApplicationError
	{
		Player owner = getOwner();
		Planet best = null;
		Planet[] planets = MotEngine.instance.getPlanets() == null ? null : MotEngine.instance.getPlanets().getPlanets();
		for ( int i = 0; planets != null && i < planets.length; i++ )
		{
			Planet planet = planets[i];
			SolarSystem system = planet.getSolarSystem();
			if ( planet.hasOwner() || system == null || ( system.hasOwner() && ! system.isOwnedBy( owner )))
				continue;
			if ( ! owner.canColonise( planet ) || ( craft != null && ! craft.canColonise( planet )))
				continue;
			if ( MotEngine.instance.getMonsterPlayer().getQtyCraftsAt( system ) > 0 || owner.getQtyEnemyCraftAt( system ) > 0
				|| isSoughtByColonyCraft( planet ))
				continue;

			// Parsed as (reachable && craft != null) ? ... : ..., so the empire's reach is used
			// when reachable is false or there is no craft.
			boolean inReach = reachable && craft != null ? craft.canMoveTo( system ) : owner.canTravelTo( system );
			if ( inReach != reachable )
				continue;

			// Only planets with a positive quality score are worth having.
			if ( planet.getQualityScore() > 0 && ( best == null || planet.getQualityScore() > best.getQualityScore() ))
				best = planet;
		}
		return best;
	}

	private Planet findPlanetToColonise( Craft craft ) throws ApplicationError
	{
		return findBestFreePlanet( craft, true );
	}

	/**
	 * A stellar object in reach, of no empire and without orbital, that brings the best planet out
	 * of reach (else the best planet in reach) nearer: the nearest to that planet. Null when no
	 * planet is worth it.
	 */
	private StellarObject findOutpostTarget() throws ApplicationError
	{
		// The best planet out of reach comes first; only without one does an outpost serve the
		// best planet in reach.
		Planet wanted = findBestFreePlanet( null, false );
		if ( wanted == null )
			wanted = findBestFreePlanet( null, true );
		if ( wanted == null )
			return null;

		Player owner = getOwner();
		Location wantedAt = wanted.getStellarObject().getLocation();
		StellarObject nearestOwned = owner.getClosestStellarObject( wantedAt );
		// Integer.MAX_VALUE when the owner has no stellar object, so any candidate is nearer.
		int distanceNow = nearestOwned == null ? Integer.MAX_VALUE : nearestOwned.getDistanceTo( wantedAt );

		StellarObject best = null;
		StellarObject[] all = MotEngine.instance.getStellarObjects().getStellarObjects();
		for ( int i = 0; i < all.length; i++ )
		{
			StellarObject candidate = all[i];
			if ( candidate.hasOwner() || candidate.getOrbital() != null || ! canUse( candidate ))
				continue;

			int distance = candidate.getDistanceTo( wantedAt );
			// Example: if the owner's nearest object is 12 from the wanted planet, a candidate 8
			// away qualifies and one 12 away does not.
			if ( distance < distanceNow && ( best == null || distance < best.getDistanceTo( wantedAt )))
				best = candidate;
		}
		return best;
	}

	private boolean isSoughtByColonyCraft( Planet planet ) throws ApplicationError
	{
		CraftTask[] tasks = getTasks();
		for ( int i = 0; tasks != null && i < tasks.length; i++ )
		{
			if ( tasks[i] instanceof CraftTaskColonise && tasks[i].getTargetPlanet() == planet )
				return true;
		}
		return false;
	}

	/**
	 * The stellar object of the empire with the most enemy crafts; null when enemies are at none.
	 */
	private StellarObject findThreatenedStellarObject() throws ApplicationError
	{
		Player owner = getOwner();
		StellarObject threatened = null;
		// Starting at 0, only objects with at least one enemy count; on equal numbers the first
		// found is kept.
		int mostEnemies = 0;
		Planet[] planets = owner.getPlanets();
		for ( int i = 0; planets != null && i < planets.length; i++ )
		{
			StellarObject stellarObject = planets[i].getStellarObject();
			int enemies = owner.getQtyEnemyCraftAt( stellarObject );
			if ( enemies > mostEnemies )
			{
				threatened = stellarObject;
				mostEnemies = enemies;
			}
		}
		return threatened;
	}

	/**
	 * Of the planets of the empires at war with the owner that the craft can reach, the one to
	 * attack; null when not at war or none is in reach.
	 */
	private Planet findPlanetToAttack( Craft craft ) throws ApplicationError
	{
		Player[] enemies = getOwner().getPlayersAtWar();
		if ( enemies == null || MotEngine.instance.getPlanets() == null )
			return null;

		ArrayList reachable = new ArrayList();
		for ( int i = 0; i < enemies.length; i++ )
		{
			Planet[] planets = MotEngine.instance.getPlanets().getPlanetsOwnedBy( enemies[i] );
			for ( int j = 0; planets != null && j < planets.length; j++ )
			{
				if ( craft.canMoveTo( planets[j].getStellarObject() ))
					reachable.add( planets[j] );
			}
		}
		return getPlanetToAttack( (Planet[]) reachable.toArray( new Planet[ reachable.size() ] ));
	}

	/**
	 * The owner's planet nearest to the target, where the attack fleet gathers.
	 */
	private Planet findGatheringPlanet( Planet target ) throws ApplicationError
	{
		Location at = target.getStellarObject().getLocation();
		Planet nearest = null;
		Planet[] planets = getOwner().getPlanets();
		for ( int i = 0; planets != null && i < planets.length; i++ )
		{
			// Mining colonies are never gathering points. With only mining colonies the result is
			// null.
			if ( planets[i].isMiningColony() )
				continue;
			if ( nearest == null || planets[i].getStellarObject().getDistanceTo( at ) < nearest.getStellarObject().getDistanceTo( at ))
				nearest = planets[i];
		}
		return nearest;
	}

	// ------------------------------ XML -------------------------------------

	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		super.writeXml( writer );
		writer.addElement( "outpost-needed", outpostNeeded );
		writer.addElement( "outpost-target", outpostTarget );
	}

	public void setOutpostNeeded( boolean outpostNeeded )
	{
		this.outpostNeeded = outpostNeeded;
	}

	public void setOutpostTarget( StellarObjectReference outpostTarget )
	{
		this.outpostTarget = outpostTarget;
	}

	protected String getElementName()
	{
		return "general-basic";
	}
}
