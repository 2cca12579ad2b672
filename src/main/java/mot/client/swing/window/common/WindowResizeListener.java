package mot.client.swing.window.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import mot.client.swing.window.main.MainWindow;

/**
 * Fits the desktop pane and its internal windows to the main window again when it comes back
 * from being minimised, is maximised or restored, or becomes active.
 */
public class WindowResizeListener extends WindowAdapter
{
	@Override
	public void windowActivated(WindowEvent e)
	{
		fitToMainWindow();
	}

	@Override
	public void windowDeiconified(WindowEvent e)
	{
		fitToMainWindow();
	}

	@Override
	public void windowStateChanged(WindowEvent e)
	{
		// Maximise and restore arrive here only when this is also added as a window state
		// listener.
		fitToMainWindow();
	}

	private void fitToMainWindow()
	{
		// Events can come while no main window exists; nothing is fitted then.
		if(MainWindow.hasInstance())
			MainWindow.getExestingInstance().windowResized();
	}
}
