package mot.client.swing.buttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mot.client.swing.window.main.MainWindow;
import mot.common.util.ValidationError;

/**
 * Passes the actions of a control (a combo, a button) on to an observer, reporting its errors
 * to the player.
 */
public class GenericAction implements ActionListener
{
	private ActionObserver observer;

	public GenericAction(ActionObserver observer)
	{
		this.observer = observer;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			observer.actionNotification();
		}
		catch (ValidationError error)
		{
			// Validation errors go to their own report. Any other exception, including runtime
			// ones, goes to the application error report.
			MainWindow.getExestingInstance().reportValidationError(error);
		}
		catch (Exception error)
		{
			MainWindow.getExestingInstance().reportApplicationError(error);
		}
	}
}
