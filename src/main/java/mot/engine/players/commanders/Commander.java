package mot.engine.players.commanders;

import mot.common.util.ApplicationError;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.common.OwnedObject;
import mot.engine.players.Player;

/**
 * Fights the battles of a player whose crafts and planets are not under a person's control: each
 * battle turn it gives the orders of one craft or planet.
 */
public abstract class Commander extends OwnedObject
{
	/**
	 * Leaves the owner unset.
	 */
	protected Commander()
	{
	}

	/**
	 * Ties the commander to the player whose crafts and planets it fights with.
	 */
	protected Commander( Player player )
	{
		super( player );
	}

	/**
	 * Gives the battle craft its orders for this battle turn.
	 */
	public abstract void assignTaskToCraft( BattleCraft craft ) throws ApplicationError;

	/**
	 * Gives the planet its orders for this battle turn.
	 */
	public abstract void assignTaskToPlanet( BattlePlanet planet ) throws ApplicationError;
}
