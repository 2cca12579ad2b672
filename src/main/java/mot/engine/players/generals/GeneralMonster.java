package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.players.AncientPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

/**
 * The general of the monsters. The ancients' crafts guard their home, and raiding fleets maraud
 * the planets of a player; a craft whose raid is over goes home to guard it again. Monsters build
 * no stations and no outposts.
 */
public class GeneralMonster extends General
{
	public GeneralMonster()
	{
	}

	public GeneralMonster( Player player )
	{
		super( player );
	}

	/**
	 * The fleet raids planets of the player, as many as qtyTargets.
	 */
	public CraftTaskMaraud createMaraudTaskFor( Fleet fleet, Player target, int qtyTargets ) throws ApplicationError
	{
		CraftTaskMaraud task = new CraftTaskMaraud( getOwner(), target, fleet, qtyTargets );
		add( task );
		if ( Logger.isDebug() )
			Logger.logDebug("GeneralMonster.createMaraudTaskFor() " + task.getDescription() );
		return task;
	}

	/**
	 * The lone craft roams the galaxy, raiding the player's colonies first.
	 */
	public CraftTaskMaraud createMaraudCraftTaskFor( Craft craft, Player target ) throws ApplicationError
	{
		CraftTaskMaraud task = new CraftTaskMaraudCraft( getOwner(), craft, target );
		add( task );
		if ( Logger.isDebug() )
			Logger.logDebug("GeneralMonster.createMaraudCraftTaskFor() " + task.getDescription() );
		return task;
	}

	/**
	 * The craft guards the home of its ancients, or where it is when it has no home.
	 */
	public CraftTask createTaskFor( Craft craft ) throws ApplicationError
	{
		// The home can be null when the craft has no ancients' home and orbits nothing; such a
		// craft gets no task.
		StellarObject home = getHome( craft );
		if ( home == null )
			return null;

		// Crafts with the same home share one protect task, so a new one is made only for the
		// first craft guarding that home.
		CraftTask protect = getTaskType( CraftTaskProtect.class, home );
		return protect != null ? protect : add( new CraftTaskProtect( home, getOwner(), null ));
	}

	/**
	 * Crafts waiting in orbit get their next orders from their task; crafts standing idle without a
	 * task get one.
	 */
	protected void handleUnassignedCraft() throws ApplicationError
	{
		assesTaskPositions();

		Craft[] crafts = getOwner().getCrafts();
		// A player with no crafts may return null, which ends the loop at once.
		for ( int i = 0; crafts != null && i < crafts.length; i++ )
		{
			// Only a craft outside any fleet, with no navigator, in orbit and without a task is
			// given one; crafts on the move or already ordered are left alone.
			if ( crafts[i].getFleet() == null && crafts[i].getNavigator() == null && crafts[i].getOrbit() != null && crafts[i].getTask() == null )
				assignTaskToCraft( crafts[i] );
		}
	}

	/**
	 * The most populated planet, the richest to pillage.
	 */
	public Planet getPlanetToAttack( Planet[] planetsNotOwned ) throws ApplicationError
	{
		Planet target = null;
		// Returns null for a null or empty array. On equal population the earlier planet is kept,
		// because only a strictly greater one replaces it.
		for ( int i = 0; planetsNotOwned != null && i < planetsNotOwned.length; i++ )
		{
			if ( target == null || planetsNotOwned[i].getPopulation() > target.getPopulation() )
				target = planetsNotOwned[i];
		}
		return target;
	}

	/**
	 * A raid on the planet goes on until it is pillaged; monsters never bombard.
	 */
	public void convertAttackToBombardAt( Planet planet ) throws ApplicationError
	{
		// This deliberately does nothing beyond the log, so the raid goes on.
		if ( Logger.isDebug() )
			Logger.logDebug("GeneralMonster.convertAttackToBombardAt() monsters do not bombard " + planet.getName() );
	}

	public Planet getBestPlanetCanDeployMiningStation( Transport transport ) throws ApplicationError
	{
		return null;
	}

	public boolean canDeployMiningStation( Planet planet, boolean checkDestination ) throws ApplicationError
	{
		return false;
	}

	public boolean canDeployMiningStation( BlackHole blackHole ) throws ApplicationError
	{
		return false;
	}

	public StellarObject getBestStellarObjectToDeployOutpost() throws ApplicationError
	{
		return null;
	}

	public boolean needOutpost() throws ApplicationError
	{
		return false;
	}

	public void clearOutpostNeeded()
	{
		// monsters never ask for an outpost, so there is nothing to clear
	}

	/**
	 * The home of the ancients whose design the craft is ("small_WaterMan" is of the WaterMan),
	 * else where the craft is now.
	 */
	private StellarObject getHome( Craft craft ) throws ApplicationError
	{
		String design = craft.getCraftDesign() == null ? null : craft.getCraftDesign().getName();
		Player owner = getOwner();
		// A null design name or an owner that is not a MonsterPlayer falls through to where the
		// craft is now.
		if ( design != null && owner instanceof MonsterPlayer )
		{
			AncientPlayer[] ancients = ((MonsterPlayer) owner).getAncients();
			for ( int i = 0; ancients != null && i < ancients.length; i++ )
			{
				// The first ancient whose name ends the design after an underscore and which has a
				// home wins; a match without a home keeps the search going.
				if ( design.endsWith( "_" + ancients[i].getName() ) && ancients[i].getHome() != null )
					return ancients[i].getHome();
			}
		}
		// Null when the craft is not in orbit.
		return craft.getOrbitStellarObject();
	}

	protected String getElementName()
	{
		return "general-monster";
	}
}
