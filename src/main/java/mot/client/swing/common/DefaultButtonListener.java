package mot.client.swing.common;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;

/**
 * Presses the given button when enter or escape is typed in the component listened to.
 */
public class DefaultButtonListener extends KeyAdapter
{
	private AbstractButton button;

	public DefaultButtonListener(AbstractButton button)
	{
		this.button = button;
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		// Enter and escape both click the same button, which suits a sole button such as close.
		if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			e.consume();
			button.doClick();
		}
	}
}
