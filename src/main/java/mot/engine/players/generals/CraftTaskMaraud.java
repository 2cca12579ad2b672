package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.common.Orbit;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

/**
 * A raiding fleet of the monsters pillages planets of one player: at each it defeats the defences,
 * then carries off half the population and half the factories. Only planets at more than half
 * their largest population are worth a raid, the most populated first.
 */
public class CraftTaskMaraud extends CraftTask
{
	private PlayerReference targetPlayer;
	/**
	 * How many planets the fleet raids before it is done.
	 */
	private int qtyTargets;
	/**
	 * Raids done so far, counted against qtyTargets.
	 */
	private int qtyMarauded;

	public CraftTaskMaraud()
	{
	}

	/**
	 * The first planet to raid is chosen at once; the target is null when none is worth a raid.
	 */
	public CraftTaskMaraud( Player owner, Player targetPlayer, Fleet fleet, int qtyTargets ) throws ApplicationError
	{
		super( owner );
		if ( targetPlayer != null )
			this.targetPlayer = new PlayerReference( targetPlayer );
		this.qtyTargets = qtyTargets;
		setFleet( fleet );
		// Must come after targetPlayer is set, since selectTarget() reads it.
		selectTarget();
	}

	public int getPriority()
	{
		return 30;
	}

	public String getTaskName()
	{
		return "Maraud";
	}

	/**
	 * The raiders are the fleet the task was given; it takes no other crafts.
	 */
	public boolean requires( Craft craft ) throws ApplicationError
	{
		return false;
	}

	public boolean readyForAssignment() throws ApplicationError
	{
		Fleet fleet = getFleet();
		return fleet != null && fleet.getSize() > 0;
	}

	public boolean canDonateCraft() throws ApplicationError
	{
		return false;
	}

	/**
	 * Done when the fleet is gone, no planet is left to raid, or the planet raided is no longer the
	 * target player's.
	 */
	public boolean complete() throws ApplicationError
	{
		if ( ! readyForAssignment() )
			return true;

		Planet planet = getTargetPlanet();
		// A planet taken by anyone other than the target player ends the task.
		return planet == null || planet.getOwner() == null || planet.getOwner() != getTargetPlayerOrNull();
	}

	/**
	 * The fleet goes to the planet; there it fights the defences, and pillages an undefended
	 * planet at once.
	 */
	public void assignTaskToFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		Planet planet = getTargetPlanet();
		if ( fleet == null || planet == null )
			return;

		if ( ! fleet.isOrbiting( planet.getStellarObject() ))
		{
			// Moves the fleet itself, and no repeated move order is given while it is on its way.
			if ( ! fleet.isOnrouteTo( planet.getStellarObject() ))
				fleet.moveTo( new Orbit( getTarget() ));
			return;
		}

		if ( fleet.isInABattle() )
			return;

		// A defended planet is fought first. A won battle reaches informBattleFinished(), which
		// pillages.
		if ( planet.hasDefenses() )
			fleet.attack( planet );
		else
			pillage();
	}

	/**
	 * A battle won at the planet raided lets the fleet pillage it.
	 */
	public void informBattleFinished( Battle battle ) throws ApplicationError
	{
		super.informBattleFinished( battle );

		Planet planet = getTargetPlanet();
		// Only a battle at the planet raided, won by the owner, leads to pillage.
		if ( planet != null && battle.getActualOrbit() == planet.getStellarObject() && battle.isWinner( getOwner() ))
			pillage();
	}

	/**
	 * Takes half the population and half the factories of the planet raided, then chooses the next
	 * planet while more raids are due.
	 */
	protected void pillage() throws ApplicationError
	{
		Planet planet = getTargetPlanet();
		// A planet that has lost its owner is not pillaged.
		if ( planet == null || planet.getOwner() == null )
			return;

		if ( Logger.isDebug() )
			Logger.logDebug("CraftTaskMaraud.pillage() " + getOwner().getName() + " pillages " + planet.getName()
				+ " population " + planet.getPopulation() + " factories " + planet.getQtyFactories() );

		// Integer division rounds down: population 7 becomes 3, and 5 factories become 2.
		planet.setPopulation( planet.getPopulation() / 2 );
		planet.setQtyFactories( planet.getQtyFactories() / 2 );
		qtyMarauded++;

		// Example with qtyTargets 3: after the third raid qtyMarauded is 3 and the target is
		// cleared, so complete() returns true.
		if ( qtyMarauded < qtyTargets )
			selectTarget();
		else
			setTarget( null );
	}

	/**
	 * The most populated planet of the target player at more than half its largest population;
	 * none when there is no such planet.
	 */
	protected void selectTarget() throws ApplicationError
	{
		Player player = getTargetPlayerOrNull();
		Planet best = null;
		// No target player, or no planets, means no target.
		Planet[] planets = ( player == null || MotEngine.instance.getPlanets() == null ) ? null : MotEngine.instance.getPlanets().getPlanetsOwnedBy( player );
		for ( int i = 0; planets != null && i < planets.length; i++ )
		{
			// Example with a largest population of 10: 6 qualifies and 5 does not. On equal
			// population the first found is kept.
			if ( planets[i].getPopulation() * 2 > planets[i].getMaxPopulation()
				&& ( best == null || planets[i].getPopulation() > best.getPopulation() ))
				best = planets[i];
		}

		setTarget( best == null ? null : new Orbit( best ));
		if ( Logger.isDebug() )
			Logger.logDebug("CraftTaskMaraud.selectTarget() " + getName() + " target " + getTarget() );
	}

	protected Player getTargetPlayerOrNull() throws ApplicationError
	{
		return targetPlayer == null ? null : targetPlayer.getPlayer();
	}

	public PlayerReference getTargetPlayer()
	{
		return targetPlayer;
	}

	public void setTargetPlayer( PlayerReference targetPlayer )
	{
		this.targetPlayer = targetPlayer;
	}

	public void setQtyTargets( int qtyTargets )
	{
		this.qtyTargets = qtyTargets;
	}

	public void setQtyMarauded( int qtyMarauded )
	{
		this.qtyMarauded = qtyMarauded;
	}

	public String getDescription() throws ApplicationError
	{
		return super.getDescription() + " player=" + targetPlayer + " planet=" + getTarget() + " raids=" + qtyMarauded + "/" + qtyTargets;
	}

	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		super.writeXml( writer );
		writer.addElement( "target-player", targetPlayer );
		writer.addElement( "qty-targets", qtyTargets );
		writer.addElement( "qty-marauded", qtyMarauded );
	}
}
