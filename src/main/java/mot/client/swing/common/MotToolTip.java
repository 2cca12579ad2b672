package mot.client.swing.common;

import java.awt.Point;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** 
 * Pops up a tool tip window, then makes it go away after a while.  Also 
 * immediately hides the window if the mouse is within the window.
 * 
 */

public class MotToolTip  {
    /**
     * All state is static, so only one tool tip can be shown at a time across the application.
     */
    private static JComponent tipComponent;

    /** Popup that shows the tooltip. */
    private static transient Popup popup;

    /** tipWindow is the window that holds the tooltip. */
    private static Window tipWindow;

    private static JToolTip toolTip;

    private static Timer hideTimer;

    /** Listen to see if the user has clicked or moved the mouse. */
    private static TipMouseListener mouseListener;
    
    
    /**
     * Show a ToolTip near this component, then hide it soon.
     *
     * @param component    popup the tooltip as a part of this component
     * @param offsetX      amount to offset the text in x
     * @param offsetY      amount to offset the text in y
     * @param text         text to appear in the tip window
     */
    public static void showTipWindow(JComponent component, int offsetX, int offsetY, String text) {
        // getLocationOnScreen below needs the component to be showing, so unshown components get
        // no tip.
        if (!component.isShowing()) {
            return;
        }
        // Any earlier tip is closed first so its popup, listeners and timer are not left behind
        // when the fields are overwritten.
        hideTipWindow();                        
        tipComponent = component;
        // Hide the window after four seconds
        hideTimer = new Timer(4000, new TipTimerListener());
        // A single firing is enough; hideTipWindow stops the timer anyway.
        hideTimer.setRepeats(false);
        PopupFactory popupFactory = PopupFactory.getSharedInstance();
        toolTip = tipComponent.createToolTip();
        toolTip.setTipText(text);
        Point pos = component.getLocationOnScreen();
        int x = (int)pos.getX() + offsetX;
        int y = (int)pos.getY() + offsetY;
        popup = popupFactory.getPopup(tipComponent, toolTip, x, y);
        popup.show();
        SwingUtilities.windowForComponent(tipComponent);
        // The popup window is looked up only after show so the tip has been placed in a window.
        tipWindow = SwingUtilities.windowForComponent(toolTip);
        mouseListener = new TipMouseListener();
        // Any mouse activity over the tip window hides it at once.
        tipWindow.addMouseListener(mouseListener);
        tipWindow.addMouseMotionListener(mouseListener);
        // The timer starts last, after the popup and listeners are in place.
        hideTimer.start();
    }


    /**
     * Hide the tooltip window.
     */
    public static void hideTipWindow() {        
        // Popup being non-null marks a tip as showing, so repeated calls are harmless.
        if (popup != null) {
            if (tipWindow != null) {
                tipWindow.removeMouseListener(mouseListener);
                tipWindow.removeMouseMotionListener(mouseListener);  
                tipWindow = null;
            }
            popup.hide();
            popup = null;
            toolTip = null;
            mouseListener = null;
            // hideTimer is non-null whenever popup is, since both are set together in
            // showTipWindow.
            hideTimer.stop();
        }
    }


}
