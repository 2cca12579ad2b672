package mot.client.swing.config;

import mot.common.xml.DomNode;

/**
 * A beam drawn as a row of strokes of a picture between two points: the life and interval of
 * the animation (in ticks), the stroke picture and size, the gap between strokes and how far the
 * strokes move each tick.
 */
public class ImageStrokeAnimationConfig
{
	private String name;
	private int interval;
	private int life;
	private int strokeGap;
	private String strokeImage;
	private StrokeSize strokeSize;
	private int strokeStep;

	public ImageStrokeAnimationConfig()
	{
	}

	/**
	 * Each value comes from the child of the same name under the node. The stroke size stays null
	 * when there is no "stroke-size" child. WeaponFireAnimationConfig reads its own values after
	 * this.
	 */
	public ImageStrokeAnimationConfig(DomNode node)
	{
		name = node.getNodeValueByName_String("name");
		interval = node.getNodeValueByName_Int("interval");
		life = node.getNodeValueByName_Int("life");
		strokeGap = node.getNodeValueByName_Int("stroke-gap");
		// One stroke picture here; ImageDuelStrokeAnimationConfig reads two instead.
		strokeImage = node.getNodeValueByName_String("stroke-image");
		strokeSize = StrokeSize.read(node, "stroke-size");
		strokeStep = node.getNodeValueByName_Int("stroke-step");
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getInterval()
	{
		return interval;
	}

	public void setInterval(int interval)
	{
		this.interval = interval;
	}

	public int getLife()
	{
		return life;
	}

	public void setLife(int life)
	{
		this.life = life;
	}

	public int getStrokeGap()
	{
		return strokeGap;
	}

	public void setStrokeGap(int strokeGap)
	{
		this.strokeGap = strokeGap;
	}

	public String getStrokeImage()
	{
		return strokeImage;
	}

	public void setStrokeImage(String strokeImage)
	{
		this.strokeImage = strokeImage;
	}

	public StrokeSize getStrokeSize()
	{
		return strokeSize;
	}

	public void setStrokeSize(StrokeSize strokeSize)
	{
		this.strokeSize = strokeSize;
	}

	public int getStrokeStep()
	{
		return strokeStep;
	}

	public void setStrokeStep(int strokeStep)
	{
		this.strokeStep = strokeStep;
	}
}
