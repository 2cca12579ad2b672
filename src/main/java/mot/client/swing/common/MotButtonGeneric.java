package mot.client.swing.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import mot.client.actions.MotAction;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ValidationError;

/**
 * A button whose action is given to it and may be changed, e.g. the yes and no answers to a
 * question that are set when the question is asked.
 */
public class MotButtonGeneric extends JButton implements ActionListener
{
	private MotAction action;

	/**
	 * @param action run when the button is pressed; may be null until setAction
	 */
	public MotButtonGeneric(String text, MotAction action)
	{
		super(text);
		this.action = action;
		addActionListener(this);
	}

	public boolean hasAction()
	{
		return action != null;
	}

	public void setAction(MotAction action)
	{
		this.action = action;
	}

	/**
	 * Runs the action; the event may be null when called other than by a press.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// With no action set yet, a press is ignored.
		if (action == null)
			return;
		// Errors go to the main window rather than into the Swing event thread; validation errors
		// get their own report.
		try
		{
			action.click();
		}
		catch (ValidationError error)
		{
			MainWindow.getExestingInstance().reportValidationError(error);
		}
		catch (Exception error)
		{
			MainWindow.getExestingInstance().reportApplicationError(error);
		}
	}
}
