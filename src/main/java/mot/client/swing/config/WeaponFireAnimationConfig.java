package mot.client.swing.config;

import java.awt.Color;

import mot.common.util.Logger;
import mot.common.xml.DomNode;

/**
 * The beam of a weapon, found by the weapon's name or by its group: a stroke animation with a
 * colour for the stroke, given as "red,green,blue" (0 to 255).
 */
public class WeaponFireAnimationConfig extends ImageStrokeAnimationConfig
{
	private String group;
	private String strokeColor;

	public WeaponFireAnimationConfig()
	{
	}

	public WeaponFireAnimationConfig(DomNode node)
	{
		super(node);
		group = node.getNodeValueByName_String("group");
		// Kept as text and read into a Color on every call of getStrokeColorColor.
		strokeColor = node.getNodeValueByName_String("stroke-color");
	}

	public String getGroup()
	{
		return group;
	}

	public void setGroup(String group)
	{
		this.group = group;
	}

	public void setStrokeColor(String strokeColor)
	{
		this.strokeColor = strokeColor;
	}

	/**
	 * @return the stroke colour, or null when none is given or it cannot be read
	 */
	public Color getStrokeColorColor()
	{
		if (strokeColor == null)
			return null;
		String[] parts = strokeColor.split(",");
		try
		{
			// Fewer than three parts, a non-number or a value outside 0 to 255 all throw a
			// RuntimeException and end in the warning. Parts after the third are ignored. "255,
			// 128, 0" gives Color(255, 128, 0).
			return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
		}
		catch (RuntimeException e)
		{
			Logger.logWarning("WeaponFireAnimationConfig " + getName() + " stroke colour is not red,green,blue: " + strokeColor);
			return null;
		}
	}
}
