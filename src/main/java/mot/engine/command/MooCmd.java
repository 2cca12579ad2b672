package mot.engine.command;

import mot.engine.common.MoveableOwnedObject;
import mot.engine.players.Player;

/**
 * A command given to one moveable owned object (craft, fleet or transport).
 */
public abstract class MooCmd extends Command
{
	private MoveableOwnedObject moo;

	protected MooCmd(MoveableOwnedObject moo, Player player)
	{
		super(player);
		// Not checked for null or ownership here; subclasses reach it through getMoo.
		this.moo = moo;
	}

	public MoveableOwnedObject getMoo()
	{
		return this.moo;
	}
}
