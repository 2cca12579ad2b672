package mot.client.swing.window.galaxy.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Has the planet the selected craft orbits refit it to the newest design of the same hull, as the
 * map's upgrade button does.
 */
public class ActionButtonCraftUpgrade extends GalaxyWindowMenuButton implements CompletedCallback, MotGalaxyMapActions
{
	public ActionButtonCraftUpgrade(GalaxyWindowListener listener) throws ApplicationError
	{
		super(listener, "Upgrade", 'u');
		setTip(GameText.upgradeDescription);
	}

	@Override
	protected void execute() throws ApplicationError, ValidationError
	{
		// This shares the map button's code, so the menu and the map send the same refit for the
		// same selection. The button is its own callback and error handler.
		GalaxyMapButtonCraftUpgrade.upgradeSelection(listener, this, this);
	}

	@Override
	public void complete(Object result) throws ApplicationError, ValidationError
	{
		// The refresh after the refit is also shared, so both buttons leave the window in the same
		// state.
		GalaxyMapButtonCraftUpgrade.showUpgradeOrdered(listener);
	}
}
