/*
 * Lays buttons out in one centred row on a panel that paints no background.
 */
package mot.client.swing.common;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * A transparent row of buttons, centred.
 */
public class MotButtonPanel extends JPanel
{
	public MotButtonPanel()
	{
		super(new FlowLayout(FlowLayout.CENTER));
		setOpaque(false);
	}

	public MotButtonPanel(Component button)
	{
		// Takes the centred layout and transparency from the empty constructor.
		this();
		add(button);
	}
}
