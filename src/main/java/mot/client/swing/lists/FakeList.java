package mot.client.swing.lists;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

import mot.client.swing.common.MotLabel;
import mot.common.util.Comp;

/**
 * A panel that looks like a list: one row per entry, top to bottom. Unlike a JList its rows are
 * real components, so buttons and labels in them take clicks. An entry that is itself a
 * component is shown as it is; any other entry is drawn by the renderer, which is told whether
 * the entry is the selected one.
 */
public class FakeList extends JPanel {

  /**
   * The colours of the game's lists: light text on black, as the messages under the map; the
   * selected row as the game lights a button under the mouse.
   */
  public static final Color BACKGROUND = Color.BLACK;
  public static final Color SELECTION_BACKGROUND = new Color(70, 70, 110);

  private ListCellRenderer renderer;
  private Object[] content;
  private Object selection;
  private JScrollPane scrollPane;
  /**
   * Handed to the renderer, which reads its colours; it never holds the entries.
   */
  private JList colours = new JList();

  public FakeList() {
    this(null, null, null);
  }

  public FakeList(ListCellRenderer renderer) {
    this(null, null, renderer);
  }

  public FakeList(Object[] content, Object selected, ListCellRenderer renderer) {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setBackground(BACKGROUND);
    colours.setSelectionBackground(SELECTION_BACKGROUND);
    this.renderer = renderer;
    setContent(content, selected);
  }

  /**
   * The heading shown above the rows, or null for none.
   */
  protected String getHeaderText() {
    return null;
  }

  public void setRenderer(ListCellRenderer renderer) {
    this.renderer = renderer;
    rebuild();
  }

  /**
   * Shows the entries, marking the selected one; null or an empty array leaves the list empty.
   */
  public void setContent(Object[] content, Object selected) {
    // An empty array is kept as null, so getContent returns null for both.
    this.content = (content == null || content.length == 0) ? null : content;
    this.selection = selected;
    rebuild();
  }

  /**
   * Shows a single component, a message for instance, in place of the entries.
   */
  public void setContent(JComponent component) {
    // The component is shown as it is, since components are never passed to the renderer.
    content = new Object[] { component };
    selection = null;
    rebuild();
  }

  public void clearContent() {
    setContent(null, null);
  }

  /**
   * @return the entries shown, or null when there are none
   */
  public Object[] getContent() {
    return content;
  }

  public Object getSelection() {
    return selection;
  }

  /**
   * Marks the entry, or none for null, and draws the rows again.
   */
  public void setSelection(Object selection) {
    this.selection = selection;
    rebuild();
  }

  /**
   * The scroll pane holding this list; always the same one.
   */
  public JScrollPane getScrollPane() {
    if (scrollPane == null) {
      // Made on the first call; this list then sits in that pane.
      scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }
    return scrollPane;
  }

  private void rebuild() {
    // Every row is built again, so the header and the selection mark are always current.
    removeAll();
    String header = getHeaderText();
    if (header != null) {
      add(align(new MotLabel(header, 2, true)));
    }
    for (int i = 0; content != null && i < content.length; i++) {
      Object entry = content[i];
      Component row;
      if (entry instanceof Component) {
        row = (Component) entry;
      } else if (renderer != null) {
        // The selection is matched with Comp.same, and a null entry is never marked; no row is
        // drawn as having focus.
        row = renderer.getListCellRendererComponent(colours, entry, i, entry != null && Comp.same(entry, selection), false);
      } else {
        // Without a renderer an entry is shown as its string, "null" for a null entry.
        row = new JLabel(String.valueOf(entry));
      }
      add(align(row));
    }
    // The rows have changed, so the panel must lay out and paint again.
    revalidate();
    repaint();
  }

  private static Component align(Component component) {
    // BoxLayout places rows by their X alignment; all at the left keeps them flush with the left
    // edge.
    if (component instanceof JComponent) {
      ((JComponent) component).setAlignmentX(Component.LEFT_ALIGNMENT);
    }
    return component;
  }
}
