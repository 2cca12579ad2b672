package mot.client.actions;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Something the player sets off by clicking: a map object, a panel or a button.
 */
public interface MotAction
{
	void click() throws ApplicationError, ValidationError;

	/**
	 * Called when the player double-clicks the same object, panel or button.
	 */
	void doubleClick() throws ApplicationError, ValidationError;
}
