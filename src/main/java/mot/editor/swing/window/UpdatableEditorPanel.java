package mot.editor.swing.window;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * An editor panel whose controls can be written back onto the running galaxy.
 * @see mot.editor.swing.window.actions.UpdateEditorButton
 */
public interface UpdatableEditorPanel
{
	/**
	 * Checks the values of the panel's controls and writes them onto the engine object it edits.
	 * @throws ValidationError a value entered is not allowed
	 */
	public void update() throws ValidationError, ApplicationError;
}
