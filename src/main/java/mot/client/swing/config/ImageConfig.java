package mot.client.swing.config;

import mot.common.bean.Area;
import mot.common.bean.Size;
import mot.common.xml.DomNode;

/**
 * A named picture: its class path, the size it is shown at, how long it shows (in animation
 * ticks) and a description for the player.
 */
public class ImageConfig
{
	private String name;
	private String image;
	private Size imageSize;
	private int life;
	private String description;

	public ImageConfig()
	{
	}

	public ImageConfig(DomNode node)
	{
		name = node.getNodeValueByName_String("name");
		image = node.getNodeValueByName_String("image");
		imageSize = readSize(node, "image-size");
		life = node.getNodeValueByName_Int("life");
		description = node.getNodeValueByName_String("description");
	}

	/**
	 * @return the size under that child of the node, or null when there is none
	 */
	static Size readSize(DomNode node, String name)
	{
		// Only the first child of that name is read; later ones are ignored.
		DomNode[] nodes = node.getNodesByName(name);
		if (nodes.length == 0)
			return null;
		// E.g. x 32 and y 32 under it give Size(32, 32).
		return new Size(nodes[0].getNodeValueByName_Int("x"), nodes[0].getNodeValueByName_Int("y"));
	}

	/**
	 * @return the area under that child of the node, or null when there is none
	 */
	static Area readArea(DomNode node, String name)
	{
		DomNode[] nodes = node.getNodesByName(name);
		if (nodes.length == 0)
			return null;
		DomNode n = nodes[0];
		// The values are passed as left, top, right, bottom.
		return new Area(n.getNodeValueByName_Int("left"), n.getNodeValueByName_Int("top"), n.getNodeValueByName_Int("right"), n.getNodeValueByName_Int("bottom"));
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public Size getImageSize()
	{
		return imageSize;
	}

	public void setImageSize(Size imageSize)
	{
		this.imageSize = imageSize;
	}

	public int getLife()
	{
		return life;
	}

	public void setLife(int life)
	{
		this.life = life;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	@Override
	public String toString()
	{
		// The name, so lists and combo boxes that show this config show its name.
		return name;
	}
}
