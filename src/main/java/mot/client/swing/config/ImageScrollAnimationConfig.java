package mot.client.swing.config;

import mot.common.bean.Size;
import mot.common.xml.DomNode;

/**
 * A picture scrolled along a path, e.g. the trail of a trade route: the picture, the size it is
 * drawn at, the life and interval of the animation (in ticks) and the pixels it scrolls a tick.
 */
public class ImageScrollAnimationConfig
{
	private String name;
	private String image;
	private Size size;
	private int life;
	private int interval;
	private int speed;

	public ImageScrollAnimationConfig()
	{
	}

	/**
	 * Each value comes from the child of the same name under the node; the size is read as
	 * ImageConfig reads sizes.
	 */
	public ImageScrollAnimationConfig(DomNode node)
	{
		name = node.getNodeValueByName_String("name");
		image = node.getNodeValueByName_String("image");
		size = ImageConfig.readSize(node, "size");
		life = node.getNodeValueByName_Int("life");
		interval = node.getNodeValueByName_Int("interval");
		// Pixels the picture moves each tick, so the interval and speed together set how fast the
		// trail runs.
		speed = node.getNodeValueByName_Int("speed");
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

	public Size getSize()
	{
		return size;
	}

	public void setSize(Size size)
	{
		this.size = size;
	}

	public int getLife()
	{
		return life;
	}

	public void setLife(int life)
	{
		this.life = life;
	}

	public int getInterval()
	{
		return interval;
	}

	public void setInterval(int interval)
	{
		this.interval = interval;
	}

	public int getSpeed()
	{
		return speed;
	}

	public void setSpeed(int speed)
	{
		this.speed = speed;
	}
}
