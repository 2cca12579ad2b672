/*
 * Shows a shield burst as an unfilled blue ring that grows to a radius of 60 around the source
 * craft and fades, over the life configured under "shield_burst".
 */
package mot.client.swing.animation;

import java.awt.Color;

import mot.client.deligates.BattleObjectDelegate;
import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * A craft's shields let go in a burst that damages everything near it.
 */
public class ShieldBurstAnimation extends RingAnimation
{
    private static final int RADIUS = 60;
    private static final Color BURST_COLOR = new Color(80, 200, 255);

    public ShieldBurstAnimation(MotEvent event, BattleObjectDelegate source, Location location) throws ApplicationError
    {
        super(event, source, location, "shield_burst", BURST_COLOR, RADIUS, false);
    }

    /**
     * Returns the object given to the constructor; RingAnimation centres the ring on it unless a
     * location was given.
     */
    public BattleObjectDelegate getSource()
    {
        return getObject();
    }
}
