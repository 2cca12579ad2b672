package mot.client.swing.buttons;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Told when a control it watches is used, through a GenericAction.
 */
public interface ActionObserver
{
	/**
	 * A ValidationError is reported to the player separately from other failures.
	 */
	void actionNotification() throws ValidationError, ApplicationError;
}
