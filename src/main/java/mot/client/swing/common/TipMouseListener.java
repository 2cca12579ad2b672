package mot.client.swing.common;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Mouse listener to automatically hide the mouse tool tip.
 * 
 */
class TipMouseListener implements MouseListener, MouseMotionListener {            


    /**
     * Hide the tooltip.
     * 
     * @param e            event to respond to
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        // Every mouse event the tip window receives hides the tip, so even entering it closes it.
        MotToolTip.hideTipWindow();
    }


    /**
     * Hide the tooltip.
     * 
     * @param e            event to respond to
     */
    @Override
    public void mousePressed(MouseEvent e) {
        MotToolTip.hideTipWindow();
    }


    /**
     * Hide the tooltip.
     * 
     * @param e            event to respond to
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        MotToolTip.hideTipWindow();
    }


    /**
     * Hide the tooltip.
     * 
     * @param e            event to respond to
     */
    @Override
    public void mouseEntered(MouseEvent e) {
        // Entering is the first event the tip window gets when the pointer reaches it, which hides
        // the tip before any click.
        MotToolTip.hideTipWindow();
    }


    /**
     * Hide the tooltip.
     * 
     * @param e            event to respond to
     */
    @Override
    public void mouseExited(MouseEvent e) {
        MotToolTip.hideTipWindow();
    }


    /**
     * Hide the tooltip.
     * 
     * @param e            event to respond to
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        MotToolTip.hideTipWindow();
    }


    /**
     * Hide the tooltip.
     * 
     * @param e            event to respond to
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        // Motion within the tip window also hides it, so the tip cannot stay under the pointer.
        MotToolTip.hideTipWindow();
    }


}
