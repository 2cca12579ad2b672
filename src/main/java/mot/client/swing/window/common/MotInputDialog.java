package mot.client.swing.window.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

/**
 * Asks the player to type a line of text, in a window over the others which only it can be used
 * while open.
 */
public class MotInputDialog extends MotInternalWindow
{
	private static final Dimension SIZE = new Dimension(420, 150);
	private static final int COLUMNS = 30;

	private JTextField field;
	private String input = null;

	public MotInputDialog(MotInternalWindow parent, String title, String prompt) throws ApplicationError
	{
		// The owner comes from the parent window; with no parent the dialog has no owner.
		super((parent == null) ? null : parent.getOwner(), parent, title, SIZE);
		// Enter in the field accepts the text as OK does
		field = PanelUtils.createTextField(COLUMNS, "", new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				accept();
			}
		});
		getContentPane().setBackground(PropertyManager.getMandatoryAsColor("window.main.colour"));
		ComponentTable table = new ComponentTable("HV", 2, 1, 8, 0, 5);
		table.add(new MotLabel(prompt));
		table.add(field);
		getContentPane().add(table, BorderLayout.CENTER);
		MotButtonPanel buttons = new MotButtonPanel();
		buttons.add(new MotButton(GameText.ok)
		{
			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				accept();
			}
		});
		buttons.add(new MotButton(GameText.cancel)
		{
			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				// Cancel only hides, so input stays null and showInPopup returns null.
				MotInputDialog.this.hide();
			}
		});
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Shows the prompt and waits for the answer.
	 *
	 * @param parent the window asking, or null
	 * @return the text typed, or null when the player cancelled
	 */
	public static String showInPopup(MotInternalWindow parent, String title, String prompt) throws ApplicationError
	{
		MotInputDialog dialog = new MotInputDialog(parent, title, prompt);
		dialog.show();
		// Focus is asked for after show, since a component that is not yet showing cannot take it.
		dialog.field.requestFocusInWindow();
		// Blocks until OK, Enter or Cancel hides the dialog.
		dialog.waitUntilClosedModal();
		return dialog.getInput();
	}

	public String getInput()
	{
		return input;
	}

	private void accept()
	{
		// Empty text gives "" rather than null, so the caller can tell an empty answer from a
		// cancel. The text is not trimmed.
		input = field.getText();
		hide();
	}
}
