package mot.client.swing.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.ImageConfig;

/**
 * A component table drawn over a picture stretched to its size.
 */
public class ComponentTableWithBackground extends ComponentTable {

  private String image;

  /**
   * @param image class path of the picture, or null for none
   */
  public ComponentTableWithBackground(String layout, int qtyRows, int qtyColumns, int border, int hgap, int vgap, String image) {
    super(layout, qtyRows, qtyColumns, border, hgap, vgap);
    this.image = image;
  }

  /**
   * @param image the picture, or null for none
   */
  public ComponentTableWithBackground(String layout, int qtyRows, int qtyColumns, int border, int hgap, int vgap, ImageConfig image) {
    // Only the picture's path is taken from the configuration.
    this(layout, qtyRows, qtyColumns, border, hgap, vgap, image == null ? null : image.getImage());
  }

  @Override
  protected void paintComponent(Graphics g) {
    // The picture is drawn after the table's own painting and over its background; children paint
    // afterwards, on top of it.
    super.paintComponent(g);
    if (image != null) {
      ImageUtils.drawImage(this, (Graphics2D) g, image, 0, 0, getWidth(), getHeight());
    }
  }
}
