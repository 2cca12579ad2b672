package mot.client.swing.window.solarsystem;

import mot.common.lang.GameText;
import mot.common.technology.Weapon;

/**
 * A weapon built for the defence of a planet.
 */
public class WeaponOverviewPanel extends OverviewPanel
{
	/**
	 * One damage row is added below the overview built from the weapon.
	 */
	public WeaponOverviewPanel(Weapon weapon)
	{
		super(weapon);
		addRow(GameText.damage, weapon.getDamage());
	}
}
