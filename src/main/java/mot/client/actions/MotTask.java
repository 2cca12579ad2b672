package mot.client.actions;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A piece of work run by a control when its content changes.
 */
public interface MotTask
{
	/**
	 * Run by the control each time its content changes.
	 */
	void run() throws ApplicationError, ValidationError;
}
