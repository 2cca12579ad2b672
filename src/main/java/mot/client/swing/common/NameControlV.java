package mot.client.swing.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * A control with its name above it, on a background colour.
 */
public class NameControlV extends JPanel
{
	/**
	 * @param gap pixels between the name and the control
	 */
	public NameControlV(String name, int gap, Component control, Color background)
	{
		super(new BorderLayout(0, gap));
		// The panel is left opaque, so the colour also fills the gap between name and control.
		setBackground(background);
		add(new MotLabel(name), BorderLayout.NORTH);
		add(control, BorderLayout.CENTER);
	}
}
