package mot.client.swing.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides the tip window.
 * 
 */
class TipTimerListener implements ActionListener {    


    /**
     * Hide the tip window after a given number of seconds.
     * 
     * @param e            event to respond to
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Fired once by the hide timer that showTipWindow sets up.
        MotToolTip.hideTipWindow();
    }


}
