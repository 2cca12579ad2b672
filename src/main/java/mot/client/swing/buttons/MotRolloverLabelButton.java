package mot.client.swing.buttons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import mot.client.swing.common.MotLabel;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A label, with an optional picture, that works as a button for the object it shows: its text is
 * light, as on the game's lists; it lights up while the mouse is over it, a click runs
 * performAction and a double click performAlternateAction.
 */
public abstract class MotRolloverLabelButton extends JPanel
{
	/**
	 * Shown only while the mouse is over the button: the panel is painted with this colour only
	 * when opaque.
	 */
	private static final Color ROLLOVER_COLOR = new Color(70, 70, 110);

	private Object subject;

	/**
	 * @param icon picture left of the label; may be null
	 * @param toolTip may be null
	 * @param subject the object the button stands for
	 */
	public MotRolloverLabelButton(Icon icon, JLabel label, String toolTip, Object subject)
	{
		super(new BorderLayout(4, 0));
		this.subject = subject;
		// Starts transparent so the background colour set next shows only once the mouse enters.
		setOpaque(false);
		setBackground(ROLLOVER_COLOR);
		if (icon != null)
			add(new JLabel(icon), BorderLayout.WEST);
		if (label != null)
		{
			label.setForeground(MotLabel.DEFAULT_FONT_COLOR);
			add(label, BorderLayout.CENTER);
		}
		if (toolTip != null)
			setToolTipText(toolTip);
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseEntered(MouseEvent e)
			{
				// Opacity is what switches the highlight on and off; repaint is needed because
				// changing it does not redraw the panel.
				setOpaque(true);
				repaint();
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				setOpaque(false);
				repaint();
			}

			@Override
			public void mouseClicked(MouseEvent e)
			{
				try
				{
					// Swing delivers the first click of a double click with a count of 1, so
					// performAction always runs before performAlternateAction.
					if (e.getClickCount() > 1)
						performAlternateAction();
					else
						performAction();
				}
				catch (ValidationError error)
				{
					// Validation errors get their own report; any other exception, not just
					// ApplicationError, is reported as an application error.
					MainWindow.getExestingInstance().reportValidationError(error);
				}
				catch (Exception error)
				{
					MainWindow.getExestingInstance().reportApplicationError(error);
				}
			}
		});
	}

	protected abstract void performAction() throws ApplicationError, ValidationError;

	protected abstract void performAlternateAction() throws ApplicationError, ValidationError;

	public Object getSubject()
	{
		return subject;
	}
}
