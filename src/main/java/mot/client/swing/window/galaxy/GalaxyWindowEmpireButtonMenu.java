/*
 * Builds the "Empire" button menu of the galaxy window by passing the listener, context panel,
 * label and localized description to GalaxyWindowButtonMenu. It then adds eight empire-wide action
 * buttons, from empire details through colonies, ending with focus on home.
 */
package mot.client.swing.window.galaxy;

import mot.client.swing.window.galaxy.actions.ActionButtonFocusOnHome;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenBalanceSheetWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenColoniesWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenCraftDesignWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenDiplomacyWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenEmpireDetailsWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenFleetDetailsWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenResearchWin;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class GalaxyWindowEmpireButtonMenu extends GalaxyWindowButtonMenu {
	public GalaxyWindowEmpireButtonMenu(GalaxyWindowListener listener, GalaxyWindowContextPanel contextPanel) throws ApplicationError {
		super(listener, contextPanel, "Empire", L.empireMenuDescription);
		// Every button is built with the same shared listener, and the order of these add calls is
		// the order in which the menu holds the buttons.
		this.add(new ActionButtonOpenEmpireDetailsWin(listener));
		this.add(new ActionButtonOpenResearchWin(listener));
		this.add(new ActionButtonOpenCraftDesignWin(listener));
		this.add(new ActionButtonOpenDiplomacyWin(listener));
		this.add(new ActionButtonOpenBalanceSheetWin(listener));
		this.add(new ActionButtonOpenFleetDetailsWin(listener));
		this.add(new ActionButtonOpenColoniesWin(listener));
		this.add(new ActionButtonFocusOnHome(listener));
	}
}
