package mot.engine.players.commanders;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.BattlePrimaryObject;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;

/**
 * Fights by a simple rule: launch the fighters, finish off the most damaged enemy within reach,
 * else close in on the nearest one. Crafts that cannot fight at all leave the battle.
 */
public class CommanderBasic extends Commander
{
	public CommanderBasic()
	{
	}

	public CommanderBasic( Player player )
	{
		super( player );
	}

	@Override
	public void assignTaskToCraft( BattleCraft craft ) throws ApplicationError
	{
		// A craft that is gone or has left gets no orders, not even endTurn.
		if ( craft.isDestroyed() || craft.hasRetreated() )
			return;

		// monsters never run; other unarmed crafts (colonisers, scouts) are saved by leaving
		if ( ! craft.hasWeapons() && craft.getQtyFighters() == 0 && ! ( craft.getOwner() instanceof MonsterPlayer ) )
		{
			if ( Logger.isDebug() )
				Logger.logDebug("CommanderBasic.assignTaskToCraft() " + craft.getName() + " cannot fight and retreats");
			// A retreating craft returns without endTurn.
			craft.retreat();
			return;
		}

		// Fighters launch before the target is chosen.
		if ( craft.hasFightersToLaunch() )
			craft.launchFighters();

		BattleObject target = chooseTarget( craft );
		if ( target != null )
		{
			// The craft moves only when the target is beyond a range above 0. For example, range 5
			// and distance 8 moves it, and it then fires even if still out of range.
			if ( craft.getMaxRange() > 0 && craft.getDistanceTo( target ) > craft.getMaxRange() && craft.canMove() )
				craft.moveTo( target );

			craft.fireWeapons( target, null, -1 );
		}

		// endTurn is skipped when the craft was destroyed during its turn.
		if ( ! craft.isDestroyed() )
			craft.endTurn();
	}

	@Override
	public void assignTaskToPlanet( BattlePlanet planet ) throws ApplicationError
	{
		if ( planet.isDestroyed() )
			return;

		if ( planet.hasFightersToLaunch() )
			planet.launchFighters();

		BattleObject target = chooseTarget( planet );
		if ( target != null )
			planet.fireWeapons( target, null, -1 );

		planet.endTurn();
	}

	/**
	 * Of the enemies the object can see, the most damaged one within its range; when none is
	 * within range, the nearest one. Null when it sees no enemy.
	 */
	private BattleObject chooseTarget( BattlePrimaryObject object ) throws ApplicationError
	{
		Battle battle = object.getBattle();
		if ( battle == null )
			return null;

		BattleObject bestInRange = null;
		BattleCraft[] crafts = battle.getCrafts();
		for ( int i = 0; crafts != null && i < crafts.length; i++ )
		{
			// Strict comparison, so on equal damage the first craft in the array stays chosen.
			if ( isTarget( object, crafts[i] ) && object.getDistanceTo( crafts[i] ) <= object.getMaxRange() )
			{
				if ( bestInRange == null || crafts[i].getDamageAsPercent() > bestInRange.getDamageAsPercent() )
					bestInRange = crafts[i];
			}
		}

		BattlePlanet planet = battle.getPlanet();
		// The planet is picked only when no enemy craft is in range, however damaged it is.
		if ( bestInRange == null && planet != null && isTarget( object, planet ) && object.getDistanceTo( planet ) <= object.getMaxRange() )
			bestInRange = planet;

		if ( bestInRange != null )
			return bestInRange;

		return battle.getNearestEnemy( object );
	}

	private boolean isTarget( BattleObject object, BattleObject other ) throws ApplicationError
	{
		// Visibility is judged for the controller of the attacking object.
		return other != object && ! other.isDestroyed() && object.isEnemyOf( other ) && other.isVisible( object.getController() );
	}

	@Override
	protected String getElementName()
	{
		return "commander-basic";
	}
}
