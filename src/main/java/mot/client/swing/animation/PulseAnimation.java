/*
 * Shows a pulse weapon's wave as an unfilled yellow ring that grows to a radius of 100 from the
 * firing craft and fades, over the life configured under "pulse".
 */
package mot.client.swing.animation;

import java.awt.Color;

import mot.client.deligates.BattleObjectDelegate;
import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * The wave of a pulse weapon spreading from the craft that fired it.
 */
public class PulseAnimation extends RingAnimation
{
    private static final int RADIUS = 100;
    private static final Color PULSE_COLOR = new Color(255, 255, 120);

    public PulseAnimation(MotEvent event, BattleObjectDelegate source, Location location) throws ApplicationError
    {
        super(event, source, location, "pulse", PULSE_COLOR, RADIUS, false);
    }

    /**
     * The object RingAnimation keeps as the ring's centre.
     */
    public BattleObjectDelegate getSource()
    {
        return getObject();
    }
}
