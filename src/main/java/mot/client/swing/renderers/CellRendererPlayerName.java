package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.deligates.PlayerDelegate;
import mot.common.util.Logger;

/**
 * Renders a player as its name only; a text entry (the none option) is shown as it is.
 */
public class CellRendererPlayerName extends JLabel implements ListCellRenderer {
    /**
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
     *      java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        if (value == null) {
            return new JLabel();
        }
        // Checked before the type test so that a text entry, such as the none option, is shown
        // rather than logged as an error.
        if (value instanceof String) {
            return new JLabel((String) value);
        }
        if (!(value instanceof PlayerDelegate)) {
            // Any other type is logged with the stack of this call and shown as ERROR instead of
            // failing the paint.
            Logger.logError("Object not a PlayerDelegate : " + value.getClass().getName(), new Exception());
            return new JLabel("ERROR"); // $NON-NLS-1$
        }
        return new JLabel(((PlayerDelegate) value).getName());
    }
}
