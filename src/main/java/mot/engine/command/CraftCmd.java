package mot.engine.command;

import mot.engine.crafts.CraftBase;
import mot.engine.players.Player;

/**
 * A command given to a craft or a fleet.
 */
public abstract class CraftCmd extends Command
{
	private CraftBase craft;

	protected CraftCmd(CraftBase craft, Player player)
	{
		super(player);
		// Not checked for null here; subclasses reach it through getCraft.
		this.craft = craft;
	}

	public CraftBase getCraft()
	{
		return this.craft;
	}
}
