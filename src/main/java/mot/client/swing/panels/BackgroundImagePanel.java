/*
 * An abstract panel that paints an image, chosen by the subclass through getImagePath, behind its
 * child components. Width and height are cached from the panel size on each paint. A change
 * triggers layoutContent, where subclasses place children using the percentage-based place
 * helpers. The image is scaled by ratio or centred at a fixed size. A single mouse press runs
 * tutorial validation and then the click action.
 */
package mot.client.swing.panels;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import mot.client.actions.MotAction;
import mot.client.swing.common.Alignment;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.Rectangle;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Simple panel that displays a set Background image.
 * 
 */
public abstract class BackgroundImagePanel extends JPanel implements MouseListener {

  /**
   * Below this size the image is not drawn; see isLargeEnough.
   */
  private Size minimumSizeToDisplayImage;
  /**
   * Forces layoutContent on the first size check even when the size matches the initial zero
   * values.
   */
  private boolean first = true;
  /**
   * The last seen panel width and height, used by every placement helper and by the image
   * geometry.
   */
  protected int width;
  protected int height;
  private static long lastPaintTime = 0;
  private Size fixedSize;
  private Alignment verticalAlignment;
  private MotAction clickAction;

  protected BackgroundImagePanel() {
    // Absolute layout: children are positioned only by layoutContent.
    setLayout(null);
    setOpaque(false);
    addMouseListener(this);
  }

  protected double getImageWidthRatio() {
    return 1.0;
  }

  protected double getImageHeightRatio() {
    return 1.0;
  }

  protected void checkSizeChanged() {
    Dimension panelSize = getSize();
    if (panelSize == null) {
      return;
    }

    // work out if size has changed
    int ow = width;
    int oh = height;
    width = (int) panelSize.getWidth();
    height = (int) panelSize.getHeight();
    // Re-lays out only on the first call or a real size change, so repeated paints at the same
    // size skip layout.
    if (first || height != oh || width != ow) {
      first = false;
      layoutContent();
      validate();
    }
  }

  @Override
  public void layout() {
    // Replaces Swing's layout pass with the subclass's own placement.
    layoutContent();
  }

  protected abstract void layoutContent();

  protected void placeVertically(JComponent c, double byPer, double heightPer) {
    c.setOpaque(false);
    // Full width; top and height are fractions of the panel height. For example, with height 400,
    // byPer 0.25 and heightPer 0.5, the bounds are y 100 and height 200.
    c.setBounds(0, (int) (height * byPer), width, (int) (height * heightPer));
  }

  protected Rectangle getRelativeBounds(double yPerstart, double heightPer, double xPerstart, double widthPer) {
    return new Rectangle((int) (width * xPerstart), (int) (height * yPerstart), (int) (width * widthPer),
        (int) (height * heightPer));
  }

  protected void placeRelative(JComponent c, double yPerstart, double heightPer, double xPerstart, double widthPer) {
    c.setOpaque(false);
    c.setBounds((int) (width * xPerstart), (int) (height * yPerstart), (int) (width * widthPer), (int) (height * heightPer));
  }

  protected void placeStacked(JComponent c1, JComponent c2, double yPerStart, int c1Height, int c2Height, double xPerstart,
      double widthPer) {
    c1.setOpaque(false);
    c2.setOpaque(false);
    int y = (int) (height * yPerStart);

    Dimension panelSize = getSize();
    // Moves the pair up so the second component stays inside the panel. For example, with height
    // 100, yPerStart 0.9 and two heights of 20, y becomes 60 instead of 90.
    if (panelSize != null && y + c1Height + c2Height > panelSize.height) {
      y = panelSize.height - (c1Height + c2Height);
    }

    c1.setBounds((int) (width * xPerstart), y, (int) (width * widthPer), c1Height);
    c2.setBounds((int) (width * xPerstart), y + c1Height, (int) (width * widthPer), c2Height);
  }

  protected void placeMixed(JComponent c, double byPer, int heightPx, double xPerstart, double widthPer) {
    c.setOpaque(false);
    c.setBounds((int) (width * xPerstart), (int) (height * byPer), (int) (width * widthPer), heightPx);
  }

  protected void placeCentered(JComponent c, double byPer, int heightPx, int widthPx, boolean opaque) {
    c.setOpaque(opaque);
    // Centres horizontally. byPer places the component within the free vertical space: 0 is the
    // top, 0.5 the centre and 1 the bottom.
    c.setBounds((width - widthPx) / 2, (int) ((height - heightPx) * byPer), widthPx, heightPx);
  }

  protected int scaleWidth(double per) {
    return (int) (width * per);
  }

  protected int scaleHeight(double per) {
    return (int) (height * per);
  }

