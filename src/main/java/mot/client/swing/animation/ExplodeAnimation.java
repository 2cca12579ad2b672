/*
 * Shows a destroyed object blowing up at a fixed place, for the life configured under "explosion".
 * Painting draws that image animation's frames for the progress or, when none is configured, a
 * filled orange circle growing and fading to half opacity.
 */
package mot.client.swing.animation;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.animation.BattleAnimation;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * A battle object blowing up where it was destroyed: the "explosion" image animation, or a
 * growing ball of fire when none is configured.
 */
public class ExplodeAnimation extends BattleAnimation
{
    private static final String NAME = "explosion";
    private static final Color FIRE_COLOR = new Color(255, 160, 40);

    private AnimationImage image;

    public ExplodeAnimation(MotEvent event, Location location) throws ApplicationError
    {
        super(event, AnimationConfigFactory.getInstance().getLife(NAME), 1);
        image = new AnimationImage(NAME, location);
    }

    public AnimationImage getImage()
    {
        return image;
    }

    @Override
    protected void paint(Container owner, Graphics2D g)
    {
        if (image.hasImage())
        {
            image.paint(owner, g, getProgress());
            return;
        }
        // With the default size of 40 the radius grows from 0 to 20; at progress 0.5 it is 10 and
        // the alpha 0.75.
        int radius = (int)(image.getSize().getX() / 2 * getProgress());
        AnimationPainter.drawCircle(g, image.getLocation(), radius, FIRE_COLOR, true, 1.0 - getProgress() / 2);
    }
}
