package mot.client.swing.animation;

import java.awt.Color;

import mot.client.deligates.BattleObjectDelegate;
import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * A missile or droid mine leaving the craft that launched it: a small flash where it starts.
 */
public class MissileLaunchAnimation extends RingAnimation
{
    private static final int RADIUS = 12;
    private static final Color LAUNCH_COLOR = new Color(255, 200, 120);

    /**
     * @param launched the missile or mine, may be null
     * @param location where it starts
     */
    public MissileLaunchAnimation(MotEvent event, BattleObjectDelegate launched, Location location) throws ApplicationError
    {
        // A filled disc that grows to radius 12 and fades as it grows. Its life is configured
        // under "missile_launch".
        super(event, launched, location, "missile_launch", LAUNCH_COLOR, RADIUS, true);
    }
}
