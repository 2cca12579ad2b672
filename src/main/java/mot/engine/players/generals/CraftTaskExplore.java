package mot.engine.players.generals;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

/**
 * A scout visits, one after another, the stellar objects within range that its owner has never
 * visited, taking the prizes found there. It has no fixed target: the next one is chosen each
 * time the scout stops.
 */
public class CraftTaskExplore extends CraftTask
{
	/**
	 * How far from the scout the next stellar object may be.
	 */
	private int range;

	public CraftTaskExplore()
	{
	}

	public CraftTaskExplore( Player owner, int range )
	{
		super( owner );
		// GeneralBasic passes the craft's maximum travel distance here.
		this.range = range;
	}

	public int getPriority()
	{
		return 10;
	}

	public String getTaskName()
	{
		return "Explore";
	}

	protected boolean usesFleet()
	{
		return false;
	}

	/**
	 * One scout: a craft that neither fights nor colonises.
	 */
	public boolean requires( Craft craft ) throws ApplicationError
	{
		// Takes a single scout and no more.
		return getQtyCrafts() == 0 && ! craft.isMilitary() && ! craft.canColonise();
	}

	public boolean readyForAssignment() throws ApplicationError
	{
		return getQtyCrafts() > 0;
	}

	/**
	 * A scout is of no use to other tasks.
	 */
	public boolean canDonateCraft() throws ApplicationError
	{
		return false;
	}

	/**
	 * Done when the scout is lost, or it has stopped and nothing is left to explore.
	 */
	public boolean complete() throws ApplicationError
	{
		Craft[] crafts = getAllCrafts();
		if ( crafts == null )
			return true;

		// The scout is crafts[0]: requires() never lets the task hold a second craft.
		return crafts[0].getNavigator() == null && findNextStellarObject( crafts[0] ) == null;
	}

	protected void orderCraft( Craft craft ) throws ApplicationError
	{
		// A scout still under way is left alone; its next target is chosen once it stops.
		if ( craft.getNavigator() != null )
			return;

		StellarObject next = findNextStellarObject( craft );
		if ( next != null )
			moveCraftToOrbit( craft, next.getOrbit() );
	}

	/**
	 * True when the craft would have somewhere to explore.
	 */
	boolean hasSomewhereToExplore( Craft craft ) throws ApplicationError
	{
		return findNextStellarObject( craft ) != null;
	}

	/**
	 * The nearest stellar object within range that the owner has not visited and the scout can
	 * reach; those of other empires, those guarded by monsters and those another craft of the
	 * owner is heading for are left out. On equal distance the one found last is taken.
	 */
	private StellarObject findNextStellarObject( Craft craft ) throws ApplicationError
	{
		Player owner = getOwner();
		Location location = craft.getLocation();
		// Without a location or stellar objects there is nowhere to go.
		if ( location == null || MotEngine.instance.getStellarObjects() == null )
			return null;

		StellarObject[] all = MotEngine.instance.getStellarObjects().getStellarObjects();
		Craft[] ownCrafts = owner.getCrafts();
		StellarObject nearest = null;
		// Only meaningful once nearest is set.
		int nearestDistance = 0;
		for ( int i = 0; i < all.length; i++ )
		{
			StellarObject so = all[i];
			// Visited or owned stellar objects are skipped.
			if ( so.getLastVisitedDate(owner) != StellarObject.NOT_VISITED || so.hasOwner() )
				continue;
			if ( MotEngine.instance.getMonsterPlayer().getQtyCraftsAt(so) > 0 )
				continue;

			int distance = location.getDistanceTo( so.getLocation() );
			// Objects another own craft is heading for are left out, so two scouts never head for
			// the same one. The scout itself is excepted.
			if ( distance > range || ! craft.canMoveTo(so) || isHeadedFor( ownCrafts, craft, so ))
				continue;

			// "<=" makes the last one found win a tie. Example: two objects both 4 away, and the
			// second in the array is taken.
			if ( nearest == null || distance <= nearestDistance )
			{
				nearest = so;
				nearestDistance = distance;
			}
		}
		return nearest;
	}

	private boolean isHeadedFor( Craft[] crafts, Craft except, StellarObject so ) throws ApplicationError
	{
		for ( int i = 0; crafts != null && i < crafts.length; i++ )
		{
			if ( crafts[i] != except && crafts[i].isOnrouteTo(so) )
				return true;
		}
		return false;
	}

	public void setRange( int range )
	{
		this.range = range;
	}

	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		super.writeXml( writer );
		writer.addElement( "range", range );
	}
}
