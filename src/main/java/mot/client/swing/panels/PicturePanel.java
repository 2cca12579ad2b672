package mot.client.swing.panels;

import java.awt.Image;
import java.awt.Toolkit;

import mot.client.swing.common.ImageCache;

/**
 * Shows a picture as large as the panel allows without stretching it: the picture keeps its
 * proportions and is centred.
 */
public class PicturePanel extends BackgroundImagePanel {

  private String image;

  public PicturePanel() {
  }

  /**
   * @param image class path of the picture
   */
  public PicturePanel(String image) {
    this.image = image;
  }

  public void setImage(String image) {
    this.image = image;
    repaint();
  }

  @Override
  protected void layoutContent() {
  }

  @Override
  protected String getImagePath() {
    return image;
  }

  @Override
  protected double getImageWidthRatio() {
    // Example: a 200x100 picture (aspect 2) in a 400x400 panel gives a width ratio of 1 and a
    // height ratio of 0.5, so the picture fills the width.
    return Math.min(1.0, getAspect() * height / Math.max(1, width));
  }

  @Override
  protected double getImageHeightRatio() {
    // Math.max(1, ...) keeps a zero-sized panel from dividing by zero. Both ratios are capped at 1
    // so the picture never grows past the panel.
    return Math.min(1.0, width / (getAspect() * Math.max(1, height)));
  }

  /**
   * Width over height of the picture; 1 while it is not known.
   */
  private double getAspect() {
    Image picture = (image == null) ? null : ImageCache.getImage(Toolkit.getDefaultToolkit(), image);
    // An AWT image still loading reports -1 for its width or height, so the aspect falls back to 1
    // until the picture is known.
    if (picture == null || picture.getWidth(null) <= 0 || picture.getHeight(null) <= 0) {
      return 1.0;
    }
    return (double) picture.getWidth(null) / picture.getHeight(null);
  }
}
