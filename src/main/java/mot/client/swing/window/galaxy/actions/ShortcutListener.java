package mot.client.swing.window.galaxy.actions;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Something run by a key of the keyboard, told of the keys typed while the galaxy map is shown.
 */
public interface ShortcutListener
{
	/**
	 * @return true when the key was this listener's shortcut and its action ran
	 */
	public boolean keyPressed(char key, int mask) throws ApplicationError, ValidationError;

	/**
	 * @return the key, or null when there is none
	 */
	public Character getShortcutKey();
}
