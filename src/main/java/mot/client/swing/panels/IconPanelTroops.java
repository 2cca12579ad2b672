/*
 * Shows a troop count as a large icon for each 10 troops and a small icon for each remaining
 * troop. There is no third icon sequence. For example, 37 gives 3 large and 7 small.
 */
package mot.client.swing.panels;

import mot.client.swing.common.IconSequence;

/**
 * Small panel containing large & small images of troops.
 * 
 * 
 */
public class IconPanelTroops extends IconPanel {

  private static final String IMAGE_NAME_SMALL = "images/icons/troop_small.png";
  private static final String IMAGE_NAME_LARGE = "images/icons/troop_large.png";
  private static final int QTY_PER_ICON1 = 10;
  private static final int QTY_PER_ICON2 = 1;

  public IconPanelTroops(int value) {
    super(new IconSequence(IMAGE_NAME_LARGE, value / QTY_PER_ICON1, 20, 30), new IconSequence(IMAGE_NAME_SMALL, value %
        QTY_PER_ICON1
        / QTY_PER_ICON2, 8, 18), null);

    setAlignmentY(3.0F);
  }

  public void update(int value) {
    getIcon1().setQty(value / QTY_PER_ICON1);
    getIcon2().setQty(value % QTY_PER_ICON1 / QTY_PER_ICON2);
    repaint();
  }
}
