package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.empire.BalanceSheetWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Menu button bound to 'm' that opens the player's balance sheet.
 */
public class ActionButtonOpenBalanceSheetWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{
	public ActionButtonOpenBalanceSheetWin(GalaxyWindowListener ll) throws ApplicationError
	{
		// The key 'm' triggers the same action as a click.
		super(ll, "Balance Sheet", 'm');
		setTip(GameText.openBalanceSheetDescription);
	}

	@Override
	protected void runAction() throws ApplicationError, ValidationError
	{
		// the window shows itself, with no parent
		new BalanceSheetWindow(null, getPlayer());
	}
}
