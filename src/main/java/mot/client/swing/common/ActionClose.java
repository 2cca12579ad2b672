/*
 * A close button: pressing it hides the window given to the constructor.
 */
package mot.client.swing.common;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.lang.GameText;

/**
 * Button that closes the window it sits in.
 */
public class ActionClose extends MotButton
{
	private MotInternalWindow window;

	public ActionClose(MotInternalWindow window)
	{
		super(GameText.closeLabel);
		this.window = window;
	}

	@Override
	protected void performAction()
	{
		window.hide();
	}
}
