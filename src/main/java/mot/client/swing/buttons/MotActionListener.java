/*
 * Runs a subclass's handleAction when the listener fires and hands any Exception it throws to the
 * main window for the player.
 */
package mot.client.swing.buttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * An action listener whose work, handleAction, may fail; failures are reported to the player.
 */
public abstract class MotActionListener implements ActionListener
{
	protected abstract void handleAction() throws ApplicationError, ValidationError;

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			handleAction();
		}
		catch (ValidationError error)
		{
			// ValidationError is caught first, so it is reported as a validation problem, not by
			// the broader Exception catch below.
			MainWindow.getExestingInstance().reportValidationError(error);
		}
		catch (Exception error)
		{
			MainWindow.getExestingInstance().reportApplicationError(error);
		}
	}
}
