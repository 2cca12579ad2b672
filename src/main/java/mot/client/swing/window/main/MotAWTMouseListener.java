package mot.client.swing.window.main;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import mot.client.swing.common.MotToolTip;

/**
 * Sees every mouse event of the program: a press anywhere takes away the game's tool tip, so
 * that it never stays over what the player goes on to do.
 */
public class MotAWTMouseListener implements AWTEventListener
{
	@Override
	public void eventDispatched(AWTEvent event)
	{
		// Only presses count; moves and releases leave the tip, so hovering can still show it.
		if (event.getID() == MouseEvent.MOUSE_PRESSED)
			MotToolTip.hideTipWindow();
	}
}
