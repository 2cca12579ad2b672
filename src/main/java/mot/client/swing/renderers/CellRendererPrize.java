/*
 * Renders prize objects in a Swing list as single text labels built from localized prefixes and
 * the prize details. The renderer tests the value against each prize type in turn and returns at
 * the first match, so the generic Prize check only catches prizes the earlier checks did not
 * claim. Null becomes a blank label and any other object is logged and shown as ERROR.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.common.lang.L;
import mot.common.util.Logger;
import mot.engine.prizes.BoraliumPrize;
import mot.engine.prizes.CraftPrize;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.Prize;
import mot.engine.prizes.RelicPrize;
import mot.engine.prizes.TechnologyPrize;

public class CellRendererPrize extends JLabel implements ListCellRenderer {
    /**
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
     *      java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {

        if (value instanceof MoneyPrize) {

            MoneyPrize mp = (MoneyPrize) value;
            // The amount is appended straight after the label with no separator, so an amount of
            // 500 gives the label text immediately followed by 500.
            String pname = L.moneyPrizeLabel + mp.getAmount();
            return new JLabel(pname);
        } else if (value instanceof CraftPrize) {

            CraftPrize tp = (CraftPrize) value;
            String pname = L.craftPrizeLabel;
            return new JLabel(pname);
        } else if (value instanceof TechnologyPrize) {

            TechnologyPrize tp = (TechnologyPrize) value;
            // A technology prize without a technology shows the none label instead of a name.
            String pname = L.technologyPrizeLabel
                    + (tp.getTech() == null ? L.noneLabel : tp.getTech()
                            .getName());
            return new JLabel(pname);
        } else if (value instanceof CraftPrize) {

            CraftPrize tp = (CraftPrize) value;
            String pname = L.craftPrizeLabel;

            return new JLabel(pname);
        } else if (value instanceof BoraliumPrize) {

            BoraliumPrize tp = (BoraliumPrize) value;
            // An amount of 5 yields the borallium label followed by +5.
            String pname = L.boraliumLabel
                    + " +" + tp.getAmount();

            return new JLabel(pname);
        } else if (value instanceof RelicPrize) {
            RelicPrize tp = (RelicPrize) value;
            // A missing relic is shown with the none label after the space.
            String pname = L.relicLabel + " "
                    + (tp.getRelic() == null ? L.noneLabel : tp.getRelic()
                            .getName());

            return new JLabel(pname);
        } else if (value instanceof Prize) {
            // Any Prize not matched by the checks above is shown as the none option.
            String pname = L.noneOption;

            return new JLabel(pname);
        }

        if (value == null) {
            return new JLabel();
        }

        Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), // $NON-NLS-2$
                new Exception());
        return new JLabel("ERROR"); //$NON-NLS-1$
    }
}
