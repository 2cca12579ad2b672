package mot.client.swing.config;

import java.util.ArrayList;

import mot.common.bean.Size;
import mot.common.util.Comp;
import mot.common.xml.DomNode;

/**
 * A group of pictures of one kind, e.g. the flags of the player colours, found by name. A picture
 * given no size of its own is shown at the size of the group.
 */
public class ImageConfigList extends ImageConfig
{
	/**
	 * Pictures in the order added; a name lookup returns the first one that matches.
	 */
	private ArrayList<ImageConfig> imageConfigs = new ArrayList<ImageConfig>();

	public ImageConfigList()
	{
	}

	public ImageConfigList(DomNode node)
	{
		super(node);
		DomNode[] nodes = node.getNodesByName("image-config");
		for (int i = 0; i < nodes.length; i++)
			setImageConfig(new ImageConfig(nodes[i]));
	}

	/**
	 * Adds a picture to the group.
	 */
	public void setImageConfig(ImageConfig imageConfig)
	{
		// A picture given its own size keeps it. Without one it takes the group's size as it is
		// now, which is null until the group has a size.
		if (imageConfig.getImageSize() == null)
			imageConfig.setImageSize(getImageSize());
		imageConfigs.add(imageConfig);
	}

	@Override
	public void setImageSize(Size imageSize)
	{
		super.setImageSize(imageSize);
		// Only pictures still without a size follow the group. Those that took an earlier group
		// size are no longer null, so they keep that size.
		for (ImageConfig config : imageConfigs)
		{
			if (config.getImageSize() == null)
				config.setImageSize(imageSize);
		}
	}

	/**
	 * @return the picture of that name, or null when the group has none
	 */
	public ImageConfig getImageConfig(String name)
	{
		for (ImageConfig config : imageConfigs)
		{
			if (Comp.same(name, config.getName()))
				return config;
		}
		return null;
	}

	public ImageConfig[] getImageConfigArray()
	{
		return imageConfigs.toArray(new ImageConfig[imageConfigs.size()]);
	}
}
