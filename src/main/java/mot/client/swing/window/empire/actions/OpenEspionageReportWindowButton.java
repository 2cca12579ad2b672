/*
 * Button that opens an espionage report window about the panel's selected player. The window is
 * built from the panel's parent window, the panel, the user and that player.
 */
package mot.client.swing.window.empire.actions;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.empire.EspionageReportWindow;
import mot.client.swing.window.empire.RaceRelationPanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class OpenEspionageReportWindowButton extends MotButton {

	private RaceRelationPanel parent;

	public OpenEspionageReportWindowButton(RaceRelationPanel parent) {
		super(GameText.espionageReportLabel);
		this.parent = parent;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		UserPlayerDelegate user = MainWindow.getOwner();
		PlayerDelegate selectedPlayer = parent.getSelectedPlayer();
		// The report opens only when the user may view the selected player's details; otherwise a
		// validation error is thrown and no window is created.
		if (!user.canViewDetails(selectedPlayer)) {
			throw new ValidationError(GameText.cannotViewDetailsError);
		}
		new EspionageReportWindow(parent.getParentWindow(), parent, user,
				selectedPlayer);
	}

}
