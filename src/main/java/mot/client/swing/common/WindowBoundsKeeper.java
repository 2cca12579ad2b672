package mot.client.swing.common;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Utility to adjust window position in order to keep the window 
 * within screen bounds.
 * 
 */
class WindowBoundsKeeper extends ComponentAdapter {
    private boolean adjusting = false;
    private int margin = 0;
	
    
    /**
     * Ensure the window always appears onscreen.
     * 
     * @param evt event to respond to
     */
	@Override
	public void componentMoved(ComponentEvent evt) {
        // setLocation below fires componentMoved again; this flag stops that from recursing.
        if (adjusting) {
            return;
        }
        // Only the primary screen size is used, so windows are clamped to it.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int x = evt.getComponent().getX();
        int y = evt.getComponent().getY();
        if (x < 0) {
        	x = 0;
        }
        if (y < 0) {
        	y = 0;
        }
        // With margin at 0 this repeats the clamp above.
        if (x < 0 + margin) {
            x = 0;
        }
        if (x > (screenSize.getWidth() - evt.getComponent().getWidth()) - margin) {
            // Clamps so the right edge meets the screen edge, e.g. screen width 1024 and window
            // width 300 give x = 724.
            x = (int)screenSize.getWidth() - evt.getComponent().getWidth();
        }
        if (y > (screenSize.getHeight() - evt.getComponent().getHeight()) - margin) {
            y = (int)screenSize.getHeight() - evt.getComponent().getHeight();
        }
        adjusting = true;
        // setLocation is called even when the position is unchanged.
        evt.getComponent().setLocation(x, y); 
        adjusting = false;
	}


}
