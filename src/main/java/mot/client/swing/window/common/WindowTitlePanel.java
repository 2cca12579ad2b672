package mot.client.swing.window.common;

import java.awt.Color;

import javax.swing.SwingConstants;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

/**
 * The title bar of a full screen internal window, which has no title bar of its own: the title
 * and, when asked for, a button that closes the window.
 */
public class WindowTitlePanel extends ComponentTable
{
	private static final int TITLE_SIZE = 4;
	private static final String CLOSE_TEXT = "X";

	private MotLabel titleLabel = new MotLabel("", TITLE_SIZE, SwingConstants.CENTER, true);

	public WindowTitlePanel(boolean hasCloseButton, MotInternalWindow window) throws ApplicationError
	{
		// One row, with a second cell for the close button when it is asked for.
		super(hasCloseButton ? "HVP,R" : "HVP", 1, hasCloseButton ? 2 : 1, 2, 2, 0);
		Color background = PropertyManager.getMandatoryAsColor("window.main.colour");
		setBackground(background);
		setOpaque(true);
		add(titleLabel);
		if(hasCloseButton)
			add(new CloseButton(CLOSE_TEXT, window));
	}

	public void setText(String text)
	{
		titleLabel.setText(text);
	}
}
