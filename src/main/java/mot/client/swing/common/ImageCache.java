package mot.client.swing.common;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.HashMap;

import mot.common.util.Logger;

/**
 * Images read from the class path, each read once and kept by its path.
 */
public class ImageCache
{
	private static HashMap<String, Image> images = new HashMap<String, Image>();

	/**
	 * @param path class path resource of the image, e.g. "images/icons/gold.png"
	 * @return the image, or null when there is no such resource
	 */
	public static synchronized Image getImage(Toolkit toolkit, String path)
	{
		if (path == null)
			return null;
		// Uses containsKey so a missing image is remembered too, and the warning is logged once
		// per path.
		if (images.containsKey(path))
			return images.get(path);
		Image image = null;
		// Looks in the system class loader first, then in the loader of this class.
		URL url = ClassLoader.getSystemResource(path);
		if (url == null)
			url = ImageCache.class.getClassLoader().getResource(path);
		if (url == null)
			Logger.logWarning("ImageCache.getImage() no image " + path);
		else
			image = toolkit.getImage(url);
		images.put(path, image);
		return image;
	}
}
