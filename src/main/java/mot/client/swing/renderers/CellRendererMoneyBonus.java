/*
 * Shows an Integer money amount in a list as one of four localized bonus names; the static lookup
 * can also be used on its own.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.common.lang.L;
import mot.common.util.Logger;

public class CellRendererMoneyBonus extends JLabel implements ListCellRenderer {
    private boolean isBonus;

    /**
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
     *      java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // Only Integer values are named; null and every other type are logged and shown as ERROR.
        if (value instanceof Integer) {
            String us = getMoneyBonusName(((Integer) value).intValue());
            return new JLabel(us);
        }
        Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), // $NON-NLS-2$
                new Exception());
        return new JLabel("ERROR"); // $NON-NLS-1$
    }

    /**
     * Thresholds are checked from highest down, so each amount gets the largest tier it reaches:
     * 120 gives large, 75 medium, 25 small, and 24 or any negative amount gives none.
     */
    public static String getMoneyBonusName(int money) {
        if (money >= 100) {
            return L.moneyBonusLarge;
        }

        if (money >= 50) {
            return L.moneyBonusMedium;
        }

        if (money >= 25) {
            return L.moneyBonusSmall;
        }

        return L.noneLabel;
    }
}
