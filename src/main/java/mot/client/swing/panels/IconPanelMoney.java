/*
 * Shows an amount of money as coin icons: large gold for each 100, small gold for each 10 and
 * silver for each 1. A second icon set can show a lost amount. Negative values are shown by
 * magnitude.
 */
package mot.client.swing.panels;

import java.awt.Color;

import mot.client.swing.common.IconSequence;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

/**
 * Small panel containing large & small images of gold & silver coins.
 * 
 * 
 */
public class IconPanelMoney extends IconPanel {

  private static final String IMAGE_NAME_GOLD = "images/icons/gold.png";
  private static final String IMAGE_NAME_SILVER = "images/icons/silver.png";
  private static final String LOSS_IMAGE_NAME_GOLD = "images/icons/lost_gold.png";
  private static final String LOSS_IMAGE_NAME_SILVER = "images/icons/lost_silver.png";
  private static final int QTY_PER_ICON1 = 100;
  private static final int QTY_PER_ICON2 = 10;
  private static final int QTY_PER_ICON3 = 1;

  public IconPanelMoney(int value, Color defualtColor) throws ApplicationError {
    // For example, 1234 gives 12 large gold, 3 small gold and 4 silver. The two trailing numbers
    // set each sequence's sizes.
    super(new IconSequence(IMAGE_NAME_GOLD, value / QTY_PER_ICON1, 12, 15), new IconSequence(IMAGE_NAME_GOLD, value % QTY_PER_ICON1
        / QTY_PER_ICON2, 9, 12), new IconSequence(IMAGE_NAME_SILVER, value % QTY_PER_ICON2 / QTY_PER_ICON3, 8, 10));

    if (value < 0) {
      // Java division and remainder keep the sign, so negative amounts are recomputed from their
      // magnitude. For example, -57 becomes 0, 5 and 7.
      value = -value;
      getIcon1().setQty(value / QTY_PER_ICON1);
      getIcon2().setQty(value % QTY_PER_ICON1 / QTY_PER_ICON2);
      getIcon3().setQty(value % QTY_PER_ICON2 / QTY_PER_ICON3);
    }

    setBackground(defualtColor);
  }

  public IconPanelMoney(int value, int lost) {
    super(new IconSequence(IMAGE_NAME_GOLD, value / QTY_PER_ICON1, 14, 20), new IconSequence(IMAGE_NAME_GOLD, value % QTY_PER_ICON1
        / QTY_PER_ICON2, 9, 12), new IconSequence(IMAGE_NAME_SILVER, value % QTY_PER_ICON2 / QTY_PER_ICON3, 8, 10));

    setAlignmentY(3.0F);

    // Splits the lost amount into gold and silver loss icons the same way as the value.
    setLossIcons(new IconSequence(LOSS_IMAGE_NAME_GOLD, lost / QTY_PER_ICON1, 14, 20), new IconSequence(LOSS_IMAGE_NAME_GOLD,
        lost % QTY_PER_ICON1 / QTY_PER_ICON2, 9, 12), new IconSequence(LOSS_IMAGE_NAME_SILVER, lost % QTY_PER_ICON2
        / QTY_PER_ICON3, 8, 10));
  }

  public void update(int value, int lost) throws ApplicationError {
    // A negative value sets the configured negative background; any other value sets a black
    // background. The icon counts use the magnitude.
    if (value < 0) {
      value = -value;
      setBackground(PropertyManager.getMandatoryAsColor("negative_icon_panal.color"));
    } else {
      setBackground(Color.BLACK);
    }

    getIcon1().setQty(value / QTY_PER_ICON1);
    getIcon2().setQty(value % QTY_PER_ICON1 / QTY_PER_ICON2);
    getIcon3().setQty(value % QTY_PER_ICON2 / QTY_PER_ICON3);

    getLossIcon1().setQty(lost / QTY_PER_ICON1);
    getLossIcon2().setQty(lost % QTY_PER_ICON1 / QTY_PER_ICON2);
    getLossIcon3().setQty(lost % QTY_PER_ICON2 / QTY_PER_ICON3);
    repaint();
  }

}
