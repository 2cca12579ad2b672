package mot.client.swing.icons;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JLabel;

import mot.client.swing.common.ImageCache;
import mot.client.swing.common.PanelUtils;
import mot.common.bean.Size;

/**
 * A picture at a given size, or empty space of that size when there is no picture.
 */
public class MotImageIconNullable extends JLabel
{
	/**
	 * @param image class path of the picture; may be null
	 */
	public MotImageIconNullable(String image, Size size)
	{
		Image picture = image == null ? null : ImageCache.getImage(Toolkit.getDefaultToolkit(), image);
		if (picture != null)
			setIcon(new ScaledImageIcon(picture, size));
		// The label takes the size even with no picture, so empty space of that size stands in for
		// it.
		PanelUtils.setTheBloodySize(this, size);
	}
}
