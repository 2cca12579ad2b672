package mot.client.swing.animation;

import java.awt.Color;

import mot.client.deligates.BattleObjectDelegate;
import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * The ring of fire spreading from a mine or a craft whose core blows: everything it reaches is
 * damaged.
 */
public class WarpCoreOverloadAnimation extends RingAnimation
{
    private static final int RADIUS = 80;
    private static final Color RING_COLOR = new Color(255, 120, 0);

    public WarpCoreOverloadAnimation(MotEvent event, BattleObjectDelegate source, Location location) throws ApplicationError
    {
        super(event, source, location, "warp_core_overload", RING_COLOR, RADIUS, false);
    }

    public BattleObjectDelegate getSource()
    {
        return getObject();
    }
}
