/*
 * Button that sends the relations panel's proposal with custom text typed into a popup. It reuses
 * the panel's SendButton, so the message display and completion refresh match a plain send.
 */
package mot.client.swing.window.empire.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.empire.RaceRelationPanel;
import mot.client.swing.window.empire.RelationsWindow;
import mot.common.bean.DiplomaticProposal;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SendWithCutomMessageButton extends MotButton {

	private RaceRelationPanel panel;

	private RelationsWindow parent;

	public SendWithCutomMessageButton(RelationsWindow parent,
			RaceRelationPanel panel) {
		super(GameText.sendCustomLabel);
		this.parent = parent;
		this.panel = panel;
		setToolTipText(GameText.sendTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {

		DiplomaticProposal proposal = panel.getProposal();

		// These are the same checks as the plain send: an empty or null proposal, and then an
		// executed one, raise validation errors before any popup opens.
		if (proposal == null || !proposal.containsProposal()) {
			throw new ValidationError(
					"You have not made a proposal to send (use treaty buttons above)");
		} else {
			if (proposal.isExecuted()) {
				throw new ValidationError("This proposal is complete");
			} else {
				String result = MotInputDialog.showInPopup(parent,
						GameText.customMessageTitle,
						GameText.customMessagePrompt);
				// A null or empty reply sends nothing and raises no error.
				if (result != null && result.length() != 0) {
					panel.getSendButton().send(proposal, result);
				}
			}
		}
	}

}
