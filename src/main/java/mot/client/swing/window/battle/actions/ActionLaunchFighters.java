/*
 * Button that forwards its action to the battle window's listener to launch fighters; it keeps
 * only the listener it was given, so the listener decides which object launches.
 */
package mot.client.swing.window.battle.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The object in hand launches its fighters.
 */
public class ActionLaunchFighters extends MotButton
{
	private BattleWindowListener listener;

	public ActionLaunchFighters(BattleWindowListener listener)
	{
		super(GameText.battleLaunchFightersButton);
		this.listener = listener;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		listener.launchFighters();
	}
}
