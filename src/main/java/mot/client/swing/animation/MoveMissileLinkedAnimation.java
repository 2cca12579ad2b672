/*
 * Draws a missile sliding in a straight line from source to destination over the life configured
 * under "missile_move". Each paint places it by the progress the base class reports. The "Missile"
 * picture is looked up once, at construction, and drawn centred on that point; when the picture or
 * its size is missing, a small filled orange dot is drawn there instead.
 */
package mot.client.swing.animation;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * A missile or droid mine moving while something else happens, such as while a craft turns: the
 * "Missile" picture, or a dot, travelling from where it was to where it got.
 */
public class MoveMissileLinkedAnimation extends LinkedAnimation
{
    private static final String NAME = "missile_move";
    private static final String PICTURE = "Missile";
    private static final int DOT_SIZE = 3;

    private Location source;
    private Location destination;
    private ImageConfig picture;

    public MoveMissileLinkedAnimation(MotEvent event, Location source, Location destination) throws ApplicationError
    {
        super(event, AnimationConfigFactory.getInstance().getLife(NAME), 1);
        this.source = source;
        this.destination = destination;
        this.picture = ImageConfigFactory.getInstance().getImageConfig(PICTURE);
    }

    public Location getSource()
    {
        return source;
    }

    public Location getDestination()
    {
        return destination;
    }

    @Override
    protected void paint(Container owner, Graphics2D g)
    {
        double progress = getProgress();
        // Linear interpolation: source x 100, destination x 200 and progress 0.25 give 100 + 100 *
        // 0.25 = 125, and the int cast drops any fraction.
        int x = (int)(source.getX() + (destination.getX() - source.getX()) * progress);
        int y = (int)(source.getY() + (destination.getY() - source.getY()) * progress);
        if (picture != null && picture.getImageSize() != null)
        {
            int width = picture.getImageSize().getX();
            int height = picture.getImageSize().getY();
            // Subtracting half the width and height centres the picture on the interpolated point
            // instead of putting its top-left corner there.
            ImageUtils.drawImage(owner, g, picture.getImage(), x - width / 2, y - height / 2, width, height);
            return;
        }
        AnimationPainter.drawCircle(g, new Location(x, y), DOT_SIZE, Color.ORANGE, true, 1.0);
    }
}
