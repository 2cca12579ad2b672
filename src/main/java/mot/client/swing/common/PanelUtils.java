package mot.client.swing.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import mot.common.bean.Rectangle;
import mot.common.bean.Size;

/**
 * Makes the small controls of the windows.
 */
public class PanelUtils
{
	/**
	 * Fixes the component to the size, whatever the layout would like to give it.
	 */
	public static void setTheBloodySize(Component component, Size size)
	{
		setTheBloodySize(component, size.getX(), size.getY());
	}

	public static void setTheBloodySize(Component component, int width, int height)
	{
		// All three sizes are set, since layouts differ in which of them they read.
		Dimension d = new Dimension(width, height);
		component.setPreferredSize(d);
		component.setMinimumSize(d);
		component.setMaximumSize(d);
	}

	public static Rectangle tooRectangle(java.awt.Rectangle rectangle)
	{
		// Copies x, y, width and height, in that order, into the game's own Rectangle.
		return new Rectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
	}

	/**
	 * A button whose action command is its text.
	 */
	public static JButton createButton(String text, ActionListener listener)
	{
		JButton button = new JButton(text);
		// The text is the action command, so one listener can tell several buttons apart by it.
		button.setActionCommand(text);
		button.addActionListener(listener);
		return button;
	}

	/**
	 * Empty space of a fixed size.
	 */
	public static Component createFiller(int width, int height)
	{
		return Box.createRigidArea(new Dimension(width, height));
	}

	public static JLabel createLabel(String text)
	{
		return new MotLabel(text);
	}

	/**
	 * @param size change to the default font size
	 * @param alignment horizontal alignment, SwingConstants.LEFT, CENTER or RIGHT
	 */
	public static JLabel createLabel(String text, int size, int alignment)
	{
		return new MotLabel(text, size, alignment, false);
	}

	/**
	 * @param listener told when enter is pressed in the field
	 */
	public static JTextField createTextField(int columns, String text, ActionListener listener)
	{
		JTextField field = new JTextField(text, columns);
		// A null listener adds nothing.
		if (listener != null)
			field.addActionListener(listener);
		return field;
	}

	public static JPanel createNamedControlH(String name, JComponent control)
	{
		return new NameControlH(name, control);
	}

	/**
	 * The label above the control, on the background colour.
	 */
	public static JPanel createNamedControlV(JLabel label, JComponent control, Color background)
	{
		// Unlike NameControlV, there is no gap, and the caller's label is used as given.
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(background);
		panel.add(label, BorderLayout.NORTH);
		panel.add(control, BorderLayout.CENTER);
		return panel;
	}

	public static JToggleButton createToggleButton(String text, ActionListener listener, ButtonGroup group)
	{
		// The text doubles as the action command.
		return createToggleButton(text, text, listener, group, null, false);
	}

	public static JToggleButton createToggleButton(String text, ActionListener listener, ButtonGroup group, boolean selected)
	{
		return createToggleButton(text, text, listener, group, null, selected);
	}

	/**
	 * A toggle button in the group, e.g. one of several views of which one shows at a time.
	 *
	 * @param icon may be null
	 */
	public static JToggleButton createToggleButton(String text, String actionCommand, ActionListener listener, ButtonGroup group, Icon icon, boolean selected)
	{
		JToggleButton button = new JToggleButton(text, icon, selected);
		button.setActionCommand(actionCommand);
		button.addActionListener(listener);
		// Buttons in one group deselect each other; if the group already has a selected button,
		// ButtonGroup.add clears this one's selection.
		group.add(button);
		return button;
	}
}
