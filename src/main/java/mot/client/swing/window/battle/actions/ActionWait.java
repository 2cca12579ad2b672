package mot.client.swing.window.battle.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The craft in hand waits: it does nothing more this turn (key w).
 */
public class ActionWait extends MotButton
{
	private BattleWindowListener listener;

	public ActionWait(BattleWindowListener listener)
	{
		super(GameText.battleWaitButton);
		this.listener = listener;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		// Only passes the press on; which craft is in hand and what waiting does rest with the
		// listener.
		listener.waitCraft();
	}
}
