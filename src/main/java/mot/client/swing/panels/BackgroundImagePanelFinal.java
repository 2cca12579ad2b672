/*
 * A background-image panel whose image path is fixed at construction and which has no children to
 * lay out.
 */
package mot.client.swing.panels;

import mot.client.swing.common.PanelUtils;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

/**
 * Simple Background image panel where the image and positioning does not change.
 * 
 */
public class BackgroundImagePanelFinal extends BackgroundImagePanel {

  private String image;

  public BackgroundImagePanelFinal(String image) throws ApplicationError {
    super();
    this.image = image;
    checkSizeChanged();
  }

  public BackgroundImagePanelFinal(String image, Size size) {
    super();
    this.image = image;
    // Sets the panel size before the first size check, so the initial layout uses it.
    PanelUtils.setTheBloodySize(this, size);
    checkSizeChanged();
  }

  protected String getImagePath() {
    return image;
  }

  @Override
  protected void layoutContent() {
  }

}
