package mot.client.tutorials;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

/**
 * The tutorial's window: the instruction the player is to follow, with an OK button where the
 * instruction asks for one. It lies in the main window over the view and the windows opened over
 * it, out of their way (it is none of them); closing it, or its Stop Tutorial button, ends the
 * tutorial.
 */
class TutorialWindow extends JInternalFrame
{
	private static final Dimension SIZE = new Dimension(600, 160);
	private static final int BORDER = 8;

	/**
	 * Kept clear below the window: the buttons along the foot of the windows over the view.
	 */
	private static final int BOTTOM_MARGIN = 40;

	private MotLabel text = new MotLabel();
	private MotButton ok = new MotButton(GameText.ok)
	{
		@Override
		protected void performAction() throws ApplicationError, ValidationError
		{
			TutorialSystem.ok();
		}
	};

	TutorialWindow() throws ApplicationError
	{
		// The frame has a title and can be closed, but cannot be resized, maximised or iconified.
		super(GameText.tutorialLabel, false, true, false, false);
		// Swing neither hides nor disposes the frame on close. stop() takes it away through
		// showInstruction(null), keeping the tutorial state and the window in step.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addInternalFrameListener(new InternalFrameAdapter()
		{
			@Override
			public void internalFrameClosing(InternalFrameEvent e)
			{
				TutorialSystem.stop();
			}
		});
		text.setVerticalAlignment(SwingConstants.TOP);
		text.setBorder(BorderFactory.createEmptyBorder(BORDER, BORDER, BORDER, BORDER));
		getContentPane().setBackground(PropertyManager.getMandatoryAsColor("window.main.colour"));
		getContentPane().add(text, BorderLayout.CENTER);
		MotButtonPanel buttons = new MotButtonPanel();
		buttons.add(ok);
		buttons.add(new MotButton(GameText.stopTutorial)
		{
			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				TutorialSystem.stop();
			}
		});
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(SIZE);
	}

	/**
	 * Shows the instruction; the window goes when there is none.
	 *
	 * @param withOk true for an instruction that asks the player to press OK
	 */
	void showInstruction(String instruction, boolean withOk)
	{
		// Callers must make sure a main window exists; TutorialSystem.show() checks this.
		JLayeredPane pane = MainWindow.getExestingInstance().getLayeredPane();
		if (instruction == null)
		{
			if (getParent() != null)
			{
				// The window is removed rather than hidden. The next instruction adds it back and
				// places it again.
				getParent().remove(this);
				pane.repaint();
			}
			return;
		}
		text.setText(instruction);
		ok.setVisible(withOk);
		if (getParent() != pane)
		{
			// MODAL_LAYER lies above the default layer, so the windows opened over the view do not
			// cover it.
			pane.add(this, JLayeredPane.MODAL_LAYER);
			// It is placed only when added, so a move by the player lasts while it stays. For
			// example, with a height of 800, y = 800 - 160 - 40 = 600; any height under 200 gives
			// 0.
			setLocation(BORDER, Math.max(0, pane.getHeight() - SIZE.height - BOTTOM_MARGIN));
			setVisible(true);
		}
		// New text or a change in the OK button's visibility changes the layout.
		validate();
		repaint();
	}
}
