/*
 * Button that passes its action straight to the battle window's listener, which fights out the
 * rest of the battle; the button holds no battle state of its own.
 */
package mot.client.swing.window.battle.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The battle is fought out without the player (key ESC).
 */
public class ActionCompleteBattle extends MotButton
{
	private BattleWindowListener listener;

	public ActionCompleteBattle(BattleWindowListener listener)
	{
		super(GameText.battleCompleteButton);
		this.listener = listener;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		// An ApplicationError or ValidationError from the listener passes up unchanged.
		listener.completeBattle();
	}
}
