package mot.client.swing.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The game's label: light text on the dark windows, with the font size given as a change to the
 * default label font (size 2 on a 12 point font gives 14 points).
 */
public class MotLabel extends JLabel
{
	public static final Color DEFAULT_FONT_COLOR = Color.WHITE;

	public MotLabel()
	{
		// The cast picks the String constructor; a bare null would match the Icon one as well.
		this((String)null);
	}

	public MotLabel(String text)
	{
		this(text, 0, null, DEFAULT_FONT_COLOR, SwingConstants.LEADING, false, null, null);
	}

	public MotLabel(Icon icon)
	{
		// Keeps the default font and size; only the colour is set.
		super(icon);
		setForeground(DEFAULT_FONT_COLOR);
	}

	public MotLabel(String text, String toolTip)
	{
		this(text, 0, null, DEFAULT_FONT_COLOR, SwingConstants.LEADING, false, null, toolTip);
	}

	/**
	 * @param style a font style, Font.PLAIN, Font.BOLD or Font.ITALIC
	 */
	public MotLabel(String text, int size, int style)
	{
		// Bold goes through the main constructor; italic or bold italic is applied after it,
		// keeping the size already set.
		this(text, size, null, DEFAULT_FONT_COLOR, SwingConstants.LEADING, style == Font.BOLD, null, null);
		if (style != Font.PLAIN && style != Font.BOLD)
			setFont(getFont().deriveFont(style));
	}

	public MotLabel(String text, int size, boolean bold)
	{
		this(text, size, null, DEFAULT_FONT_COLOR, SwingConstants.LEADING, bold, null, null);
	}

	public MotLabel(String text, int size, boolean bold, Color fontColor)
	{
		this(text, size, null, fontColor, SwingConstants.LEADING, bold, null, null);
	}

	/**
	 * @param alignment horizontal alignment, SwingConstants.LEFT, CENTER or RIGHT
	 */
	public MotLabel(String text, int size, int alignment, boolean bold)
	{
		this(text, size, null, DEFAULT_FONT_COLOR, alignment, bold, null, null);
	}

	public MotLabel(String text, int size, Dimension labelSize, Color fontColor, int alignment, boolean bold)
	{
		this(text, size, labelSize, fontColor, alignment, bold, null, null);
	}

	public MotLabel(String text, int size, Dimension labelSize, Color fontColor, int alignment, boolean bold, Color background)
	{
		this(text, size, labelSize, fontColor, alignment, bold, background, null);
	}

	/**
	 * @param labelSize fixed size of the label, or null for the size of its text
	 * @param fontColor null for the default colour
	 * @param background when not null the label is opaque on this colour
	 */
	public MotLabel(String text, int size, Dimension labelSize, Color fontColor, int alignment, boolean bold, Color background, String toolTip)
	{
		super(text, alignment);
		setForeground(fontColor == null ? DEFAULT_FONT_COLOR : fontColor);
		// The look and feel's font is kept unless the size or weight changes; when not bold, its
		// own style stays.
		if (size != 0 || bold)
		{
			Font font = getFont();
			setFont(new Font(font.getName(), bold ? Font.BOLD : font.getStyle(), font.getSize() + size));
		}
		if (labelSize != null)
		{
			// All three sizes are set, so no layout can stretch or shrink the label.
			setPreferredSize(labelSize);
			setMinimumSize(labelSize);
			setMaximumSize(labelSize);
		}
		if (background != null)
		{
			setOpaque(true);
			setBackground(background);
		}
		if (toolTip != null)
			setToolTipText(toolTip);
	}

	public void setFontColor(Color color)
	{
		setForeground(color);
	}
}
