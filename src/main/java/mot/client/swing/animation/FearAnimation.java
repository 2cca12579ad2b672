/*
 * Marks a battle object as afraid at a given location, for the life configured under "fear". When
 * the "fear" image animation is configured, its frames are drawn over the location. Otherwise a
 * purple "!" is drawn there, moved two pixels to one side or the other by stage so that it seems
 * to tremble.
 */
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
 * A battle object struck with fear: the "fear" image animation over it, or a trembling "!" when
 * none is configured.
 */
public class FearAnimation extends BattleAnimation
{
    private static final String NAME = "fear";
    private static final Color FEAR_COLOR = new Color(200, 120, 255);

    private BattleObjectDelegate target;
    private AnimationImage image;

    /**
     * @param target the object afraid
     * @param location where it is
     */
    public FearAnimation(MotEvent event, BattleObjectDelegate target, Location location) throws ApplicationError
    {
        super(event, AnimationConfigFactory.getInstance().getLife(NAME), 1);
        this.target = target;
        image = new AnimationImage(NAME, location);
    }

    public BattleObjectDelegate getTarget()
    {
        return target;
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
        Location at = image.getLocation();
        // A null location draws nothing, as the image is then also reported missing.
        if (at != null)
        {
            // Stage 0 gives x minus 2 and stage 1 gives x plus 2, so the mark jumps four pixels
            // back and forth each stage.
            Location shaking = new Location(at.getX() + ((getStage() % 2 == 0) ? -2 : 2), at.getY());
            // Progress 0 keeps the text at full opacity and unrisen, so it only shakes and never
            // climbs or fades.
            AnimationPainter.drawRisingText(g, "!", shaking, 0, FEAR_COLOR);
        }
    }
}
