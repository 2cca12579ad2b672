package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetReference;
import mot.engine.players.Player;

/**
 * A fleet of military crafts gathers at a planet of the owner on the way (the route), then attacks
 * an enemy planet; once its defences are gone the general has it bombarded.
 */
public class CraftTaskAttack extends CraftTask
{
	/**
	 * A task that cannot gather its fleet within this many days past its creation is given up.
	 */
	private static final int MAX_AGE_TO_GATHER = 30;

	/**
	 * How many military crafts the fleet must hold before the attack starts; requires() stops
	 * taking crafts at this count.
	 */
	private int qtyCrafts;
	/**
	 * Where the fleet gathers; null to gather where the first craft is.
	 */
	private PlanetReference route;

	public CraftTaskAttack()
	{
	}

	public CraftTaskAttack( Planet planet, Player owner, int qtyCrafts, Planet route )
	{
		super( planet, owner );
		this.qtyCrafts = qtyCrafts;
		// A null route leaves the field null, so the fleet gathers where its first craft is.
		if ( route != null )
			this.route = new PlanetReference( route );
	}

	public int getPriority()
	{
		return 40;
	}

	public String getTaskName()
	{
		return "Attack";
	}

	public boolean requires( Craft craft ) throws ApplicationError
	{
		// Military crafts that can colonise are left for colonising, so they never join an attack.
		return craft.isMilitary() && ! craft.canColonise() && getQtyCrafts() < qtyCrafts;
	}

	public boolean readyForAssignment() throws ApplicationError
	{
		return getQtyMillitaryInFleet() >= qtyCrafts;
	}

	/**
	 * Done when the planet is no longer an enemy's, or the fleet could not be gathered in time.
	 */
	public boolean complete() throws ApplicationError
	{
		Planet planet = getTargetPlanet();
		if ( planet == null || planet.getOwner() == null || ! getOwner().isWar( planet.getOwner() ))
			return true;

		// With MAX_AGE_TO_GATHER 30, a task created on day 100 that is still short of crafts is
		// given up on day 131; on day 130 it still waits.
		return ! readyForAssignment() && MotEngine.instance.getDate() > getCreatedDate() + MAX_AGE_TO_GATHER;
	}

	/**
	 * The fleet goes to the planet; there it attacks the defences, and a planet without defences is
	 * handed over to be bombarded.
	 */
	public void assignTaskToFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		Planet planet = getTargetPlanet();
		if ( fleet == null || planet == null )
			return;

		// Until the fleet is in orbit at the target, the base task moves it there.
		if ( ! fleet.isOrbiting( planet.getStellarObject() ))
		{
			super.assignTaskToFleet();
			return;
		}

		// No new order is given while a battle is running.
		if ( fleet.isInABattle() )
			return;

		if ( planet.hasDefenses() )
		{
			if ( Logger.isDebug() )
				Logger.logDebug("CraftTaskAttack.assignTaskToFleet() " + fleet.getName() + " attacks " + planet.getName() );
			fleet.attack( planet );
		}
		else if ( getGeneral() != null )
			getGeneral().convertAttackToBombardAt( planet );
	}

	/**
	 * The fleet gathers at the route planet while it waits for crafts.
	 */
	public void assignPreReadyTask() throws ApplicationError
	{
		Fleet fleet = getFleet();
		Planet gathering = getRoute();
		// The route is used only while the owner still holds it. A fleet already there or on its
		// way gets no new move order, and the base task takes over.
		if ( fleet != null && gathering != null && gathering.getOwner() == getOwner()
			&& ! fleet.isOrbiting( gathering.getStellarObject() ) && ! fleet.isOnrouteTo( gathering.getStellarObject() ))
			fleet.moveTo( gathering.getOrbit() );
		else
			super.assignPreReadyTask();
	}

	public Planet getRoute()
	{
		return route == null ? null : route.getPlanet();
	}

	public void setRoute( PlanetReference route )
	{
		this.route = route;
	}

	public void setQtyCraftsWanted( int qtyCrafts )
	{
		this.qtyCrafts = qtyCrafts;
	}

	public String getDescription() throws ApplicationError
	{
		return super.getDescription() + " planet=" + getTarget() + " route=" + route;
	}

	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		super.writeXml( writer );
		writer.addElement( "qty-crafts-wanted", qtyCrafts );
		writer.addElement( "route", route );
	}
}
