/*
 * Button that forwards its action to the battle window's listener to retreat; it stores only that
 * listener, so a null one is accepted here but throws a NullPointerException once the action runs.
 */
package mot.client.swing.window.battle.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The object in hand retreats from the battle (key r).
 */
public class ActionRetreat extends MotButton
{
	private BattleWindowListener listener;

	public ActionRetreat(BattleWindowListener listener)
	{
		super(GameText.battleRetreatButton);
		this.listener = listener;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		listener.retreat();
	}
}
