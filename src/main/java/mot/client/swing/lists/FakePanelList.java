package mot.client.swing.lists;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/**
 * A list of panels, one under the other. A click on a panel, or on anything in it, is passed to
 * the listener with the panel.
 */
public class FakePanelList extends JPanel {

  private static final Color SELECTED_COLOR = Color.YELLOW;

  private FakePanelListClickListener listener;
  private boolean showSelection;
  private JPanel selected;
  private Border selectedOwnBorder;
  private JScrollPane scrollPane;

  /**
   * @param showSelection when true the panel clicked last is outlined
   */
  public FakePanelList(FakePanelListClickListener listener, boolean showSelection) {
    this.listener = listener;
    this.showSelection = showSelection;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setBackground(FakeList.BACKGROUND);
  }

  /**
   * Replaces the panels shown.
   */
  public void setContent(JPanel[] panels) {
    clear();
    for (int i = 0; panels != null && i < panels.length; i++) {
      final JPanel panel = panels[i];
      panel.setAlignmentX(Component.LEFT_ALIGNMENT);
      // Listeners go on the panel and on each component it holds now; components added to it later
      // do not report clicks.
      listenTo(panel, panel);
      add(panel);
    }
    revalidate();
    repaint();
  }

  public void clear() {
    removeAll();
    // The old panels are gone, so none is outlined any more.
    selected = null;
    revalidate();
    repaint();
  }

  /**
   * The scroll pane holding this list; always the same one.
   */
  public JScrollPane getScrollPane() {
    if (scrollPane == null) {
      scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }
    return scrollPane;
  }

  /**
   * The panel and each component in it report their clicks for the panel.
   */
  private void listenTo(Component component, final JPanel panel) {
    // The panel is outlined before the listener is told.
    component.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        select(panel);
        if (listener != null) {
          listener.click(panel);
        }
      }
    });
    if (component instanceof java.awt.Container) {
      Component[] children = ((java.awt.Container) component).getComponents();
      for (int i = 0; i < children.length; i++) {
        listenTo(children[i], panel);
      }
    }
  }

  private void select(JPanel panel) {
    if (!showSelection) {
      return;
    }
    if (selected != null) {
      // The panel outlined before gets back the border it had.
      selected.setBorder(selectedOwnBorder);
    }
    selected = panel;
    // The panel's own border is kept so it can be put back when another panel is clicked.
    selectedOwnBorder = panel.getBorder();
    selected.setBorder(BorderFactory.createLineBorder(SELECTED_COLOR));
  }
}
