package mot.client.swing.animation;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics2D;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.common.ImageUtils;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

/**
 * The drawing shared by the battle animations: rising text, rings and spots, in battle map
 * coordinates.
 */
final class AnimationPainter
{
    static final Color GAIN_COLOR = new Color(80, 255, 80);
    static final Color LOSS_COLOR = new Color(255, 80, 80);

    private static final int TEXT_SIZE = 12;
    private static final int OBJECT_SIZE = 40;
    private static final int PICTURE_DIRECTION = 270;
    private static final int TEXT_RISE = 30;

    private AnimationPainter()
    {
    }

    /**
     * The colour of a message: green for a gain ("+5.0"), red otherwise.
     */
    static Color getMessageColor(String message)
    {
        // A null message, a plain number or one starting with "-" all get the loss colour.
        return (message != null && message.startsWith("+")) ? GAIN_COLOR : LOSS_COLOR;
    }

    /**
     * Draws the text centred above the location, rising and fading as the progress goes from 0 to
     * 1.
     */
    static void drawRisingText(Graphics2D g, String text, Location at, double progress, Color color)
    {
        if (text == null || at == null)
        {
            return;
        }
        Composite composite = g.getComposite();
        // Opacity falls from 1.0 to 0.2 over the animation and never below 0.2; at progress 0.5 it
        // is 0.6.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)Math.max(0.2, 1.0 - progress * 0.8)));
        g.setFont(g.getFont().deriveFont(Font.BOLD, TEXT_SIZE));
        int width = g.getFontMetrics().stringWidth(text);
        g.setColor(color);
        // The text is centred on its measured width and rises 30 px in all, so 15 px at progress
        // 0.5.
        g.drawString(text, at.getX() - width / 2, at.getY() - (int)(TEXT_RISE * progress));
        // Only the composite is put back; the font and colour stay changed for the caller.
        g.setComposite(composite);
    }

    /**
     * Draws a circle around the location, filled or as a ring, fading by the alpha given.
     */
    static void drawCircle(Graphics2D g, Location at, int radius, Color color, boolean filled, double alpha)
    {
        if (at == null || radius <= 0)
        {
            return;
        }
        Composite composite = g.getComposite();
        // Clamped to 0 to 1, because AlphaComposite.getInstance throws IllegalArgumentException
        // for an alpha outside that range.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)Math.max(0.0, Math.min(1.0, alpha))));
        g.setColor(color);
        if (filled)
        {
            g.fillOval(at.getX() - radius, at.getY() - radius, radius * 2, radius * 2);
        }
        else
        {
            // The 3 px stroke stays set on the graphics after this returns.
            g.setStroke(new BasicStroke(3));
            g.drawOval(at.getX() - radius, at.getY() - radius, radius * 2, radius * 2);
        }
        g.setComposite(composite);
    }

    /**
     * Draws the picture of a battle object centred on the location, facing the direction. The
     * pictures face left (direction 270), as the fire points of the hulls are given.
     */
    static void drawObject(Container owner, Graphics2D g, BattleObjectDelegate object, Location at, double direction) throws ApplicationError
    {
        if (object == null || at == null || object.getImage() == null)
        {
            return;
        }
        Size size = object.getImageSize();
        // With no image size the object is drawn 40 by 40.
        int width = (size == null) ? OBJECT_SIZE : size.getX();
        int height = (size == null) ? OBJECT_SIZE : size.getY();
        // The rotation is measured from the picture's own facing of 270, so direction 270 draws it
        // unturned and direction 0 turns it by -270 degrees.
        ImageUtils.drawRotatedImage(owner, g, object.getImage(), at.getX() - width / 2, at.getY() - height / 2, width, height, null,
            (int)Math.round(direction - PICTURE_DIRECTION));
    }
}
