package mot.client.swing.panels;

import mot.client.swing.common.IconSequence;

/**
 * Small panel containing large & small images of people.
 */
public class IconPanelPopulation extends IconPanel {

  private static final String IMAGE_NAME_SMALL = "images/icons/population_small.png";
  private static final String IMAGE_NAME_LARGE = "images/icons/population_large.png";
  private static final int QTY_PER_ICON1 = 10;
  private static final int QTY_PER_ICON2 = 1;

  /**
   * Tens become large icons and units small ones. For example, 23 gives 2 large and 3 small.
   */
  public IconPanelPopulation(int value) {
    // QTY_PER_ICON2 is 1, so the small count is the units digit alone. For example, 7 gives 0
    // large and 7 small.
    super(new IconSequence(IMAGE_NAME_LARGE, value / QTY_PER_ICON1, 12, 24), new IconSequence(IMAGE_NAME_SMALL, value
        % QTY_PER_ICON1 / QTY_PER_ICON2, 8, 16), null);

    setAlignmentY(3.0F);
  }
}
