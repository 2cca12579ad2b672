package mot.client.swing.animation;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.animation.BattleAnimation;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.bean.Location;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.util.ApplicationError;

/**
 * Something lying in wait on a battle object striking it at the end of a turn (a damage bot, the
 * plague, sleep): a glow over the object with the mark of what struck.
 */
public abstract class StrikeAnimation extends BattleAnimation
{
    private static final int RADIUS = 20;

    private BattleObjectDelegate target;
    private Color color;
    private String mark;

    /**
     * @param event the event of the strike
     * @param target the object struck
     * @param lifeName the name its life is configured under
     * @param color the colour of the glow and mark
     * @param mark the sign drawn over the object
     */
    protected StrikeAnimation(BattleObjectTriggerEvent event, BattleObjectDelegate target, String lifeName, Color color, String mark)
        throws ApplicationError
    {
        super(event, AnimationConfigFactory.getInstance().getLife(lifeName), 1);
        this.target = target;
        this.color = color;
        this.mark = mark;
    }

    public BattleObjectDelegate getTarget()
    {
        return target;
    }

    @Override
    protected void paint(Container owner, Graphics2D g)
    {
        BattleObjectTriggerEvent event = (BattleObjectTriggerEvent)getEvent();
        // The location in the event's original state is preferred to where the target is now. The
        // target's current location is the fallback, and the location is null when both are
        // missing.
        Location at = (event.getOriginalState() != null) ? event.getOriginalState().getLocation() : null;
        if (at == null && target != null)
        {
            at = target.getLocation();
        }
        double progress = getProgress();
        // The glow keeps radius 20 and fades from opacity 0.6 down to 0. The mark rises as
        // progress grows.
        AnimationPainter.drawCircle(g, at, RADIUS, color, true, 0.6 * (1.0 - progress));
        AnimationPainter.drawRisingText(g, mark, at, progress, color);
    }
}
