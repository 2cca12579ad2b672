package mot.client.swing.animation;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.swing.config.AnimationConfigFactory;
import mot.common.bean.Damage;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * Damage taken while something else happens, such as asteroids hitting a craft as it moves: its
 * message rises over the object at the same time.
 */
public class LinkedDamageAnimation extends LinkedAnimation
{
    private static final String LIFE = "damage";

    private Damage damage;

    public LinkedDamageAnimation(MotEvent event, Damage damage) throws ApplicationError
    {
        super(event, AnimationConfigFactory.getInstance().getLife(LIFE), 1);
        this.damage = damage;
    }

    public String getMessage()
    {
        // The damage must be non-null. A null description means nothing is drawn.
        return damage.getTargetDescription();
    }

    public Damage getDamage()
    {
        return damage;
    }

    @Override
    protected void paint(Container owner, Graphics2D g)
    {
        // Drawn at the damage's own target location rather than at an object, and coloured by the
        // sign of the message.
        AnimationPainter.drawRisingText(g, getMessage(), damage.getTargetLocation(), getProgress(), AnimationPainter.getMessageColor(getMessage()));
    }
}
