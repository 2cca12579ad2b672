/*
 * A background-image panel that shows one image by name, with an optional preset size. It has no
 * children to lay out, and the image can be replaced after construction.
 */
package mot.client.swing.panels;

import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.icons.MotImageIcon;
import mot.common.bean.Size;

/**
 * Panel showing a static image
 * 
 */
public class ImagePanel extends BackgroundImagePanel {

  private String imageName;

  public ImagePanel() {

  }

  public ImagePanel(String imageName) {
    this.imageName = imageName;
  }

  public ImagePanel(String imageName, Size size) {
    this.imageName = imageName;
    PanelUtils.setTheBloodySize(this, size);
  }

  public ImagePanel(ImageConfig config) {
    // A null config leaves the panel with no image and its default size.
    if (config != null) {
      this.imageName = config.getImage();
      PanelUtils.setTheBloodySize(this, config.getImageSize());
    }
  }

  protected void layoutContent() {
  }

  protected String getImagePath() {
    return imageName;
  }

  /**
   * @param image
   *          The image to set.
   */
  public void setImage(String image) {
    this.imageName = image;
  }

  public void setImageIcon(MotImageIcon motImageIcon) {
    // Only the icon config's image name is kept; the new image shows at the next paint.
    imageName = motImageIcon.getConfig().getImage();
  }

}
