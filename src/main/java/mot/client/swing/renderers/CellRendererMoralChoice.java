/*
 * Renders each list or combo entry as a label with a moral choice's name, handing its description
 * to MotLabel as the tool tip.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.swing.common.MotLabel;
import mot.common.morals.MoralChoice;
import mot.common.util.Logger;

/**
 * Renders a moral choice as its name, with its description as the tool tip.
 */
public class CellRendererMoralChoice extends JLabel implements ListCellRenderer {
    /**
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
     *      java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // A null entry, such as a combo's empty selection, gets a blank label.
        if (value == null) {
            return new JLabel();
        }
        // Any other type is logged with a stack trace and shown as an error label instead of
        // throwing, so the rest of the list still renders.
        if (!(value instanceof MoralChoice)) {
            Logger.logError("Object not a MoralChoice : " + value.getClass().getName(), new Exception());
            return new JLabel("ERROR"); // $NON-NLS-1$
        }
        MoralChoice choice = (MoralChoice) value;
        return new MotLabel(choice.getName(), choice.getDescription());
    }
}
