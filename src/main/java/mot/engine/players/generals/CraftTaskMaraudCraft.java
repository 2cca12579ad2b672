package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * A lone monster, such as a space kaan, roams the galaxy raiding colonies: it goes to the largest
 * colony of its target player (of any player once that one has none), fights and pillages there,
 * stays a while, then moves on. It only stops when it is destroyed.
 */
public class CraftTaskMaraudCraft extends CraftTaskMaraud
{
	/**
	 * Marks arrivedDate while the monster is not in orbit at its colony.
	 */
	private static final int NOT_ARRIVED = -1;
	/**
	 * Days the monster stays at a colony before it moves on.
	 */
	private static final int STAY_DAYS = 5;

	private int arrivedDate = NOT_ARRIVED;

	public CraftTaskMaraudCraft()
	{
	}

	/**
	 * The craft is put in a fleet of its own.
	 */
	public CraftTaskMaraudCraft( Player owner, Craft craft, Player targetPlayer ) throws ApplicationError
	{
		// With Integer.MAX_VALUE raids due, pillage() always chooses a next colony.
		super( owner, targetPlayer, FleetFactory.create(craft), Integer.MAX_VALUE );
	}

	public String getTaskName()
	{
		return "Maraud Craft";
	}

	/**
	 * Done only when the monster is gone.
	 */
	public boolean complete() throws ApplicationError
	{
		// Finished only when the fleet is gone or empty, whatever the target.
		return ! readyForAssignment();
	}

	/**
	 * Goes to the colony raided, stays there a while, then chooses the next one.
	 */
	public void assignTaskToFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		if ( fleet == null )
			return;

		Planet planet = getTargetPlanet();
		// The colony raided has been wiped out or never existed, so a new one is chosen and the
		// stay clock resets.
		if ( planet == null || planet.getOwner() == null )
		{
			selectTarget();
			planet = getTargetPlanet();
			arrivedDate = NOT_ARRIVED;
		}
		if ( planet == null )
			return;

		int now = MotEngine.instance.getDate();
		// The arrival date is stamped on the first call in orbit, and leaving the orbit resets it.
		if ( ! fleet.isOrbiting( planet.getStellarObject() ))
			arrivedDate = NOT_ARRIVED;
		else if ( arrivedDate == NOT_ARRIVED )
			arrivedDate = now;

		// Example: arriving on day 20 with STAY_DAYS 5, it leaves on day 25 or later, and never
		// during a battle.
		if ( arrivedDate != NOT_ARRIVED && now - arrivedDate >= STAY_DAYS && ! fleet.isInABattle() )
		{
			if ( Logger.isDebug() )
				Logger.logDebug("CraftTaskMaraudCraft.assignTaskToFleet() " + fleet.getName() + " leaves " + planet.getName() );
			selectTarget();
			arrivedDate = NOT_ARRIVED;
			// With no colony left the monster stays where it is.
			if ( getTarget() == null )
				return;
		}

		super.assignTaskToFleet();
	}

	/**
	 * The largest colony of the target player, else the largest colony of any player, other than
	 * the one raided now.
	 */
	protected void selectTarget() throws ApplicationError
	{
		Planet current = getTargetPlanet();
		Player player = getTargetPlayerOrNull();
		Planet best = null;
		Planet[] planets = MotEngine.instance.getPlanets() == null ? null : MotEngine.instance.getPlanets().getColonies();
		for ( int i = 0; planets != null && i < planets.length; i++ )
		{
			// The colony raided now is left out so the monster moves on; colonies of its own owner
			// are never raided.
			if ( planets[i] == current || planets[i].getOwner() == getOwner() )
				continue;

			boolean ofTarget = planets[i].getOwner() == player;
			boolean bestOfTarget = best != null && best.getOwner() == player;
			// A colony of the target player always beats any other. Within the same group the more
			// populated one wins, and on ties the first found is kept.
			if ( best == null || ( ofTarget && ! bestOfTarget )
				|| ( ofTarget == bestOfTarget && planets[i].getPopulation() > best.getPopulation() ))
				best = planets[i];
		}

		setTarget( best == null ? null : new Orbit( best ));
	}

	/**
	 * The date the monster reached the colony raided, null while it is on its way.
	 */
	public Integer getArrivedDate()
	{
		return arrivedDate == NOT_ARRIVED ? null : Integer.valueOf( arrivedDate );
	}

	public void setArrivedDate( int arrivedDate )
	{
		this.arrivedDate = arrivedDate;
	}

	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		super.writeXml( writer );
		writer.addElement( "arrived-date", arrivedDate );
	}
}
