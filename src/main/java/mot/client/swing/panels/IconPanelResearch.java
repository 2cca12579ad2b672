package mot.client.swing.panels;

import mot.client.swing.common.IconSequence;

/**
 * Small panel containing large & small images of research flasks, then one drakon image for each
 * drakon level reached.
 */
public class IconPanelResearch extends IconPanel {

  private static final String IMAGE_NAME_SMALL = "images/icons/research_small.png";
  private static final String IMAGE_NAME_LARGE = "images/icons/research_large.png";
  private static final String IMAGE_NAME_DRAKON = "images/icons/drakon.png";
  private static final int QTY_PER_ICON1 = 10;
  private static final int QTY_PER_ICON2 = 1;

  /**
   * Tens become large icons and units small ones. For example, 23 with level 1 gives 2 large, 3
   * small and 1 drakon.
   */
  public IconPanelResearch(int value, int drakonLevel) {
    // The drakon count is drakonLevel itself and does not depend on value. For example, 105 at
    // level 2 gives 10 large, 5 small and 2 drakons.
    super(new IconSequence(IMAGE_NAME_LARGE, value / QTY_PER_ICON1, 12, 24), new IconSequence(IMAGE_NAME_SMALL, value
        % QTY_PER_ICON1 / QTY_PER_ICON2, 8, 16), new IconSequence(IMAGE_NAME_DRAKON, drakonLevel, 20, 24));

    setAlignmentY(3.0F);
  }
}
