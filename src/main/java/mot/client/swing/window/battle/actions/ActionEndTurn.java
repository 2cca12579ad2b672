/*
 * Button whose action asks the battle window's listener to end the turn; its label comes from the
 * shared game text, and the listener does all the work.
 */
package mot.client.swing.window.battle.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The object in hand ends its turn (key t).
 */
public class ActionEndTurn extends MotButton
{
	private BattleWindowListener listener;

	public ActionEndTurn(BattleWindowListener listener)
	{
		super(GameText.endTurn);
		this.listener = listener;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		listener.endTurn();
	}
}
