package mot.client.swing.icons;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

import mot.client.swing.common.ImageCache;
import mot.client.swing.config.ImageConfig;
import mot.common.bean.Size;

/**
 * The icon of a configured picture, drawn at a given size.
 */
public class MotImageIcon extends ImageIcon
{
	private ImageConfig config;

	/**
	 * @param size null for the size the configuration gives
	 */
	public MotImageIcon(ImageConfig config, Size size)
	{
		this.config = config;
		Image image = ImageCache.getImage(Toolkit.getDefaultToolkit(), config.getImage());
		if (size == null)
			size = config.getImageSize();
		// With no picture the icon stays empty; when neither the argument nor the configuration
		// gives a size, the picture keeps its own.
		if (image != null)
			setImage(size == null ? image : image.getScaledInstance(size.getX(), size.getY(), Image.SCALE_SMOOTH));
	}

	public ImageConfig getConfig()
	{
		return config;
	}
}
