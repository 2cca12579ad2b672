package mot.client.swing.icons;

import java.awt.Image;

import javax.swing.ImageIcon;

import mot.common.bean.Size;

/**
 * An icon of a picture drawn at a given size.
 */
public class ScaledImageIcon extends ImageIcon
{
	public ScaledImageIcon(Image image, Size size)
	{
		// Neither the image nor the size may be null here.
		super(image.getScaledInstance(size.getX(), size.getY(), Image.SCALE_SMOOTH));
	}
}
