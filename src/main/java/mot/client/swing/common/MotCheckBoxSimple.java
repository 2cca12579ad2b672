package mot.client.swing.common;

import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * A transparent check box with the label colour of the game.
 */
public class MotCheckBoxSimple extends JCheckBox
{
	/**
	 * @param listener told when the box is ticked or cleared; may be null
	 */
	public MotCheckBoxSimple(String text, ActionListener listener)
	{
		super(text);
		// Not opaque, so the dark window shows behind the box; the text takes the label colour.
		setOpaque(false);
		setForeground(MotLabel.DEFAULT_FONT_COLOR);
		if (listener != null)
			addActionListener(listener);
	}
}
