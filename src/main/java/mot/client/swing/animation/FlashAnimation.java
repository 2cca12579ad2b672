package mot.client.swing.animation;

import java.awt.Color;

import mot.client.deligates.BattleObjectDelegate;
import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * A bright flash over a battle object, such as a mine as it goes off.
 */
public class FlashAnimation extends RingAnimation
{
    private static final int RADIUS = 25;

    public FlashAnimation(MotEvent event, BattleObjectDelegate target, Location location) throws ApplicationError
    {
        // Passes the "flash" configuration name, white, a radius of 25 px and true to
        // RingAnimation.
        super(event, target, location, "flash", Color.WHITE, RADIUS, true);
    }

    public BattleObjectDelegate getTarget()
    {
        // The target is the object given to RingAnimation.
        return getObject();
    }
}
