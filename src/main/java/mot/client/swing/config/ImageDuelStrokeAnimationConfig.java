/*
 * Holds the settings of a beam animation whose strokes alternate between two pictures. The values
 * come either from a configuration node, through the node constructor, or one by one through the
 * setters; nothing here draws them or checks them.
 */
package mot.client.swing.config;

import mot.common.xml.DomNode;

/**
 * A beam drawn with strokes of two pictures in turn; otherwise as an ImageStrokeAnimationConfig.
 */
public class ImageDuelStrokeAnimationConfig
{
	private String name;
	private int interval;
	private int life;
	private int strokeGap;
	private String strokeImage1;
	private String strokeImage2;
	private StrokeSize strokeSize;
	private int strokeStep;

	/**
	 * The empty constructor leaves the name, both pictures and the stroke size null and every
	 * number zero, so each one must be set before the config is used.
	 */
	public ImageDuelStrokeAnimationConfig()
	{
	}

	public ImageDuelStrokeAnimationConfig(DomNode node)
	{
		name = node.getNodeValueByName_String("name");
		interval = node.getNodeValueByName_Int("interval");
		life = node.getNodeValueByName_Int("life");
		strokeGap = node.getNodeValueByName_Int("stroke-gap");
		strokeImage1 = node.getNodeValueByName_String("stroke-image1");
		strokeImage2 = node.getNodeValueByName_String("stroke-image2");
		// This stays null when the node has no stroke-size child, because StrokeSize.read returns
		// null then; when there are several, only the first is read.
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

	public String getStrokeImage1()
	{
		return strokeImage1;
	}

	public void setStrokeImage1(String strokeImage1)
	{
		this.strokeImage1 = strokeImage1;
	}

	public String getStrokeImage2()
	{
		return strokeImage2;
	}

	public void setStrokeImage2(String strokeImage2)
	{
		this.strokeImage2 = strokeImage2;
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
