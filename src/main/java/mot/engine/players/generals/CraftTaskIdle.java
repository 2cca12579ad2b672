package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * Crafts with nothing better to do wait at the capitol, defending it, until a task wants them.
 */
public class CraftTaskIdle extends CraftTask
{
	public CraftTaskIdle()
	{
	}

	public CraftTaskIdle( Player owner ) throws ApplicationError
	{
		// The target is the capitol at creation; orderCraft() follows it if it moves.
		super( owner.getCapitol(), owner );
	}

	public int getPriority()
	{
		return 0;
	}

	public String getTaskName()
	{
		return "Idle";
	}

	protected boolean usesFleet()
	{
		return false;
	}

	public boolean requires( Craft craft ) throws ApplicationError
	{
		// Takes any craft, so every craft no other task wants ends up here.
		return true;
	}

	public boolean readyForAssignment() throws ApplicationError
	{
		// always takes more crafts
		return false;
	}

	public boolean complete() throws ApplicationError
	{
		// Done once empty; GeneralBasic makes a new idle task when one is needed.
		return getQtyCrafts() == 0;
	}

	/**
	 * The craft goes to the capitol, wherever the capitol now is.
	 */
	protected void orderCraft( Craft craft ) throws ApplicationError
	{
		Planet capitol = getOwner().getCapitol();
		// The target changes only when the capitol has changed. Without a capitol the old target
		// stays.
		if ( capitol != null && capitol != getTargetPlanet() )
			setTarget( new Orbit( capitol ) );

		super.orderCraft( craft );
	}
}
