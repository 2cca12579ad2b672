package mot.client.swing.window.common;

import java.awt.BorderLayout;
import java.awt.Dimension;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.MotButtonPanel;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Asks the player a yes or no question in a window over the others, which only it can be used
 * while open; or tells the player something, with an OK button.
 */
public class MotConfirmationDialog extends MotInternalWindow
{
	private static final Dimension SIZE = new Dimension(420, 180);
	private static final int LINE_LENGTH = 55;

	/**
	 * Only an answer button changes this, so a dialog closed any other way reads as not confirmed.
	 */
	private boolean confirmed = false;

	public MotConfirmationDialog(MotInternalWindow parent, String question, String title) throws ApplicationError
	{
		this(parent, question, title, true);
	}

	/**
	 * @param askQuestion true for yes and no buttons, false for an OK button only
	 */
	private MotConfirmationDialog(MotInternalWindow parent, String text, String title, boolean askQuestion) throws ApplicationError
	{
		// A null parent gives a null owner rather than calling getOwner on null.
		super((parent == null) ? null : parent.getOwner(), parent, title, SIZE);
		getContentPane().add(new MessagePanel(text, LINE_LENGTH, null, null), BorderLayout.CENTER);
		MotButtonPanel buttons = new MotButtonPanel();
		if (askQuestion)
		{
			buttons.add(new AnswerButton(GameText.yes, true));
			buttons.add(new AnswerButton(GameText.no, false));
		}
		else
		{
			// OK answers true, so isConfirmed is true once a message is acknowledged.
			buttons.add(new AnswerButton(GameText.ok, true));
		}
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Shows the question and waits for the answer.
	 *
	 * @param parent the window asking, or null
	 * @return true when the player answered yes
	 */
	public static boolean showInPopup(MotInternalWindow parent, String question, String title) throws ApplicationError
	{
		MotConfirmationDialog dialog = new MotConfirmationDialog(parent, question, title);
		dialog.show();
		// Blocks until the dialog is hidden, so the answer is read only after the player has
		// chosen.
		dialog.waitUntilClosedModal();
		return dialog.isConfirmed();
	}

	/**
	 * Shows the message with an OK button, without waiting for the player.
	 *
	 * @return the window showing it
	 */
	public static MotConfirmationDialog showMessage(MotInternalWindow parent, String message, String title) throws ApplicationError
	{
		MotConfirmationDialog dialog = new MotConfirmationDialog(parent, message, title, false);
		dialog.show();
		return dialog;
	}

	public boolean isConfirmed()
	{
		return confirmed;
	}

	private class AnswerButton extends MotButton
	{
		private boolean answer;

		private AnswerButton(String text, boolean answer)
		{
			super(text);
			this.answer = answer;
		}

		@Override
		protected void performAction() throws ApplicationError, ValidationError
		{
			// Stored before hiding, so the waiting caller sees the answer once the window closes.
			confirmed = answer;
			MotConfirmationDialog.this.hide();
		}
	}
}
