package mot.client.swing.common;

import javax.swing.SwingConstants;

/**
 * A label that never paints a background, so it shows the colour of the table it sits in.
 */
public class MotTransparentLabel extends MotLabel
{
	public MotTransparentLabel(String text, int size)
	{
		this(text, size, SwingConstants.LEADING, false);
	}

	public MotTransparentLabel(String text, int size, int alignment, boolean bold)
	{
		super(text, size, alignment, bold);
		setOpaque(false);
	}

	/**
	 * Every request for opacity becomes false, so a background colour never paints.
	 */
	@Override
	public void setOpaque(boolean isOpaque)
	{
		super.setOpaque(false);
	}
}
