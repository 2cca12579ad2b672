package mot.client.swing.animation;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.animation.BattleAnimation;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * A circle spreading out from a battle object and fading as it grows: the shape of flashes,
 * bursts, pulses and overloads.
 */
public abstract class RingAnimation extends BattleAnimation
{
    private BattleObjectDelegate object;
    private Location location;
    private Color color;
    private int radius;
    private boolean filled;

    /**
     * @param object the object it spreads from
     * @param location where it spreads from, or null for where the object is
     * @param lifeName the name its life is configured under
     * @param color its colour
     * @param radius how far it spreads
     * @param filled true for a disc, false for a ring
     */
    protected RingAnimation(MotEvent event, BattleObjectDelegate object, Location location, String lifeName, Color color, int radius,
        boolean filled) throws ApplicationError
    {
        super(event, AnimationConfigFactory.getInstance().getLife(lifeName), 1);
        this.object = object;
        this.location = location;
        this.color = color;
        this.radius = radius;
        this.filled = filled;
    }

    protected BattleObjectDelegate getObject()
    {
        return object;
    }

    @Override
    protected void paint(Container owner, Graphics2D g)
    {
        // A given location comes first. Otherwise the object's current location is used on each
        // paint, so the ring follows the object. With neither, the location stays null.
        Location at = (location != null || object == null) ? location : object.getLocation();
        double progress = getProgress();
        // Size and opacity move in opposite directions. At progress 0.25 a radius-100 ring is
        // drawn at radius 25 and opacity 0.75.
        AnimationPainter.drawCircle(g, at, (int)(radius * progress), color, filled, 1.0 - progress);
    }
}
