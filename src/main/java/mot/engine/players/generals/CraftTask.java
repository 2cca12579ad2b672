package mot.engine.players.generals;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.common.Orbit;
import mot.engine.common.OwnedObject;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftReference;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.crafts.FleetReference;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;

/**
 * A job the general gives to some of its owner's crafts, such as exploring, colonising or
 * attacking a planet. A task that works with a fleet gathers its crafts into one fleet; crafts
 * elsewhere are sent to the fleet and join it when they arrive. Other tasks keep their crafts
 * apart and give each its own orders.
 */
public abstract class CraftTask extends OwnedObject
{
	/**
	 * Prefix for the generated task names.
	 */
	private static final String NAME_PREFIX = "Task";

	/**
	 * Where the task takes its crafts; null when it has no fixed place.
	 */
	private Orbit target;
	private int createdDate;
	/**
	 * Held as a reference, not as the fleet itself; getFleet resolves it.
	 */
	private FleetReference fleetReference;
	/**
	 * The crafts of the task outside its fleet: all crafts for a task without a fleet, else the
	 * crafts on their way to the fleet.
	 */
	private ArrayList crafts = new ArrayList();

	protected CraftTask()
	{
	}

	protected CraftTask( Player owner )
	{
		// Needs MotEngine.instance; the name is generated and the date is the current game date.
		super( MotEngine.instance.getNameGenerator().getNextName(NAME_PREFIX), owner );
		this.createdDate = MotEngine.instance.getDate();
	}

	protected CraftTask( Planet planet, Player owner )
	{
		this( owner );
		// A null planet leaves the task without a target.
		if ( planet != null )
			this.target = new Orbit( planet );
	}

	protected CraftTask( StellarObject stellarObject, Player owner )
	{
		this( owner );
		if ( stellarObject != null )
			this.target = new Orbit( stellarObject );
	}

	/**
	 * Higher numbers are more important; a task may take crafts from tasks of lower priority.
	 */
	public abstract int getPriority();

	public abstract String getTaskName();

	/**
	 * True when the task is done, or can no longer be done.
	 */
	public abstract boolean complete() throws ApplicationError;

	/**
	 * True when the task wants this craft.
	 */
	public abstract boolean requires( Craft craft ) throws ApplicationError;

	/**
	 * True when the task has all the crafts it needs and can be carried out.
	 */
	public abstract boolean readyForAssignment() throws ApplicationError;

	/**
	 * True when the task gathers its crafts into a fleet.
	 */
	protected boolean usesFleet()
	{
		return true;
	}

	/**
	 * Orders for the ready fleet: it goes to the target.
	 */
	public void assignTaskToFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		if ( fleet == null || target == null )
			return;

