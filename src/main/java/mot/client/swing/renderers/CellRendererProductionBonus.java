/*
 * Shows a Double production bonus in a list as text, with a static naming method reusable
 * elsewhere.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.common.lang.L;
import mot.common.util.Formatter;
import mot.common.util.Logger;

public class CellRendererProductionBonus extends JLabel implements
		ListCellRenderer {
	private boolean isBonus;

	/**
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
	 *      java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// Only Double values are accepted; an Integer such as 1 is logged and shown as ERROR.
		if (value instanceof Double) {
			String us = getProductionBonusName(((Double) value)
					.doubleValue());
			return new JLabel(us);
		}
		Logger
				.logError(
						"Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), // $NON-NLS-2$
						new Exception());
		return new JLabel("ERROR"); // $NON-NLS-1$
	}

	public static String getProductionBonusName(double prod) {
		// Zero, including negative zero, is named with the none option; any other value is
		// formatted by Formatter.changeLabel from the production and production bonus labels.
		if (prod == 0) {
			return L.noneOption;
		}
		return Formatter.changeLabel(L.productionLabel,
				L.productionBonusLabel, prod);
		
	}
}
