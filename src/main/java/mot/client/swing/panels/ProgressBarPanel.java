package mot.client.swing.panels;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import mot.client.actions.MotAction;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ValidationError;

/**
 * A bar filled by how much of a cost one turn's production pays, drawn behind whatever the
 * subclass puts on it. Clicks on it, or on the components it listens to, go to the action.
 */
public class ProgressBarPanel extends JPanel implements MouseListener {

  private static final Color BAR_COLOR = new Color(60, 120, 60);

  private MotAction action;
  private int cost;
  private int production;

  /**
   * @param action told of clicks and double clicks; may be null
   */
  public ProgressBarPanel(MotAction action) {
    this.action = action;
    setOpaque(false);
    addMouseListener(this);
  }

  /**
   * Fills the bar by production over cost, full when the production pays all of it; a cost of 0
   * leaves it empty.
   */
  public void updateStatus(int cost, int production) {
    this.cost = cost;
    this.production = production;
    repaint();
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // A cost of 0 would divide by zero, so it is skipped. No production also leaves the bar empty.
    if (cost > 0 && production > 0) {
      // Capped at 1 so a surplus cannot overdraw the bar. For example, production 30 against cost
      // 120 fills a quarter of the width.
      double done = Math.min(1.0, (double) production / cost);
      g.setColor(BAR_COLOR);
      g.fillRect(0, 0, (int) (getWidth() * done), getHeight());
    }
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    if (action == null) {
      return;
    }
    try {
      // AWT delivers a double click as a click with count 1 and then one with count 2, so click()
      // always runs before doubleClick().
      if (e.getClickCount() >= 2) {
        action.doubleClick();
      } else {
        action.click();
      }
    } catch (ValidationError error) {
      MainWindow.getExestingInstance().reportValidationError(error);
    } catch (Exception error) {
      MainWindow.getExestingInstance().reportApplicationError(error);
    }
  }

  @Override
  public void mousePressed(MouseEvent e) {
  }

  @Override
  public void mouseReleased(MouseEvent e) {
  }

  @Override
  public void mouseEntered(MouseEvent e) {
  }

  @Override
  public void mouseExited(MouseEvent e) {
  }
}
