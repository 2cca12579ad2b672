package mot.client.swing.window.battle;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

import mot.client.swing.common.MotLabel;

/**
 * A bar showing how damaged something is: filled in the bar colour by the fraction of damage
 * (0.25 fills a quarter), with an optional label written over it.
 */
public class DamagePanel extends JPanel
{
	private Color barColor;
	private double damage;
	private String label;

	/**
	 * @param damage the fraction of damage, 0 to 1
	 */
	public DamagePanel(Color barColor, double damage)
	{
		this.barColor = barColor;
		this.damage = damage;
		setOpaque(false);
	}

	/**
	 * @param damage the fraction of damage, 0 to 1
	 */
	public void setDamage(double damage)
	{
		this.damage = damage;
		repaint();
	}

	/**
	 * @param label written over the bar; null for none
	 */
	public void setLabel(String label)
	{
		this.label = label;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// Damage outside 0 to 1 is clamped, so the fill never goes negative or past the edge; a
		// 200 pixel wide bar at 0.25 fills 50.
		int filled = (int)(getWidth() * Math.max(0.0, Math.min(1.0, damage)));
		g.setColor(barColor);
		g.fillRect(0, 0, filled, getHeight());
		if (label != null)
		{
			g.setColor(MotLabel.DEFAULT_FONT_COLOR);
			FontMetrics metrics = g.getFontMetrics();
			// The baseline is placed so the text sits centred vertically, 2 pixels in from the
			// left.
			g.drawString(label, 2, (getHeight() + metrics.getAscent() - metrics.getDescent()) / 2);
		}
	}
}
