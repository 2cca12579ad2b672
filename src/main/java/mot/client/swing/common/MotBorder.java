package mot.client.swing.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Draws the game's line border, with an optional title, around a component.
 */
public class MotBorder extends JPanel
{
	private static final Color LINE_COLOR = Color.GRAY;
	private static final Color TITLE_COLOR = Color.WHITE;

	private TitledBorder titledBorder;

	public MotBorder(Component content)
	{
		this(content, null, null);
	}

	public MotBorder(Component content, String title)
	{
		this(content, title, null);
	}

	/**
	 * @param title null for a border without a title
	 * @param background null for a transparent panel
	 */
	public MotBorder(Component content, String title, Color background)
	{
		super(new BorderLayout());
		// A null title becomes the empty string, which draws the line alone; setPanelName does the
		// same, so a title can still be added later.
		titledBorder = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(LINE_COLOR), title == null ? "" : title);
		titledBorder.setTitleColor(TITLE_COLOR);
		setBorder(titledBorder);
		if (background != null)
		{
			setOpaque(true);
			setBackground(background);
		}
		else
		{
			// Transparent, so whatever lies behind shows inside the line.
			setOpaque(false);
		}
		add(content, BorderLayout.CENTER);
	}

	/**
	 * Changes the title shown in the border.
	 */
	public void setPanelName(String title)
	{
		titledBorder.setTitle(title == null ? "" : title);
		// The border does not redraw itself when its title changes.
		repaint();
	}
}
