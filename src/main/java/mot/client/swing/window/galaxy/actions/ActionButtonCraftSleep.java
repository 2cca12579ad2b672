package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Orders the selected moo to sleep, or to wake when it sleeps; with no moo selected every craft
 * of the player sleeps.
 */
public class ActionButtonCraftSleep extends GalaxyWindowMenuButton implements CompletedCallback, MotGalaxyMapActions
{
	public ActionButtonCraftSleep(GalaxyWindowListener listener) throws ApplicationError
	{
		// No shortcut key is given, so the menu button is reached only by clicking it.
		super(listener, GameText.sleep, null);
		setTip(GameText.sleepTip);
	}

	@Override
	protected void execute() throws ApplicationError, ValidationError
	{
		// a selected moo not in orbit is refused; none selected is passed on as null
		MoveableOwnedObjectDelegate moo = listener.getSelectedMooIfInOrbit();
		// A null moo means no craft is selected, and every craft of the player sleeps. This button
		// is both the completion callback and the error handler.
		ProxyStore.getInstance().mooSleep(moo, this, this);
	}

	@Override
	public void complete(Object result) throws ApplicationError, ValidationError
	{
		// The moo list is rebuilt before the side panel is refreshed, so both show the new sleep
		// or wake state.
		view.getMapPanel().updateMooList(null);
		view.getContextPanel().updateSelection();
	}
}
