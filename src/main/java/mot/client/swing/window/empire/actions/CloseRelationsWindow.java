/*
 * Closes the relations window after saving a changed spy recruit cost from the selected tab's
 * recruit field to the server. performAction either sends the new cost with this object as the
 * callback or calls complete directly. The closing work in complete therefore runs on both paths:
 * after the server reply when a command is sent, and at once otherwise. complete then fires the No
 * button of every tab panel that has one with an action.
 */
package mot.client.swing.window.empire.actions;

import java.util.Collection;
import java.util.HashMap;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.MotTextField;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.empire.RaceRelationPanel;
import mot.client.swing.window.empire.RelationsWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CloseRelationsWindow extends CloseButton implements
		CompletedCallback {

	/**
	 * The relations window being closed; it supplies both the selected tab and the map of tabs by
	 * name.
	 */
	private RelationsWindow owner;

	public CloseRelationsWindow(RelationsWindow owner) {
		super(GameText.closeLabel, owner);
		this.owner = owner;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		RaceRelationPanel raceRelationPanel = owner.selectedTab();
		// With no selected tab or no recruit tab there is nothing to save, so closing goes ahead
		// at once.
		if (raceRelationPanel != null
				&& raceRelationPanel.getRecruiteTab() != null) {
			MotTextField recruiteField = raceRelationPanel.getRecruiteTab()
					.getRecruiteField();
			// if the field hasnt been changed then don't update
			int originalSpyRecruitCost = MainWindow.getOwner()
					.getSpyRecruitCosts();
			int newSpyRecruitCost = recruiteField.getTextAsInt();
			// Example: a stored cost of 5 and a field value of 8 sends 8, while a field value of 5
			// skips the server call.
			if (newSpyRecruitCost != originalSpyRecruitCost) {
				ProxyStore.getInstance().setRecruiteSpyEffortCmd(
						newSpyRecruitCost, this, null);
			} else {
				// complete as not doing anything
				complete(null);
			}
		} else {
			// complete as not doing anything
			complete(null);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void complete(Object result) throws ApplicationError,
			ValidationError {
		// Runs the CloseButton's own action before any tab's No button is fired.
		super.performAction();
		HashMap map = owner.getNameToTabMap();
		if (map != null && !map.isEmpty()) {
			Collection<RaceRelationPanel> values = map.values();
			for (RaceRelationPanel panel : values) {
				if (panel != null && panel.getNoButton() != null
						&& panel.getNoButton().hasAction()) {
					panel.getNoButton().actionPerformed(null);
				}
			}
		}

	}

}
