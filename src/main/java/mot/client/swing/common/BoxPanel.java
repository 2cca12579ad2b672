package mot.client.swing.common;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A transparent panel that stacks its components top to bottom.
 */
public class BoxPanel extends JPanel
{
	public BoxPanel()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Transparent so the parent's background shows between the components.
		setOpaque(false);
	}

	/**
	 * @param pad empty space kept around the stack, in pixels
	 */
	public BoxPanel(int pad)
	{
		// Calls this() first so the layout and transparency are set as in the plain constructor.
		this();
		setBorder(BorderFactory.createEmptyBorder(pad, pad, pad, pad));
	}
}
