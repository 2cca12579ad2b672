package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;

/**
 * Menu button that opens the editor on the galaxy in play: only the engine of this process can be
 * edited, and only before the first turn has ended.
 */
public class ActionButtonEditor extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{
	public ActionButtonEditor(GalaxyWindowListener ll) throws ApplicationError
	{
		super(ll, "Editor", null);
		setTip(GameText.openEditorDescription);
	}

	@Override
	protected void runAction() throws ApplicationError, ValidationError
	{
		// An editor needs an engine running in this process. A game played through any other
		// server is refused.
		if (ProxyStore.getInstance().getLocalServerProxy() == null)
		{
			throw new ValidationError(GameText.noLocalServer);
		}
		// Any date other than the engine's start date means a turn has ended, and the galaxy can
		// no longer be edited.
		if (DeligateCacheManager.getDate() != MotEngine.START_DATE)
		{
			throw new ValidationError(GameText.scenarioEditorDate);
		}
		MainWindow.getInstance().toEditorWindow();
	}
}
