package mot.client.swing.common;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Lays its components out in lines, left to right, a gap apart; newLine starts the next line and
 * setBottom closes the last one, so the lines keep to the top.
 */
public class SpringPanel extends JPanel
{
	private int gap;
	private JPanel line;

	public SpringPanel(int gap)
	{
		// Set before newLine, which reads it.
		this.gap = gap;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setOpaque(false);
		newLine();
	}

	/**
	 * Components added from now on go to a new line below the others.
	 */
	public void newLine()
	{
		line = new JPanel(new FlowLayout(FlowLayout.LEFT, gap, gap));
		line.setOpaque(false);
		line.setAlignmentX(LEFT_ALIGNMENT);
		// This uses super.addImpl, because add would put the line inside the current line.
		super.addImpl(line, null, -1);
	}

	/**
	 * Ends the lines: spare height goes below them.
	 */
	public void setBottom()
	{
		super.addImpl(Box.createVerticalGlue(), null, -1);
	}

	@Override
	protected void addImpl(Component component, Object constraints, int index)
	{
		line.add(component, constraints, index);
	}

	@Override
	public void removeAll()
	{
		super.removeAll();
		// Starts a new line so that later adds have one to go to.
		newLine();
	}
}
