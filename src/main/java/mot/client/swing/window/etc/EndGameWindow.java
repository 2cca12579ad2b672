/*
 * Internal window that shows the end-game panel with a close button, and whose constructor waits
 * after showing it. Its action handler hides the window and opens a new startup window.
 */
package mot.client.swing.window.etc;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.bean.stats.GameScore;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class EndGameWindow extends MotInternalWindow implements ActionListener {
	private EndGamePanel panel;

	private String image;

	public EndGameWindow(MotInternalWindow parent, UserPlayerDelegate user,
			String endGameMessage, GameScore score) throws ApplicationError,
			ValidationError {
		super(user, parent, GameText.endGameTitle, null);
		panel = new EndGamePanel(endGameMessage, score);
		getContentPane().add(panel, BorderLayout.CENTER);

		MotButtonPanel bottom = new MotButtonPanel(new CloseButton(
				GameText.closeLabel, this));
		getContentPane().add(bottom, BorderLayout.SOUTH);
		// The window is shown before waitUntilClosed is called, so the constructor returns only
		// after that call returns.
		show();
		waitUntilClosed();

	}

	@Override
	public void actionPerformed(ActionEvent event) {
		hide();
		// A failure to build the startup window is logged, not rethrown; by then the end-game
		// window has already been hidden.
		try {
			StartupWindow startWindow = new StartupWindow();
			startWindow.show();
		} catch (ApplicationError e) {
			Logger.logError("EndGameWindow.actionPerformed()", e);
		}
	}

}
