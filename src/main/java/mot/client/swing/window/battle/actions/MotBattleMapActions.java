package mot.client.swing.window.battle.actions;

import mot.client.deligates.ImageObjectDelegate;
import mot.common.util.ApplicationError;

/**
 * What acts on the battle map: the battle window's listener and its control panel. Both show the
 * weapons of the object the player has in hand.
 */
public interface MotBattleMapActions
{
	/**
	 * Shows the weapons of the object; anything that is not a battle object shows none.
	 */
	public void updateWeaponSelect(ImageObjectDelegate obj) throws ApplicationError;
}