		// A fleet already there or on its way gets no new order, so its route is not reset each
		// turn.
		if ( ! fleet.isOrbiting( target.getStellarObject() ) && ! fleet.isOnrouteTo( target.getStellarObject() ))
			fleet.moveTo( new Orbit( target ));
	}

	/**
	 * Orders for a fleet still waiting for crafts: it stays where it is, and the crafts of the task
	 * that are not with it are sent to it.
	 */
	public void assignPreReadyTask() throws ApplicationError
	{
		Fleet fleet = getFleet();
		// A fleet in transit has no orbit to gather at, so its crafts are not called in.
		if ( fleet == null || fleet.getOrbit() == null )
			return;

		Craft[] outside = getCraftsOutsideFleet();
		for ( int i = 0; outside != null && i < outside.length; i++ )
		{
			// Crafts already under way keep their current orders.
			if ( outside[i].getNavigator() == null && ! isWithFleet( outside[i], fleet ))
				moveCraftToOrbit( outside[i], fleet.getOrbit() );
		}
	}

	/**
	 * Orders for a craft of a task without a fleet: it goes to the target. Called when the craft
	 * joins the task and each turn it waits in orbit.
	 */
	protected void orderCraft( Craft craft ) throws ApplicationError
	{
		if ( target == null || craft.isOnrouteTo( target.getStellarObject() ))
			return;
		// A craft orbiting the target is left alone only when it has no navigator. One under way
		// elsewhere is sent back.
		if ( craft.getNavigator() == null && craft.isOrbiting( target.getStellarObject() ))
			return;

		// a copy, as arriving may settle the orbit on a planet
		moveCraftToOrbit( craft, new Orbit( target ));
	}

	/**
	 * Each turn: crafts waiting in orbit get their orders, and crafts that reached the fleet join
	 * it.
	 */
	public void assesPosition() throws ApplicationError
	{
		Craft[] outside = getCraftsOutsideFleet();
		for ( int i = 0; outside != null && i < outside.length; i++ )
		{
			Craft craft = outside[i];
			// Crafts still moving are handled once they arrive.
			if ( craft.getNavigator() != null )
				continue;

			if ( ! usesFleet() )
			{
				orderCraft( craft );
				continue;
			}

			Fleet fleet = getFleet();
			// With no fleet, the first waiting craft founds one where it is. It is taken off the
			// list first so it is not counted twice.
			if ( fleet == null || isWithFleet( craft, fleet ))
			{
				removeFromList( craft );
				addToFleet( craft );
			}
			else if ( fleet.getOrbit() != null )
				moveCraftToOrbit( craft, fleet.getOrbit() );
		}
	}

	/**
	 * Crafts lost in the battle are no longer counted by the task.
	 */
	public void informBattleFinished( Battle battle ) throws ApplicationError
	{
		// Iterates backwards so removals do not skip entries. Crafts in the fleet are not checked
		// here.
		for ( int i = crafts.size() - 1; i >= 0; i-- )
		{
			if ( ((CraftReference) crafts.get(i)).getCraft() == null )
				crafts.remove(i);
		}
	}

	/**
	 * A task gives its crafts to higher priority tasks until it has all it needs.
	 */
	public boolean canDonateCraft() throws ApplicationError
	{
		// A ready task keeps all its crafts.
		return ! readyForAssignment();
	}

	/**
	 * A complete task is removed at the end of the turn, but not while its fleet is in a battle.
	 */
	public boolean canDelete() throws ApplicationError
	{
		Fleet fleet = getFleet();
		// A task without a fleet can always be deleted.
		return fleet == null || ! fleet.isInABattle();
	}

	/**
	 * True when this task should have a craft at the location rather than the other task: it is
	 * more important, or as important and its target is nearer.
	 */
	public boolean higherPriority( CraftTask other, Location location ) throws ApplicationError
	{
		// Example: with equal priorities, if the location is 3 from this target and 5 from the
		// other's, this task wins. Equal distances give false. A missing location or own target
		// gives false, and a missing other target gives true.
		if ( getPriority() != other.getPriority() )
			return getPriority() > other.getPriority();

		if ( location == null || target == null || target.getLocation() == null )
			return false;
		if ( other.getTarget() == null || other.getTarget().getLocation() == null )
			return true;

		return location.getDistanceTo( target.getLocation() ) < location.getDistanceTo( other.getTarget().getLocation() );
	}

	// ------------------------------ Crafts -------------------------------------

	/**
	 * The craft leaves any other task and joins this one. With a fleet, it joins the fleet when it
	 * is where the fleet is, else it is sent to the fleet first.
	 */
	public void add( Craft craft ) throws ApplicationError
	{
		// Membership is checked by craft name.
		if ( contains(craft) )
			return;

		// The craft leaves its previous task first, so add keeps it in one task at most.
		CraftTask previous = craft.getTask();
		if ( previous != null )
			previous.removeCraft( craft );

		if ( Logger.isDebug() )
			Logger.logDebug("CraftTask.add() " + craft.getName() + " joins " + getTaskName() + " " + getName() );

		if ( ! usesFleet() )
		{
			// The craft leaves its fleet so that the task orders it on its own.
			if ( craft.getFleet() != null )
				craft.getFleet().remove( craft );
			crafts.add( new CraftReference(craft) );
			orderCraft( craft );
			return;
		}

		Fleet fleet = getFleet();
		// The first craft with no fleet founds the fleet wherever that craft is.
		if ( fleet == null || isWithFleet( craft, fleet ))
			addToFleet( craft );
		else
		{
			crafts.add( new CraftReference(craft) );
			// When the fleet is in transit, the craft is only listed; assignPreReadyTask and
			// assesPosition send it later.
			if ( fleet.getOrbit() != null )
				moveCraftToOrbit( craft, fleet.getOrbit() );
		}
	}

	/**
	 * Moves all crafts of the other task that this task wants and that are where its fleet is.
	 */
	public void addCraftsFrom( CraftTask other ) throws ApplicationError
	{
		Craft[] offered = other.getAllCrafts();
		for ( int i = 0; offered != null && i < offered.length; i++ )
		{
			// Read for each craft because an earlier add may have just created the fleet.
			Fleet fleet = usesFleet() ? getFleet() : null;
			if ( requires( offered[i] ) && ( fleet == null || isWithFleet( offered[i], fleet )))
				add( offered[i] );
		}
	}

	public void removeCraft( Craft craft ) throws ApplicationError
	{
		removeFromList( craft );

		// The craft may be on the list or in the fleet, so both are cleared.
		Fleet fleet = getFleet();
		if ( fleet != null && fleet.contains(craft) )
			fleet.remove( craft );
	}

	/**
	 * Releases every craft of the task; the fleet is left empty.
	 */
	public void removeCraftsFromTask() throws ApplicationError
	{
		Craft[] all = getAllCrafts();
		for ( int i = 0; all != null && i < all.length; i++ )
			removeCraft( all[i] );

		// Also drops references to crafts that no longer exist, which getAllCrafts skips.
		crafts.clear();
	}

	public boolean contains( Craft craft ) throws ApplicationError
	{
		if ( craft == null )
			return false;

		for ( int i = 0; i < crafts.size(); i++ )
		{
			// Matching by name also finds references whose craft no longer resolves.
			if ( Comp.same( ((CraftReference) crafts.get(i)).getName(), craft.getName() ))
				return true;
		}

		Fleet fleet = getFleet();
		return fleet != null && fleet.contains( craft );
	}

	/**
	 * The crafts of the fleet and those outside it, or null when there are none.
	 */
	public Craft[] getAllCrafts() throws ApplicationError
	{
		ArrayList all = new ArrayList();
		Fleet fleet = getFleet();
		Craft[] inFleet = fleet == null ? null : fleet.getCrafts();
		for ( int i = 0; inFleet != null && i < inFleet.length; i++ )
			all.add( inFleet[i] );

		Craft[] outside = getCraftsOutsideFleet();
		for ( int i = 0; outside != null && i < outside.length; i++ )
			all.add( outside[i] );

		// Null, not an empty array, when the task has no crafts.
		return all.isEmpty() ? null : (Craft[]) all.toArray( new Craft[ all.size() ] );
	}

	public int getQtyCrafts() throws ApplicationError
	{
		Craft[] all = getAllCrafts();
		return all == null ? 0 : all.length;
	}

	public int getQtyColonisers() throws ApplicationError
	{
		return countColonisers( getAllCrafts() );
	}

	public int getQtyMillitary() throws ApplicationError
	{
		return countMilitary( getAllCrafts() );
	}

	public int getQtyColonisersInFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		return fleet == null ? 0 : countColonisers( fleet.getCrafts() );
	}

	public int getQtyMillitaryInFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		return fleet == null ? 0 : countMilitary( fleet.getCrafts() );
	}

	/**
	 * Sends the craft to the orbit, unless it is on its way there. A craft already at that stellar
	 * object takes up the orbit at once.
	 */
	public void moveCraftToOrbit( Craft craft, Orbit orbit ) throws ApplicationError
	{
		// the same orbit object is kept, so the craft arrives in the very orbit it was sent to
		if ( craft.getNavigator() != null && craft.getNavigator().getDestination() == orbit )
			return;

		if ( Logger.isDebug() )
			Logger.logDebug("CraftTask.moveCraftToOrbit() " + craft.getName() + " to " + orbit.getDescription() + " for " + getTaskName() );
		craft.moveTo( orbit );
	}

	// ------------------------------ Fleet -------------------------------------

	/**
	 * The fleet of the task, or null when it has none.
	 */
	public Fleet getFleet() throws ApplicationError
	{
		return fleetReference == null ? null : fleetReference.getFleet();
	}

	protected void setFleet( Fleet fleet )
	{
		// A null fleet clears the reference.
		fleetReference = fleet == null ? null : new FleetReference( fleet );
	}

	/**
	 * Disbands the fleet; its crafts stay where they are.
	 */
	public void deleteFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		// The reference is cleared before the fleet is destroyed.
		fleetReference = null;
		if ( fleet != null )
			fleet.destroy();
	}

	/**
	 * Hands the fleet over to another task: this task no longer has a fleet, and the crafts on
	 * their way to the fleet are released.
	 */
	Fleet handOverFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		// The orders of the released crafts are not cancelled here.
		fleetReference = null;
		crafts.clear();
		return fleet;
	}

	// ------------------------------ Target -------------------------------------

	public Orbit getTarget()
	{
		return target;
	}

	public void setTarget( Orbit target )
	{
		this.target = target;
	}

	public Planet getTargetPlanet()
	{
		return target == null ? null : target.getPlanet();
	}

	public StellarObject getTargetStellarObject()
	{
		return target == null ? null : target.getStellarObject();
	}

	public int getCreatedDate()
	{
		return createdDate;
	}

	public void setCreatedDate( int createdDate )
	{
		this.createdDate = createdDate;
	}

	public String getDescription() throws ApplicationError
	{
		Fleet fleet = getFleet();
		return getTaskName() + " " + getName() + " priority=" + getPriority()
			+ ( fleet == null ? "" : " fleet=" + fleet.getName() )
			+ " crafts=" + getQtyCrafts();
	}

	// ------------------------------ Helpers -------------------------------------

	/**
	 * The general of the owner, or null when the owner has none.
	 */
	protected General getGeneral()
	{
		Player owner = getOwner();
		// Only computer and monster players have a general; any other owner gets null.
		if ( owner instanceof ComputerPlayer )
			return ((ComputerPlayer) owner).getGeneral();
		if ( owner instanceof MonsterPlayer )
			return ((MonsterPlayer) owner).getGeneral();
		return null;
	}

	/**
	 * The crafts of the task outside its fleet that still exist, or null when there are none.
	 */
	protected Craft[] getCraftsOutsideFleet() throws ApplicationError
	{
		ArrayList found = new ArrayList();
		for ( int i = 0; i < crafts.size(); i++ )
		{
			Craft craft = ((CraftReference) crafts.get(i)).getCraft();
			// References that no longer resolve are skipped but stay on the list.
			if ( craft != null )
				found.add( craft );
		}
		return found.isEmpty() ? null : (Craft[]) found.toArray( new Craft[ found.size() ] );
	}

	private void addToFleet( Craft craft ) throws ApplicationError
	{
		Fleet fleet = getFleet();
		// Founds the fleet with this craft when the task has none.
		if ( fleet == null )
			setFleet( FleetFactory.create(craft) );
		else
			fleet.add( craft );
	}

	private void removeFromList( Craft craft )
	{
		// Removes every reference with the craft's name, iterating backwards so removals do not
		// skip entries.
		for ( int i = crafts.size() - 1; i >= 0; i-- )
		{
			if ( Comp.same( ((CraftReference) crafts.get(i)).getName(), craft.getName() ))
				crafts.remove(i);
		}
	}

	/**
	 * True when the craft, not in a fleet, is in orbit where the fleet is.
	 */
	private boolean isWithFleet( Craft craft, Fleet fleet ) throws ApplicationError
	{
		Orbit fleetOrbit = fleet.getOrbit();
		Orbit craftOrbit = craft.getOrbit();
		// Sharing the stellar object is enough. A craft already in a fleet, or a fleet in transit,
		// gives false.
		return craft.getFleet() == null && fleetOrbit != null && craftOrbit != null
			&& craftOrbit.getStellarObject() == fleetOrbit.getStellarObject();
	}

	private static int countColonisers( Craft[] all ) throws ApplicationError
	{
		int qty = 0;
		for ( int i = 0; all != null && i < all.length; i++ )
		{
			if ( all[i].canColonise() )
				qty++;
		}
		return qty;
	}

	private static int countMilitary( Craft[] all ) throws ApplicationError
	{
		int qty = 0;
		for ( int i = 0; all != null && i < all.length; i++ )
		{
			if ( all[i].isMilitary() )
				qty++;
		}
		return qty;
	}

	// ------------------------------ XML -------------------------------------

	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		super.writeXml( writer );
		writer.addElement( "target", target );
		writer.addElement( "created-date", createdDate );
		if ( fleetReference != null )
			fleetReference.toXML( writer, "fleet-reference" );
		// Every reference is written, including those whose craft no longer resolves.
		for ( int i = 0; i < crafts.size(); i++ )
			((CraftReference) crafts.get(i)).toXML( writer, "craft-reference" );
	}

	public void setFleetReference( FleetReference fleetReference )
	{
		this.fleetReference = fleetReference;
	}

	/**
	 * Adds a craft outside the fleet (used when loading).
	 */
	public void setCraftReference( CraftReference craft )
	{
		crafts.add( craft );
	}
}
