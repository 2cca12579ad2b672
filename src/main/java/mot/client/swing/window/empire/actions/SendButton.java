/*
 * Button that sends the selected player the diplomatic proposal built in its relations panel.
 * performAction checks the proposal and then calls send with no message. send also accepts an
 * optional message text and is used that way by the custom message button.
 */
package mot.client.swing.window.empire.actions;

import mot.client.deligates.PlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.empire.RaceRelationPanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.DiplomaticProposal;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SendButton extends MotButton {

	private RaceRelationPanel parent;

	public SendButton(RaceRelationPanel parent) {
		super(GameText.sendLabel);
		this.parent = parent;
		setToolTipText(GameText.sendTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {

		DiplomaticProposal proposal = parent.getProposal();

		// A null proposal and one holding no terms are rejected first, then an executed one, so
		// only a pending proposal with content reaches send.
		if (proposal == null || !proposal.containsProposal()) {
			throw new ValidationError(
					"You have not made a proposal to send (use treaty buttons above)");
		} else {
			if (proposal.isExecuted()) {
				throw new ValidationError("This proposal is complete");
			} else {
				send(proposal, null);
			}
		}
	}

	/**
	 * Shows a one-line summary of the proposal, naming the selected player, as a galaxy message,
	 * then sends the request; message may be null. The callback refreshes the panel's player
	 * container once the server call completes.
	 */
	public void send(final DiplomaticProposal proposal, String message)
			throws ApplicationError, ValidationError {

		CompletedCallback callback = new CompletedCallback() {

			@Override
			public void complete(Object result) throws ApplicationError,
					ValidationError {
				// The answer may have been added to the proposal text already; false keeps it.
				parent.updatePlayerContainer(false);

			}

		};

		PlayerDelegate selectedPlayer = parent.getSelectedPlayer();
		MainWindow
				.getInstance()
				.showMessageGalaxy(
						proposal.getOneLineProposalText(selectedPlayer
								.getName()), false);
		ProxyStore.getInstance().sendDiplomaticRequest(selectedPlayer,
				proposal, message, callback, null);

	}

}
