package mot.client.swing.animation.scroll;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;

import mot.client.swing.common.ImageCache;
import mot.client.swing.config.ImageScrollAnimationConfig;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Paints a background image scrolling it in a given direction.
 * Can be used for instance to animate travel between two locations
 * where we want some sort of image to scroll in the intervening space
 * as the object (say ship) moves.
 */
public class ImageScroll
{
    private String imageName;
    private int imageWidth;
    private int imageHeight;

    /**
     * The image width and height come from the configured size, not from the loaded image, so the
     * image is scaled to fit them.
     */
    public ImageScroll(ImageScrollAnimationConfig config)
    {
        imageName = config.getImage();
        imageWidth = config.getSize().getX();
        imageHeight = config.getSize().getY();
    }

    /**
     * The scroll offset shifts where in the image the strip starts, so increasing it makes the
     * image appear to move along the path.
     */
    public void paint(Container container, Graphics2D g2, int scroll, Location from, Location to) throws ApplicationError
    {
        if (Logger.debugEnabled)
        {
            Logger.logDebug("PAINT [imageScroll " + imageName + " scroll " + scroll + "]");
        }

        // Load the image
        Image image = ImageCache.getImage(container.getToolkit(), imageName);

		// Get the direction and distance of travel
        double theta = from.getAccurateDirectionFor(to);
        theta = Math.toRadians(theta);
        int dist = from.getDistanceTo(to);
        // A zero distance would draw nothing and leave the loop idle, so the paint is abandoned
        // before any rotation is applied.
        if (dist < 1)
        {
            Logger.logWarning("ImageScroll.paint() with zero distance " + from + "=>" + to + " scroll " + scroll);
            return;
        }

		// Rotate so we can scroll
        if (theta != 0.0)
        {
            // Rotating about the start point lets the strip be drawn straight up the y axis from
            // there.
            g2.rotate(theta, from.getX(), from.getY());
        }

		// Draw the background of the next hop
        int x1 = from.getX() - (imageWidth / 2);
        int x2 = from.getX() + (imageWidth / 2);
        int y1 = from.getY();
        int y2 = from.getY();
        // Only the remainder matters because the image repeats, e.g. scroll 250 with height 100
        // starts 50 pixels into the image.
        int s1 = scroll % imageHeight; // Source start y
        // Each pass draws at most one image height, so a distance of 230 from s1 50 draws 50, 100
        // and then 80.
        while (dist > 0)
        {
            int s2 = imageHeight;     // Source end y
            if (dist < (imageHeight - s1))
            {
                s2 = s1 + dist;
            }
            int dy = s2 - s1;  // Same for src and dest to keep the aspect ratio
            y2 = y2 - dy;
            g2.drawImage(image, x1, y1, x2, y2, 0, s1, imageWidth, s2, container);
            y1 = y1 - dy;
            s1 = 0;  // Following pieces start at the top of the image
            dist = dist - dy;
        }

		// Reset the rotation
        if (theta != 0.0)
        {
            // The same angle and pivot are undone so that later painting on this Graphics2D is not
            // rotated.
            g2.rotate(-theta, from.getX(), from.getY());
        }
    }
}
