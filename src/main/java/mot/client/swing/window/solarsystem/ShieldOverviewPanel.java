/*
 * Builds on the overview panel made from the shield technology and adds three rows: damage
 * blocked, cloak level and psi rating.
 */
package mot.client.swing.window.solarsystem;

import mot.common.lang.GameText;
import mot.common.technology.Shield;

/**
 * A shield built to protect a planet.
 */
public class ShieldOverviewPanel extends OverviewPanel
{
	public ShieldOverviewPanel(Shield shield)
	{
		super(shield);
		addRow(GameText.shieldBlock, shield.getDamageBlocked());
		addRow(GameText.cloak, shield.getCloakLevel());
		addRow(GameText.psi, shield.getPsiRating());
	}
}
