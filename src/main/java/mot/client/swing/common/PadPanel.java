package mot.client.swing.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Empty space: on its own a transparent filler, around a component a margin.
 */
public class PadPanel extends JPanel
{
	/**
	 * A filler that takes whatever space the layout gives it.
	 */
	public PadPanel()
	{
		super(new BorderLayout());
		setOpaque(false);
	}

	/**
	 * A square filler of that many pixels.
	 */
	public PadPanel(int size)
	{
		this(size, size);
	}

	/**
	 * A filler of that width and height.
	 */
	public PadPanel(int width, int height)
	{
		this();
		Dimension d = new Dimension(width, height);
		setPreferredSize(d);
		// No maximum size is set, so a layout that honours maximums may still stretch the filler.
		setMinimumSize(d);
	}

	public PadPanel(Component component)
	{
		this(component, 0, 0, 0, 0);
	}

	public PadPanel(Component component, int pad)
	{
		this(component, pad, pad, pad, pad);
	}

	public PadPanel(Component component, int horizontal, int vertical)
	{
		// The four-int constructor takes top, left, bottom, right: vertical goes above and below,
		// horizontal to the sides.
		this(component, vertical, horizontal, vertical, horizontal);
	}

	/**
	 * A margin of pad pixels on the given background colour.
	 */
	public PadPanel(Component component, int pad, Color background)
	{
		this(component, pad);
		// Opaque, so the margin shows the colour.
		setOpaque(true);
		setBackground(background);
	}

	public PadPanel(Component component, int top, int left, int bottom, int right)
	{
		this();
		setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
		add(component, BorderLayout.CENTER);
	}

	/**
	 * Shows the component instead of whatever was in the panel.
	 */
	public void removeAllAndAdd(Component component)
	{
		removeAll();
		add(component, BorderLayout.CENTER);
		// Revalidate lays out the new component; repaint clears what the old one drew.
		revalidate();
		repaint();
	}
}
