package mot.client.swing.window.common.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Closes its window. A window that is itself an ActionListener is told instead and closes itself
 * (EndGameWindow goes back to the startup window that way).
 */
public class CloseButton extends MotButton
{
	private MotInternalWindow window;

	public CloseButton(MotInternalWindow window)
	{
		this(GameText.closeLabel, window);
	}

	public CloseButton(String text, MotInternalWindow window)
	{
		super(text);
		this.window = window;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		// The event's source is this button and its command is the button text, so the window can
		// tell which button asked.
		if(window instanceof ActionListener)
			((ActionListener)window).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText()));
		else
			window.hide();
	}
}
