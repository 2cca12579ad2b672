package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.common.util.Logger;

/**
 * Renders a number as text, whole or with one decimal place.
 */
public class CellRendererNumber extends JLabel implements ListCellRenderer {
    private boolean showDecimals;

    /**
     * @param showDecimals true to show one decimal place, false to show the whole number
     */
    public CellRendererNumber(boolean showDecimals) {
        super();
        this.showDecimals = showDecimals;
    }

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
        if (!(value instanceof Number)) {
            Logger.logError("Object not a Number : " + value.getClass().getName(), new Exception());
            return new JLabel("ERROR"); // $NON-NLS-1$
        }
        double number = ((Number) value).doubleValue();
        if (showDecimals) {
            // One decimal place, rounded half up. For example, 2.345 becomes 23.45, rounds to 23
            // and shows as 2.3. A whole 2 shows as 2.0.
            return new JLabel(String.valueOf(Math.round(number * 10) / 10.0));
        }
        // Math.round returns a long, so no decimal point is shown. For example, 2.5 shows as 3 and
        // -2.5 as -2.
        return new JLabel(String.valueOf(Math.round(number)));
    }
}
