/*
 * Closes the research window without sending a research command; unlike the select and auto
 * buttons, it does not set the window's topic before hiding it.
 */
package mot.client.swing.window.tech.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.tech.ResearchWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Closes the research window leaving the research project as it is.
 */
public class ResearchWindowCancelButton extends MotButton
{
	private ResearchWindow window;

	public ResearchWindowCancelButton(ResearchWindow window)
	{
		super(GameText.cancel);
		this.window = window;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		// Hiding is the button's only action.
		window.hide();
	}
}
