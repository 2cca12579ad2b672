package mot.client.swing.common;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;

import mot.common.bean.Area;
import mot.common.bean.Location;

/**
 * Draws the pictures and labels of the maps. Pictures are named by their class path and read
 * through the ImageCache; a missing picture draws nothing.
 */
public class ImageUtils
{
	/**
	 * An alpha of 0.5: half transparent.
	 */
	private static final float HALF_SEEN = 0.5f;

	private static Image getImage(Container owner, String image)
	{
		return ImageCache.getImage(owner.getToolkit(), image);
	}

	/**
	 * Draws the picture scaled to the rectangle with its top left at (x, y).
	 */
	public static void drawImage(Container owner, Graphics2D g, String image, int x, int y, int width, int height)
	{
		Image picture = getImage(owner, image);
		if (picture != null)
			g.drawImage(picture, x, y, width, height, owner);
	}

	/**
	 * As drawImage, half transparent.
	 */
	public static void drawImageAlpha5(Container owner, Graphics2D g, String image, int x, int y, int width, int height)
	{
		Composite composite = g.getComposite();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, HALF_SEEN));
		drawImage(owner, g, image, x, y, width, height);
		// Restores the composite so later drawing is not half transparent.
		g.setComposite(composite);
	}

	/**
	 * Draws the picture with its centre at (x, y).
	 */
	public static void _drawImageCenteredAt(Container owner, Graphics2D g, String image, int x, int y, int width, int height)
	{
		// Halving is integer division: a width of 5 centred at x 10 starts at 8.
		drawImage(owner, g, image, x - width / 2, y - height / 2, width, height);
	}

	/**
	 * As _drawImageCenteredAt, half transparent.
	 */
	public static void _drawImageCenteredAlpha5At(Container owner, Graphics2D g, String image, int x, int y, int width, int height)
	{
		drawImageAlpha5(owner, g, image, x - width / 2, y - height / 2, width, height);
	}

	/**
	 * Draws the picture turned by degrees (clockwise) about a point.
	 *
	 * @param rotateAbout the point to turn about, measured from the picture's top left; null for
	 *            the picture's centre
	 */
	public static void drawRotatedImage(Container owner, Graphics2D g, String image, int x, int y, int width, int height, Location rotateAbout, int degrees)
	{
		// The pivot is given from the picture's top left; adding x and y puts it in graphics
		// coordinates.
		int aboutX = x + (rotateAbout == null ? width / 2 : rotateAbout.getX());
		int aboutY = y + (rotateAbout == null ? height / 2 : rotateAbout.getY());
		AffineTransform transform = g.getTransform();
		// Positive degrees turn clockwise on screen because y grows downwards.
		g.rotate(Math.toRadians(degrees), aboutX, aboutY);
		drawImage(owner, g, image, x, y, width, height);
		// Restores the transform so the rotation does not apply to later drawing.
		g.setTransform(transform);
	}

	/**
	 * Repeats the picture at its own size over the area, from its top left corner.
	 */
	public static void tileImageNoScale(Container owner, Graphics2D g, String image, Area area)
	{
		Image picture = getImage(owner, image);
		if (picture == null)
			return;
		int width = picture.getWidth(owner);
		int height = picture.getHeight(owner);
		// Not loaded yet: the owner is repainted once the size is known.
		if (width <= 0 || height <= 0)
			return;
		// The last tiles may run past the right and bottom edges of the area; nothing clips them
		// here.
		for (int y = area.getTop(); y < area.getBottom(); y += height)
		{
			for (int x = area.getLeft(); x < area.getRight(); x += width)
				g.drawImage(picture, x, y, owner);
		}
	}

	/**
	 * Writes the text with its base line starting at (x, y).
	 *
	 * @param size font size in points
	 */
	public static void drawLabel(Container owner, Graphics2D g, String text, int x, int y, Color color, boolean bold, int size)
	{
		Font font = g.getFont();
		Color previous = g.getColor();
		g.setFont(new Font(font.getName(), bold ? Font.BOLD : Font.PLAIN, size));
		g.setColor(color);
		g.drawString(text, x, y);
		// Restores the font and colour so later text is unaffected.
		g.setFont(font);
		g.setColor(previous);
	}

	/**
	 * As drawLabel, with the text centred on x.
	 */
	public static void drawCenteredLabel(Container owner, Graphics2D g, String text, int x, int y, Color color, boolean bold, int size)
	{
		Font font = g.getFont();
		Font labelFont = new Font(font.getName(), bold ? Font.BOLD : Font.PLAIN, size);
		// Measured with the label's own font, not the current one, so the centring matches what
		// drawLabel writes.
		int width = g.getFontMetrics(labelFont).stringWidth(text);
		drawLabel(owner, g, text, x - width / 2, y, color, bold, size);
	}
}
