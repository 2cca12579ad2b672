package mot.client.swing.config;

import mot.common.xml.DomNode;

/**
 * The picture of a map button. The image is the class path without its type: the button shows
 * image + ".png", and image + "_rollover.png" while the mouse is over it.
 */
public class MenuImageConfig extends ImageConfig
{
	public MenuImageConfig()
	{
	}

	/**
	 * All values are read by ImageConfig; a button adds nothing of its own.
	 */
	public MenuImageConfig(DomNode node)
	{
		super(node);
	}
}
