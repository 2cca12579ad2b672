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
 * A notice about a battle object ("Plague Spread", "Automated Repair +2") rising over it.
 */
public class MessageAnimation extends BattleAnimation
{
    private static final String LIFE = "message";
    /**
     * Notices are always pale yellow, whatever their sign.
     */
    private static final Color MESSAGE_COLOR = new Color(255, 255, 160);

    private BattleObjectDelegate target;
    private String message;
    private Location location;

    /**
     * @param event the event of the notice
     * @param target the object it is about
     * @param message the text shown
     * @param location where the object is, or null to ask the object
     */
    public MessageAnimation(MotEvent event, BattleObjectDelegate target, String message, Location location) throws ApplicationError
    {
        super(event, AnimationConfigFactory.getInstance().getLife(LIFE), 1);
        this.target = target;
        this.message = message;
        this.location = location;
    }

    public BattleObjectDelegate getTarget()
    {
        return target;
    }

    public String getMessage()
    {
        return message;
    }

    @Override
    protected void paint(Container owner, Graphics2D g)
    {
        // With no fixed location the target is asked at each paint, so the notice follows it. When
        // both are null, nothing is drawn.
        Location at = (location != null || target == null) ? location : target.getLocation();
        AnimationPainter.drawRisingText(g, message, at, getProgress(), MESSAGE_COLOR);
    }
}
