package mot.client.swing.window.common.actions;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A window or panel that shows its content again from the delegates when told it has changed.
 */
public interface UpdatableContainer
{
	/**
	 * Errors go to the caller to report.
	 */
	public void update() throws ApplicationError, ValidationError;
}
