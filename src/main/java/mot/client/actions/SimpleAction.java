package mot.client.actions;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * An action that does the same thing, select, for a single or a double click.
 */
public abstract class SimpleAction implements MotAction
{
	/**
	 * Subclasses put their work here; click and doubleClick both call it.
	 */
	public abstract void select() throws ApplicationError, ValidationError;

	@Override
	public void click() throws ApplicationError, ValidationError
	{
		select();
	}

	@Override
	public void doubleClick() throws ApplicationError, ValidationError
	{
		select();
	}
}
