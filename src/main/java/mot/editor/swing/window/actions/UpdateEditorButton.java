package mot.editor.swing.window.actions;

import mot.client.swing.buttons.MotButton;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.UpdatableEditorPanel;

/**
 * Updates the editor window panel. 
 * @see UpdatableEditorPanel
 */
public class UpdateEditorButton extends MotButton {

	/**
	 * Standard constructor.
	 * @param panel editor panel of which will update.
	 */
	public UpdateEditorButton(UpdatableEditorPanel panel) {
		// Holds a single panel and refreshes only that one.
		super(GameText.updateEditorLabel);
		this.panel = panel;
	}

	/**
	 * Updates the editor panel.
	 * @throws ApplicationError a fault with the application has occured.
	 * @throws ValidationError invalid data has been encountered.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		// Refresh is left entirely to the panel; any ApplicationError or ValidationError it throws
		// passes straight to MotButton.
		panel.update();
	}

	private UpdatableEditorPanel panel;

}
