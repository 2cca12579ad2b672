/*
 * Builds a column of rows, one per planet, each with a 40-pixel square picture, then a label with
 * the planet's name and population. The rows and the selected planet are the state shared across
 * the class. A click on a row, its picture or its label goes to select, which records that row's
 * planet, outlines that row and passes the planet to the listener. On each tick, handleTick
 * repaints every picture, and each repaint draws whatever getImageForPlanet returns at that
 * moment.
 */
package mot.client.swing.lists;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.PlanetSelectionListener;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * The planets to choose from, one row each with the turning picture of the planet, its name and
 * population. A click selects the planet and tells the listener.
 */
public class PlanetList extends JPanel {

  private static final int IMAGE_SIZE = 40;
  private static final Color SELECTED_COLOR = Color.YELLOW;

  private MotInternalWindow window;
  private PlanetSelectionListener listener;
  private PlanetDelegate selected;
  private PlanetRow[] rows;

  public PlanetList(MotInternalWindow window, PlanetDelegate[] planets, PlanetSelectionListener listener) {
    this.window = window;
    this.listener = listener;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    // Null planets give an empty row array, so handleTick and select then loop over nothing.
    int qty = planets == null ? 0 : planets.length;
    rows = new PlanetRow[qty];
    for (int i = 0; i < qty; i++) {
      rows[i] = new PlanetRow(planets[i]);
      add(rows[i]);
    }
  }

  /**
   * @return the planet clicked last, or null
   */
  public PlanetDelegate getSelectedPlanet() {
    return selected;
  }

  /**
   * Moves the planet pictures on a frame.
   */
  public void handleTick() throws ApplicationError {
    // Repainting is skipped only when a window is given and hidden; with a null window the
    // pictures are always repainted.
    if (window != null && !window.isVisible()) {
      return;
    }
    for (int i = 0; i < rows.length; i++) {
      rows[i].picture.repaint();
    }
  }

  private void select(PlanetRow row) {
    selected = row.planet;
    for (int i = 0; i < rows.length; i++) {
      // Unselected rows get a 1-pixel empty border, as thick as the 1-pixel line border, so rows
      // do not shift when the selection moves.
      rows[i].setBorder(rows[i] == row ? BorderFactory.createLineBorder(SELECTED_COLOR) : BorderFactory.createEmptyBorder(1, 1, 1, 1));
    }
    // The selection and borders change before the listener runs, so they stay even when it throws;
    // validation errors are caught ahead of the general clause to get their own report.
    try {
      if (listener != null) {
        listener.select(row.planet);
      }
    } catch (ValidationError error) {
      MainWindow.getExestingInstance().reportValidationError(error);
    } catch (Exception error) {
      MainWindow.getExestingInstance().reportApplicationError(error);
    }
  }

  /**
   * One planet: its picture, then its name and population.
   */
  private class PlanetRow extends JPanel {
    private PlanetDelegate planet;
    private JPanel picture;

    PlanetRow(final PlanetDelegate planet) {
      super(new BorderLayout(4, 0));
      this.planet = planet;
      setAlignmentX(Component.LEFT_ALIGNMENT);
      setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      picture = new JPanel() {
        @Override
        protected void paintComponent(Graphics g) {
          super.paintComponent(g);
          try {
            // paintComponent cannot throw the checked ApplicationError, so a missing picture is
            // logged and the row is drawn without it.
            ImageUtils.drawImage(this, (Graphics2D) g, planet.getImageForPlanet(), 0, 0, IMAGE_SIZE, IMAGE_SIZE);
          } catch (ApplicationError e) {
            Logger.logError("PlanetList no picture for " + planet.getName(), e);
          }
        }
      };
      picture.setOpaque(false);
      picture.setPreferredSize(new Dimension(IMAGE_SIZE, IMAGE_SIZE));
      add(picture, BorderLayout.WEST);
      add(new MotLabel(planet.getName() + "  " + GameText.populationLabel + " " + Formatter.whole(planet.getPopulation())), BorderLayout.CENTER);
      // Height 42 is the 40-pixel picture plus the 1-pixel border top and bottom, so BoxLayout
      // stretches rows across but not downward.
      setMaximumSize(new Dimension(Integer.MAX_VALUE, IMAGE_SIZE + 2));
      MouseAdapter click = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          select(PlanetRow.this);
        }
      };
      addMouseListener(click);
      picture.addMouseListener(click);
      // Component 1 is the label, added after the picture; all three share one listener so a click
      // anywhere selects this row.
      getComponent(1).addMouseListener(click);
    }
  }
}
