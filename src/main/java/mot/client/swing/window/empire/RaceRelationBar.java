/*
 * Progress bar for a relation value from 0 to 100 whose background turns red, yellow or green by
 * value and whose tooltip shows the number.
 */
package mot.client.swing.window.empire;

import java.awt.Color;

import javax.swing.JProgressBar;

public class RaceRelationBar extends JProgressBar {

    public RaceRelationBar(int initialValue) {
        setMinimum(0);
        setMaximum(100);
        setValue(initialValue);
    }

    public void setValue(int n) {
        super.setValue(n);
        setOpaque(true);

        // For example, 32 gives red, 33 to 65 give yellow, and 66 or more give green; the colour
        // and tooltip use n exactly as passed.
        if (n < 33) {
            setBackground(new Color(100, 0, 0));
        } else if (n < 66) {
            setBackground(new Color(100, 100, 0));
        } else {
            setBackground(new Color(0, 100, 0));
        }

        setToolTipText("" + n);
    }
}
