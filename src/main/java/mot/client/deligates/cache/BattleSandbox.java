package mot.client.deligates.cache;

import mot.client.deligates.BattleCraftDelegate;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.vo.BattleCraftSpeedVO;

/**
 * Works out moves of the crafts of a battle on the client, so the player sees where a craft will
 * get to before the order is sent.
 */
public class BattleSandbox
{
	/**
	 * Where the craft ends when moving toward the destination, or toward the target when one is
	 * given, with the movement it has left this turn: its speed times the share of the move left.
	 * It stops on the destination when it gets there, facing as the destination asks; otherwise it
	 * faces the way it moved. Null when there is nowhere to go.
	 */
	public LocationAndDirection getCraftMoveActualLocation( BattleCraftDelegate craft, LocationAndDirection destination, BattleCraftDelegate target )
	{
		Location from = craft.getLocation();
		// A target takes precedence over the destination; the destination then only gives the
		// facing.
		Location to = target != null ? target.getLocation() : destination;
		if ( from == null || to == null )
		{
			return null;
		}
		BattleCraftSpeedVO speed = craft.getSpeed();
		CraftState state = craft.getState();
		// With no state, the whole move is counted as left.
		double moveRemaining = state == null ? 1 : state.getMoveRemainingAsPercent();
		// The product is truncated toward zero: speed 5 with 0.75 of the move left gives 3.
		int distance = speed == null ? 0 : (int) (speed.getSpeed() * moveRemaining);

		Location end = new Location( from );
		// Shifts a copy, so the craft's own location is not moved.
		end.shift( to, distance );
		int direction;
		if ( target == null && end.equals( to ) )
		{
			// destination is not null here: with no target, to is the destination, which was
			// checked above.
			direction = destination.getDirection();
		}
		else if ( from.equals( to ) )
		{
			// With nowhere to move, the craft keeps its current facing, or 0 when it has no state.
			direction = state == null ? 0 : state.getDirection();
		}
		else
		{
			direction = from.getDirectionFor( to );
		}
		return new LocationAndDirection( end.getX(), end.getY(), direction );
	}
}
