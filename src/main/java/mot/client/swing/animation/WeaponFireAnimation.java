package mot.client.swing.animation;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.animation.BattleAnimation;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.StrokeSize;
import mot.client.swing.config.WeaponFireAnimationConfig;
import mot.common.bean.Location;
import mot.common.event.MotEvent;

/**
 * A weapon's shot: a beam from each point the weapon fires from to where it strikes, drawn as its
 * configuration says, a row of stroke pictures moving along a line of the stroke colour.
 */
public class WeaponFireAnimation extends BattleAnimation
{
    private static final int DEFAULT_LIFE = 10;
    private static final Color DEFAULT_COLOR = Color.WHITE;

    private BattleObjectDelegate agressor;
    private BattleObjectDelegate target;
    private Location[] source;
    private Location destination;
    private WeaponFireAnimationConfig config;

    /**
     * @param event the event of the shot
     * @param agressor the object that fired
     * @param target the object fired at
     * @param source the points the beams start from
     * @param destination where the beams end
     * @param config how the beam looks, or null for a plain line
     */
    public WeaponFireAnimation(MotEvent event, BattleObjectDelegate agressor, BattleObjectDelegate target, Location[] source,
        Location destination, WeaponFireAnimationConfig config)
    {
        // A missing config, or a life of 0 or less, falls back to a life of 10. The interval is 1
        // without a config; otherwise it is taken from the config unchecked.
        super(event, (config == null || config.getLife() <= 0) ? DEFAULT_LIFE : config.getLife(), config == null ? 1 : config.getInterval());
        this.agressor = agressor;
        this.target = target;
        this.source = source;
        this.destination = destination;
        this.config = config;
    }

    public Location[] getSource()
    {
        return source;
    }

    public Location getDestination()
    {
        return destination;
    }

    public BattleObjectDelegate getAgressor()
    {
        return agressor;
    }

    public BattleObjectDelegate getTarget()
    {
        return target;
    }

    @Override
    protected void paint(Container owner, Graphics2D g)
    {
        Color color = (config == null || config.getStrokeColorColor() == null) ? DEFAULT_COLOR : config.getStrokeColorColor();
        // The current composite is saved and put back after the loop, so painting that follows is
        // not left translucent.
        Composite composite = g.getComposite();
        // Opacity falls as progress grows but never goes below 0.2, so the beam stays visible to
        // the end. At progress 0.9 it is drawn at 0.2.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)Math.max(0.2, 1.0 - getProgress())));
        // A null or empty source draws nothing. Any source point needs a non-null destination.
        for (int i = 0; source != null && i < source.length; i++)
        {
            g.setColor(color);
            g.setStroke(new BasicStroke(2));
            g.drawLine(source[i].getX(), source[i].getY(), destination.getX(), destination.getY());
            paintStrokes(owner, g, source[i]);
        }
        g.setComposite(composite);
    }

    /**
     * The stroke pictures along the beam, moved on by the stroke step each stage.
     */
    private void paintStrokes(Container owner, Graphics2D g, Location from)
    {
        if (config == null || config.getStrokeImage() == null || config.getStrokeSize() == null)
        {
            return;
        }
        StrokeSize size = config.getStrokeSize();
        // The spacing is the stroke's distance plus the gap, at least 1. That keeps the modulo
        // below defined and makes the loop always advance.
        int spacing = Math.max(1, size.getDistance() + config.getStrokeGap());
        int length = from.getDistanceTo(destination);
        // A beam of zero length has no room for strokes and would divide by zero below.
        if (length < 1)
        {
            return;
        }
        // The offset cycles within one spacing, so the strokes seem to slide along the beam. Step
        // 4, spacing 10 and stage 3 give an offset of 2.
        int offset = (getStage() * config.getStrokeStep()) % spacing;
        for (int along = offset; along < length; along += spacing)
        {
            // Integer arithmetic. Multiplying before dividing keeps the point on the line, where
            // dividing first would round along to 0.
            int x = from.getX() + (destination.getX() - from.getX()) * along / length;
            int y = from.getY() + (destination.getY() - from.getY()) * along / length;
            ImageUtils.drawImage(owner, g, config.getStrokeImage(), x - size.getX() / 2, y - size.getY() / 2, size.getX(), size.getY());
        }
    }
}
