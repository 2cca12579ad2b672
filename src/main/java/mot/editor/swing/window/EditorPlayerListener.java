/*
 * Action listener that, when fired, switches the editor panel to the player currently selected in
 * the combo, passing null as the second content argument.
 */
package mot.editor.swing.window;

import mot.client.swing.buttons.MotActionListener;
import mot.client.swing.combos.PlayerCombo;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class EditorPlayerListener extends MotActionListener {
	
	private PlayerCombo playerCombo;
	private EditorPanel panel;

	public EditorPlayerListener(PlayerCombo playerCombo, EditorPanel panel) {
		super();
		this.playerCombo = playerCombo;
		this.panel = panel;
	}

	@Override
	protected void handleAction() throws ApplicationError, ValidationError {
		panel.setContent(playerCombo.getSelectedPlayer(), null);
	}

}
