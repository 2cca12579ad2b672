package mot.client.swing.window.etc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;

import mot.client.swing.common.ImageCache;

/**
 * The game's background picture, stretched over the panel, with a component in its middle.
 */
public class CenteredPanel extends JPanel
{
	private Image background;

	/**
	 * @param content the component shown in the middle, at its own width
	 * @param height the height the component takes in the middle
	 */
	public CenteredPanel(Component content, int height)
	{
		super(new GridBagLayout());
		setOpaque(true);
		setBackground(Color.BLACK);
		// Keeps the content's own width and forces the given height, as both preferred and minimum
		// size, so the layout does not shrink it.
		Dimension size = new Dimension(content.getPreferredSize().width, height);
		content.setPreferredSize(size);
		content.setMinimumSize(size);
		// Default constraints on a lone cell centre the content in the panel.
		add(content, new GridBagConstraints());
		background = ImageCache.getImage(Toolkit.getDefaultToolkit(), StartupWindow.GAME_BACKGROUND_IMAGE);
	}

	/**
	 * Lays out the content as soon as the panel is given its place: the startup window puts a new
	 * panel in with its content pane's doLayout alone, which lays out nothing inside the panel.
	 */
	@Override
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		validate();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// Without the image the panel shows plain black.
		if (background != null)
			g.drawImage(background, 0, 0, getWidth(), getHeight(), this);
	}
}
