/*
 * Button that asks the server to add the panel's selected player as a spy target, then refreshes
 * the panel once the request completes.
 */
package mot.client.swing.window.empire.actions;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.empire.RaceRelationPanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class EspionagePlayerButton extends MotButton implements
		CompletedCallback {

	private RaceRelationPanel parent;

	public EspionagePlayerButton(RaceRelationPanel parent) {
		super(GameText.espionagePlayerLabel);
		this.parent = parent;
		setToolTipText(GameText.espionagePlayerTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		UserPlayerDelegate user = MainWindow.getOwner();
		PlayerDelegate selectedPlayer = parent.getSelectedPlayer();
		// The request is refused with a validation error when the user can already view the
		// selected player's details, so no server call is made.
		if (user.canViewDetails(selectedPlayer)) {
			throw new ValidationError(GameText.cannotSpyPlayerError);
		}
		ProxyStore.getInstance().addSpyPlayer(selectedPlayer, this, this);
	}

	@Override
	public void complete(Object result) throws ApplicationError,
			ValidationError {
		// Refreshes the player container, passing false, and then the button panel, after the
		// server call has completed.
		parent.updatePlayerContainer(false);
		parent.updateButtonPanel();
	}

}
