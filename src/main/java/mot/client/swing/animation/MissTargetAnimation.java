package mot.client.swing.animation;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.config.WeaponFireAnimationConfig;
import mot.common.bean.Location;
import mot.common.event.BattleWeaponMissEvent;

/**
 * A shot that misses: the beam passes beside its target and on beyond it.
 */
public class MissTargetAnimation extends WeaponFireAnimation
{
    /**
     * How far beside the target a missing shot ends.
     */
    private static final int MISS_DISTANCE = 16;

    /**
     * The angle, in degrees, between the line to the target and the line to where the shot ends.
     */
    private static final int MISS_ANGLE = 45;

    public MissTargetAnimation(BattleWeaponMissEvent event, BattleObjectDelegate agressor, BattleObjectDelegate target,
        Location[] source, WeaponFireAnimationConfig config)
    {
        // The end point comes from the event's locations, not from the two objects.
        super(event, agressor, target, source, getMissPoint(event.getSourceLocation(), event.getTargetLocation()), config);
    }

    /**
     * Where a shot from the source at the target ends when it misses: beside the target, turned a
     * little to the left of the line of fire.
     */
    static Location getMissPoint(Location source, Location target)
    {
        // A new location at the target, so shifting it leaves the event's location as it was.
        Location miss = new Location(target);
        // Moves 16 px along the line of fire turned by 45 degrees. Firing in direction 90, for
        // example, it moves in direction 45.
        miss.shiftInDirection(source.getDirectionFor(target) - MISS_ANGLE, MISS_DISTANCE);
        return miss;
    }
}
