package mot.client.swing.buttons;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A mouse listener that makes any component clickable: a click runs performClick, whose failures
 * are reported to the player.
 */
public abstract class MotActionClickListener extends MouseAdapter
{
	protected abstract void performClick() throws ApplicationError, ValidationError;

	@Override
	public void mouseClicked(MouseEvent e)
	{
		try
		{
			// Runs for a click of any mouse button, since the event is not checked.
			performClick();
		}
		catch (ValidationError error)
		{
			MainWindow.getExestingInstance().reportValidationError(error);
		}
		catch (Exception error)
		{
			// Any exception other than a ValidationError, including runtime ones, is reported as
			// an application error.
			MainWindow.getExestingInstance().reportApplicationError(error);
		}
	}
}
