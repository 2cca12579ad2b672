package mot.client.swing.buttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import mot.client.proxy.ClientErrorHandler;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * The game's button. A press is checked by a running tutorial, then runs onAction, which by
 * default runs buttonPressed, which by default runs performAction: a button overrides the one it
 * needs. A failure goes to the report methods,
 * which tell the player; the button is also the error handler of the commands it sends.
 */
public class MotButton extends JButton implements ActionListener, ClientErrorHandler
{
	public MotButton()
	{
		this(null);
	}

	public MotButton(String text)
	{
		super(text);
		// The button listens to itself, so every press goes through actionPerformed.
		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// the tutorial checks the click before the action runs, as on the galaxy map
			if (TutorialSystem.isActive())
				TutorialSystem.validateClick(this);
			onAction();
		}
		catch (ValidationError error)
		{
			// A failure in the tutorial check skips onAction and is reported here like any other
			// failure.
			reportValidationError(error);
		}
		catch (Exception error)
		{
			reportApplicationError(error);
		}
	}

	protected void onAction() throws ApplicationError, ValidationError
	{
		buttonPressed();
	}

	protected void buttonPressed() throws ApplicationError, ValidationError
	{
		performAction();
	}

	/**
	 * The work of the button; one that does not override it or the methods above does nothing
	 * but say so in the log.
	 */
	protected void performAction() throws ApplicationError, ValidationError
	{
		Logger.logWarning("MotButton.performAction() button " + getText() + " has no action");
	}

	/**
	 * The report methods are public because the button is also the error handler of commands it
	 * sends. A subclass can override them to report elsewhere.
	 */
	@Override
	public void reportValidationError(ValidationError e)
	{
		MainWindow.getExestingInstance().reportValidationError(e);
	}

	@Override
	public void reportApplicationError(Exception e)
	{
		MainWindow.getExestingInstance().reportApplicationError(e);
	}
}
