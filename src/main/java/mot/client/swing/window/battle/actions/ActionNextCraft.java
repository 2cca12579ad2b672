/*
 * Button that forwards its action to the battle window's listener, which picks the next object to
 * take in hand; the button keeps no selection or order itself.
 */
package mot.client.swing.window.battle.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Takes in hand the player's next object to act (key n).
 */
public class ActionNextCraft extends MotButton
{
	private BattleWindowListener listener;

	public ActionNextCraft(BattleWindowListener listener)
	{
		super(GameText.battleNextButton);
		this.listener = listener;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		listener.nextCraft();
	}
}
