/*
 * Lays out up to six icon sequences left to right, three main ones, then three loss ones, skipping
 * nulls. getIconsSize and paintComponent walk the same array from getSequences, adding GAP after
 * each sequence and LOSS_GAP before index 3, so the preferred size follows the drawing.
 */
package mot.client.swing.panels;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

import mot.client.swing.common.IconSequence;

/**
 * Shows a quantity as rows of small pictures: up to three sequences, the largest unit first,
 * side by side. Loss icons, when set, follow after a gap in the same way.
 */
public class IconPanel extends JPanel {

  private static final int GAP = 2;
  private static final int LOSS_GAP = 8;

  private IconSequence icon1;
  private IconSequence icon2;
  private IconSequence icon3;
  private IconSequence lossIcon1;
  private IconSequence lossIcon2;
  private IconSequence lossIcon3;

  /**
   * Any sequence may be null.
   */
  public IconPanel(IconSequence icon1, IconSequence icon2, IconSequence icon3) {
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
  }

  public void setLossIcons(IconSequence lossIcon1, IconSequence lossIcon2, IconSequence lossIcon3) {
    this.lossIcon1 = lossIcon1;
    this.lossIcon2 = lossIcon2;
    this.lossIcon3 = lossIcon3;
    // Loss icons change the preferred width, so the layout is asked to size the panel again.
    revalidate();
    repaint();
  }

  public IconSequence getIcon1() {
    return icon1;
  }

  public IconSequence getIcon2() {
    return icon2;
  }

  public IconSequence getIcon3() {
    return icon3;
  }

  public IconSequence getLossIcon1() {
    return lossIcon1;
  }

  public IconSequence getLossIcon2() {
    return lossIcon2;
  }

  public IconSequence getLossIcon3() {
    return lossIcon3;
  }

  /**
   * The size the icons take, unless a size was set.
   */
  @Override
  public Dimension getPreferredSize() {
    if (isPreferredSizeSet()) {
      return super.getPreferredSize();
    }
    return getIconsSize();
  }

  private Dimension getIconsSize() {
    IconSequence[] all = getSequences();
    int width = 0;
    int height = 0;
    for (int i = 0; i < all.length; i++) {
      if (all[i] != null) {
        // Example: 3 icons 10 wide give 3*10+2 = 32; LOSS_GAP of 8 is added only when lossIcon1 is
        // present.
        width += all[i].getQty() * all[i].getWidth() + GAP + (i == 3 ? LOSS_GAP : 0);
        height = Math.max(height, all[i].getHeight());
      }
    }
    return new Dimension(width, height);
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    IconSequence[] all = getSequences();
    // Every sequence is drawn from y 0 and given the tallest sequence's height.
    int maxHeight = getIconsSize().height;
    int x = 0;
    for (int i = 0; i < all.length; i++) {
      if (all[i] != null) {
        x += (i == 3) ? LOSS_GAP : 0;
        x = all[i].paint(this, g, x, 0, maxHeight) + GAP;
      }
    }
  }

  private IconSequence[] getSequences() {
    // The order is fixed; index 3, lossIcon1, is where both size and paint add LOSS_GAP.
    return new IconSequence[] { icon1, icon2, icon3, lossIcon1, lossIcon2, lossIcon3 };
  }
}
