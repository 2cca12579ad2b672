/*
 * Builds the "File" button menu of the galaxy window, which covers game-level actions such as new,
 * load, save, settings, editor, statistics, the planets window and exit. It passes the label and
 * the localized description to GalaxyWindowButtonMenu and then adds each action button with the
 * shared listener.
 */
package mot.client.swing.window.galaxy;

import mot.client.swing.window.galaxy.actions.ActionButtonEditor;
import mot.client.swing.window.galaxy.actions.ActionButtonExit;
import mot.client.swing.window.galaxy.actions.ActionButtonLoad;
import mot.client.swing.window.galaxy.actions.ActionButtonNew;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenPlanetsWin;
import mot.client.swing.window.galaxy.actions.ActionButtonSave;
import mot.client.swing.window.galaxy.actions.ActionButtonSettings;
import mot.client.swing.window.galaxy.actions.ActionButtonStatistics;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class GalaxyWindowFileButtonMenu extends GalaxyWindowButtonMenu {
	public GalaxyWindowFileButtonMenu(GalaxyWindowListener listener, GalaxyWindowContextPanel contextPanel) throws ApplicationError {
		super(listener, contextPanel, "File", L.fileMenuDescription);
		// The menu keeps the buttons in the order of these add calls, so Exit comes last.
		this.add(new ActionButtonNew(listener));
		this.add(new ActionButtonLoad(listener));
		this.add(new ActionButtonSave(listener));
		this.add(new ActionButtonSettings(listener));
		this.add(new ActionButtonEditor(listener));
		this.add(new ActionButtonStatistics(listener));
		this.add(new ActionButtonOpenPlanetsWin(listener));
		this.add(new ActionButtonExit(listener));
	}

}
