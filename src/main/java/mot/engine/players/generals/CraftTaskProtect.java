package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

/**
 * Guards stay at a stellar object to protect it, as the ancients guard their home and its relic.
 */
public class CraftTaskProtect extends CraftTask
{
	public CraftTaskProtect()
	{
	}

	/**
	 * @param craft the first guard
	 */
	public CraftTaskProtect( StellarObject stellarObject, Player owner, Craft craft ) throws ApplicationError
	{
		super( stellarObject, owner );
		// With a null craft the task starts empty, and complete() holds until a guard is added.
		if ( craft != null )
			add( craft );
	}

	public int getPriority()
	{
		return 20;
	}

	public String getTaskName()
	{
		return "Protect";
	}

	protected boolean usesFleet()
	{
		return false;
	}

	/**
	 * Crafts at the stellar object, or on their way to it.
	 */
	public boolean requires( Craft craft ) throws ApplicationError
	{
		StellarObject guarded = getTargetStellarObject();
		// Takes only crafts already at the object or heading there; it never draws guards from
		// elsewhere.
		return guarded != null && ( craft.isOrbiting(guarded) || craft.isOnrouteTo(guarded) );
	}

	public boolean readyForAssignment() throws ApplicationError
	{
		// always takes more guards
		return false;
	}

	/**
	 * Guards do not leave their post.
	 */
	public boolean canDonateCraft() throws ApplicationError
	{
		return false;
	}

	/**
	 * Done when no guard is left.
	 */
	public boolean complete() throws ApplicationError
	{
		return getQtyCrafts() == 0;
	}

	public String getDescription() throws ApplicationError
	{
		return super.getDescription() + " at=" + getTarget();
	}
}
