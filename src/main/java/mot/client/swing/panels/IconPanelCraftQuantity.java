package mot.client.swing.panels;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import mot.client.bean.CraftGraphicsWrapper;
import mot.client.swing.common.MotLabel;
import mot.common.bean.Size;
import mot.common.bean.stats.GameScoreData.CraftQuantity;
import mot.common.util.ApplicationError;

/**
 * The crafts of each hull as a small picture of the hull and the quantity, e.g. a fighter and
 * "x3".
 */
public class IconPanelCraftQuantity extends JPanel {

  private static final Size ICON_SIZE = new Size(20, 20);

  /**
   * @param quantities the crafts by hull; null or none leaves the panel empty
   */
  public IconPanelCraftQuantity(CraftQuantity[] quantities) throws ApplicationError {
    // Picture and count pairs run from left to right, 4 pixels apart, with no vertical gap.
    super(new FlowLayout(FlowLayout.LEFT, 4, 0));
    for (int i = 0; quantities != null && i < quantities.length; i++) {
      // Hulls with no crafts are left out.
      if (quantities[i].getQty() > 0) {
        String hullName = quantities[i].getHullTech().getName();
        add(new ImagePanel(CraftGraphicsWrapper.getImageThumbNoError(hullName), ICON_SIZE));
        add(new MotLabel("x" + quantities[i].getQty()));
      }
    }
  }
}
