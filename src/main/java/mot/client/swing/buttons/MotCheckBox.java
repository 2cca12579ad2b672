/*
 * A check box that runs its subclass's onAction on each action event and reports a ValidationError
 * as such, and any other Exception as an application error, through the main window.
 */
package mot.client.swing.buttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import mot.client.swing.common.MotLabel;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A check box whose ticking or clearing runs onAction; failures are reported to the player.
 */
public abstract class MotCheckBox extends JCheckBox implements ActionListener
{
	public MotCheckBox(String text)
	{
		super(text);
		// Left transparent so the container behind shows through; the text takes the label font
		// colour so it matches the game's labels.
		setOpaque(false);
		setForeground(MotLabel.DEFAULT_FONT_COLOR);
		addActionListener(this);
	}

	protected abstract void onAction() throws ApplicationError, ValidationError;

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			onAction();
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
