package mot.client.swing.window.solarsystem;

import mot.common.lang.GameText;
import mot.common.technology.Hull;

/**
 * A station hull: a battle station, space station or outpost.
 */
public class HullOverviewPanel extends OverviewPanel
{
	public HullOverviewPanel(Hull hull)
	{
		super(hull);
		addRow(GameText.maxDamage, hull.getMaxDamage());
		addRow(GameText.crew, hull.getCrew());
		// Trimmed, so any spaces around the text do not push this label out of line with the rows
		// above.
		addRow(GameText.totalSpace.trim(), hull.getSpace());
	}
}