  protected int getRotation() {
    // override if you want to rotate the image
    return 0;
  }

  protected abstract String getImagePath() throws ApplicationError;

  @Override
  public void paint(Graphics g) {
    // Refreshes the cached size and layout before drawing, because the geometry below uses width
    // and height.
    checkSizeChanged();
    Graphics2D g2d = (Graphics2D) g;

    beforePaint(g2d);

    String backgroundImage = null;
    try {
      // A failing image lookup is logged and the image is skipped; the rest of the paint still
      // runs.
      backgroundImage = getImagePath();
    } catch (ApplicationError e1) {
      Logger.logStackTrace();
    }
    if (backgroundImage != null && isLargeEnough()) {
      int imageWidth = 0;
      int imageHeight = 0;
      int posX = 0;
      int posY = 0;

      // A fixed size is centred horizontally and placed vertically by alignment; no alignment
      // means the vertical centre.
      if (fixedSize != null) {
        imageWidth = fixedSize.getX();
        imageHeight = fixedSize.getY();
        posX = (width - imageWidth) / 2;
        if (verticalAlignment == Alignment.top) {
          posY = 0;
        } else if (verticalAlignment == Alignment.bottom) {
          posY = height - imageHeight;
        } else {
          posY = (height - imageHeight) / 2;
        }
      } else {
        // Scales the image to the panel by the ratios and centres it. For example, with width 200
        // and ratio 0.8, the image width is 160 and posX is 20.
        imageWidth = (int) (width * getImageWidthRatio());
        imageHeight = (int) (height * getImageHeightRatio());
        if (width > imageWidth) {
          posX = (width - imageWidth) / 2;
        }
        if (height > imageHeight) {
          posY = (height - imageHeight) / 2;
        }
      }
      int rotation = getRotation();
      if (rotation == 0) {
        ImageUtils.drawImage(this, g2d, backgroundImage, posX, posY, imageWidth, imageHeight);
      } else {
        ImageUtils.drawRotatedImage(this, g2d, backgroundImage, posX, posY, imageWidth, imageHeight, null, rotation);
      }
    }
    // Children and borders are painted after the image, so they appear on top of it.
    super.paint(g);

    afterPaint(g2d);
    // Flushes the drawing to the screen.
    Toolkit.getDefaultToolkit().sync();
  }

  @Override
  public void repaint() {
    super.repaint();
  }

  protected void beforePaint(Graphics2D g2d) {

  }

  protected void afterPaint(Graphics2D g2d) {

  }

  public int getPanelWidth() {
    return width;
  }

  public void mouseClicked(MouseEvent arg0) {
  }

  public void motMouseClicked(MouseEvent arg0) throws ApplicationError, ValidationError {
    if (clickAction != null) {
      clickAction.click();
    }
  }

  /**
   * @param clickAction
   *          the clickAction to set
   */
  public void setClickAction(MotAction clickAction) {
    this.clickAction = clickAction;
  }

  public void mousePressed(MouseEvent arg0) {
    // Only the first press of a click sequence acts, so a double click runs the action once.
    if (arg0.getClickCount() == 1) {
      try {
        if (TutorialSystem.isActive()) {
          // A tutorial ValidationError stops the action and is reported to the main window, as is
          // any other exception.
          TutorialSystem.validateBackgroundImageClicked(this);
        }
        motMouseClicked(arg0);
      } catch (ValidationError ve) {
        MainWindow.getExestingInstance().reportValidationError(ve);
      } catch (Exception e) {
        MainWindow.getExestingInstance().reportApplicationError(e);
      }
    }

  }

  public void mouseReleased(MouseEvent arg0) {
  }

  public void mouseEntered(MouseEvent arg0) {
  }

  public void mouseExited(MouseEvent arg0) {
  }

  public void setMinimumSizeToDisplayImage(Size size) {
    minimumSizeToDisplayImage = size;
  }

  protected boolean isLargeEnough() {

    if (minimumSizeToDisplayImage == null) {
      return true;
    } else {
      // Both dimensions must strictly exceed the minimum.
      return width > minimumSizeToDisplayImage.getX() && height > minimumSizeToDisplayImage.getY();
    }
  }

  public void setFixedSizeAtCenter(Size fixedSize) {
    this.fixedSize = fixedSize;
  }

  /**
   * @return Returns the verticalAlignment.
   */
  public Alignment getVerticalAlignment() {
    return verticalAlignment;
  }

  /**
   * @param verticalAlignment
   *          The verticalAlignment to set.
   */
  public void setVerticalAlignment(Alignment verticalAlignment) {
    this.verticalAlignment = verticalAlignment;
  }

}
