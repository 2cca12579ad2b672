/*
 * Shows a name label to the left of a control that takes the remaining width, without painting a
 * background.
 */
package mot.client.swing.common;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A control with its name to its left.
 */
public class NameControlH extends JPanel
{
	private static final int GAP = 5;

	public NameControlH(String name, Component control)
	{
		super(new BorderLayout(GAP, 0));
		setOpaque(false);
		MotLabel label = new MotLabel(name);
		// Indents the name from the panel's left edge by the same gap that separates it from the
		// control.
		label.setBorder(BorderFactory.createEmptyBorder(0, GAP, 0, 0));
		add(label, BorderLayout.WEST);
		add(control, BorderLayout.CENTER);
	}
}
