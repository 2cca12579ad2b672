/*
 * A panel showing a craft's image with a wrapped, bottom-aligned title label and an optional
 * leave-fleet button in the top-right corner. In 3D mode, a shared backdrop is drawn first and the
 * craft image is scaled by its size relative to the biggest craft image. Clicks pass the current
 * craft to the craft action.
 */
package mot.client.swing.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.actions.CraftAction;
import mot.client.bean.CraftGraphicsWrapper;
import mot.client.deligates.CraftDelegate;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.MotLabel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.common.SplitHtmlResult;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftLeaveFleet;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Simple Background image panel with text on it.
 * 
 */
public class CraftPicturePanel extends BackgroundImagePanel {

  private JLabel label;
  private String titleText;
  private boolean showName = true;
  private int labelSize = 0;
  private CraftDelegate craft;
  /**
   * Non-null only in 3D mode; the other methods use it to switch between 3D and flat behaviour.
   */
  private String backgroundImage = null;
  private static final int FACTOR = 10;
  private static final int INDENT = 30;
  private static final int THUMB_WIDTH = 100;
  private static final int THUMB_HEIGHT = 100;
  private CraftAction craftAction;
  private ActionButtonCraftLeaveFleet leaveFleetButton;

  public CraftPicturePanel(int labelSize, boolean use3d, CraftDelegate craft) throws ApplicationError {
    this(labelSize, use3d);
    // update lays the panel out with no title and without repainting.
    update(craft, null, false);
  }

  public CraftPicturePanel(int labelSize, boolean use3d) throws ApplicationError {
    this.labelSize = labelSize;
    if (use3d) {
      backgroundImage = ImageConfigFactory.getImageForConfig("3d_moo_background");
    }

    label = new MotLabel(null, labelSize, null, null, 0, false);
    label.setOpaque(false);
    label.setVerticalTextPosition(SwingConstants.BOTTOM);
    label.setHorizontalTextPosition(SwingConstants.CENTER);
    label.setVerticalAlignment(SwingConstants.BOTTOM);
    label.setHorizontalAlignment(SwingConstants.CENTER);
    add(label);
    // The label is added before the first size check so that layoutContent can place it.
    checkSizeChanged();
  }

  protected void beforePaint(Graphics2D g2d) {
    if (backgroundImage != null) {
      // Draws the backdrop across the whole panel before the craft image is painted over it.
      ImageUtils.drawImage(this, g2d, backgroundImage, 0, 0, width, height);
    }
  }

  public void update(CraftDelegate craft, String titleText, boolean refresh) throws ApplicationError {
    this.craft = craft;
    this.titleText = titleText;
    // Layout depends on the title's line count, so it is redone for each new title.
    layoutContent();
    if (refresh) {
      invalidate();
      repaint();
    }
  }

  @Override
  protected void layoutContent() {
    // Layout waits until the panel has a real width; the size check reruns it once the width
    // changes.
    if (width < 1) {
      return;
    }

    // Wraps the title at about one character per ten pixels. For example, a width of 200 allows 20
    // characters per line.
    int maxLineSize = width / FACTOR;
    SplitHtmlResult textResult = MessagePanel.toHtml(titleText, null, maxLineSize, true);
    label.setText(textResult.getHtmlString());

    // place the label
    if (textResult.lineCount > 3) {
      // Taller titles get taller label heights, with start fractions chosen for each line count.
      placeMixed(label, 0.7, 55, 0.05, 0.95);
    } else if (textResult.lineCount > 2) {
      placeMixed(label, 0.8, 42, 0.05, 0.95);
    } else if (textResult.lineCount > 1) {
      placeMixed(label, 0.65, 35, 0.05, 0.95);
    } else {
      placeMixed(label, 0.82, 15, 0.05, 0.95);
    }
    if (leaveFleetButton != null) {
      // Right-aligns the button one pixel from the right and top edges.
      int divAmount = width - leaveFleetButton.getWidth() - 1;
      leaveFleetButton.setBounds(divAmount, 1, leaveFleetButton.getWidth(), leaveFleetButton.getHeight());
    }

    if (craft != null && backgroundImage != null) {
      try {
        // Casting to double keeps the ratio fractional. For example, an image width of 50 against
        // the biggest width of 100 gives 0.5, so a 200 by 160 panel shows a 100 by 80 image.
        double factor = ((double) craft.getImageSize().getX()) / CraftGraphicsWrapper.getBiggestImage().getX();
        int factorWidth = ( int ) (width * factor);
        int factorHeight = ( int ) (height * factor);
        setFixedSizeAtCenter(new Size(factorWidth, factorHeight));
      } catch (ApplicationError e) {
        Logger.logError("Unable to size Craft", e);
      }
    }

  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
  }

  /**
   * @return Returns the craftAction.
   */
  public CraftAction getCraftAction() {
    return craftAction;
  }

  /**
   * @param craftAction
   *          The craftAction to set.
   */
  public void setCraftAction(CraftAction craftAction) {
    this.craftAction = craftAction;
  }

  public void motMouseClicked(MouseEvent arg0) throws ApplicationError, ValidationError {
    if (craftAction != null) {
      craftAction.click(craft);
    }
  }

  @Override
  protected String getImagePath() throws ApplicationError {
    if (backgroundImage != null) {
      // In 3D mode, prefers the craft's 3D image and falls back to the hull technology image.
      String craftImage = craft.get3DImage();
      if (craftImage == null) {
        craftImage = craft.getCraftDesign().getHullTech().getImage();
      }
      return craftImage;
    } else {
      return craft.getCraftDesign().getHullTech().getImage();
    }
  }

  public void addLeaveFleetButton(ActionButtonCraftLeaveFleet leaveFleetButton) {
    this.leaveFleetButton = leaveFleetButton;
    add(leaveFleetButton);

  }

}
