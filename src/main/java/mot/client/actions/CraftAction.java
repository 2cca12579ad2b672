package mot.client.actions;

import mot.client.deligates.CraftDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * What happens when the picture of a craft is clicked.
 */
public interface CraftAction
{
	/**
	 * Called with the craft whose picture the player clicked.
	 */
	void click(CraftDelegate craft) throws ApplicationError, ValidationError;
}
