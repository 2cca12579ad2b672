package mot.client.swing.common;

import java.awt.Container;
import java.awt.Graphics;

/**
 * A quantity shown as a row of the same small picture, e.g. three coins for three hundred.
 */
public class IconSequence
{
	private String image;
	private int qty;
	private int width;
	private int height;

	/**
	 * @param image class path of the picture
	 * @param qty pictures shown
	 * @param width width of each picture
	 * @param height height of each picture
	 */
	public IconSequence(String image, int qty, int width, int height)
	{
		this.image = image;
		this.qty = qty;
		this.width = width;
		this.height = height;
	}

	/**
	 * Draws the pictures side by side from (x, y), bottom aligned to y + maxHeight.
	 *
	 * @return the x just after the last picture
	 */
	public int paint(Container owner, Graphics g, int x, int y, int maxHeight)
	{
		// Bottom aligned: with y 10, a maxHeight of 32 and a height of 16, the pictures start at
		// 26.
		int top = y + maxHeight - height;
		// A qty of 0 or less draws nothing and returns x unchanged.
		for (int i = 0; i < qty; i++)
		{
			// The owner is the image observer, so it is repainted as the image loads.
			g.drawImage(ImageCache.getImage(owner.getToolkit(), image), x, top, width, height, owner);
			x += width;
		}
		return x;
	}

	public String getImage()
	{
		return image;
	}

	public int getQty()
	{
		return qty;
	}

	public void setQty(int qty)
	{
		this.qty = qty;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
