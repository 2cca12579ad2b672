package mot.client.swing.animation;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.bean.LocatedObject;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

/**
 * A picture animation shown at one place of the battle map: the frames of the image animation
 * configured under a name, centred on the location.
 */
public class AnimationImage implements LocatedObject
{
    private static final Size DEFAULT_SIZE = new Size(40, 40);

    private ImageAnimationConfig config;
    private Location location;

    /**
     * @param name the image animation configured, which may be missing; then nothing is drawn
     * @param location where the picture is centred
     */
    public AnimationImage(String name, Location location) throws ApplicationError
    {
        this.config = AnimationConfigFactory.getInstance().getImageAnimationConfig(name);
        this.location = location;
    }

    @Override
    public Location getLocation()
    {
        return location;
    }

    public Size getSize()
    {
        // With no configuration or no configured size the picture is 40 by 40.
        return (config == null || config.getImageSize() == null) ? DEFAULT_SIZE : config.getImageSize();
    }

    /**
     * @return true when there is a picture to draw
     */
    public boolean hasImage()
    {
        // A null location also means nothing is drawn, even when the animation is configured.
        return config != null && location != null;
    }

    /**
     * Draws the frame for how far the animation is, from 0 to 1.
     */
    public void paint(Container owner, Graphics2D g, double progress)
    {
        if (!hasImage())
        {
            return;
        }
        String[] stages = config.getStagesAsSplit();
        String type = config.getImageType() == null ? "" : config.getImageType();
        String image = config.getImage();
        if (stages != null)
        {
            // The stage comes from the progress: with 4 stages, progress 0.5 gives stage 2;
            // progress 1.0 would give 4, so it is held to the last stage, 3.
            int frame = Math.min(stages.length - 1, (int)(progress * stages.length));
            // The file name is image, stage, then type, e.g. "boom_" + "2" + ".png". Without
            // stages the image name is used as it stands, with no type added.
            image = image + stages[frame] + type;
        }
        Size size = getSize();
        // The top left corner is the location less half the size: at (100, 100) a 40 by 40 picture
        // starts at (80, 80).
        ImageUtils.drawImage(owner, g, image, location.getX() - size.getX() / 2, location.getY() - size.getY() / 2, size.getX(), size.getY());
    }
}
