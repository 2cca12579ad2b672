package mot.client.swing.lists;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;

/**
 * A list of technologies to pick one from.
 */
public class TechList extends JList {

  private boolean sortByCostToResearch;
  private JScrollPane scrollPane;

  /**
   * @param technologies the technologies shown, may be null
   * @param selected the one selected at first, may be null
   * @param renderer draws each technology; null shows its type and name
   * @param sortByCostToResearch true to show the cheapest to research first, else in list order
   */
  public TechList(TechnologyList technologies, Technology selected, ListCellRenderer renderer, boolean sortByCostToResearch) {
    this.sortByCostToResearch = sortByCostToResearch;
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setCellRenderer(renderer == null ? new TechnologyNameRenderer() : renderer);
    update(technologies);
    // Passing true scrolls the list so that the selection shows.
    if (selected != null) {
      setSelectedValue(selected, true);
    }
  }

  /**
   * Shows the technologies of the list in place of those shown; the selection is kept when the
   * technology is still there.
   */
  public void update(TechnologyList technologies) {
    // The selection is read before the data is replaced, since setListData clears it.
    Object selected = getSelectedValue();
    setListData(technologies == null ? new Technology[0] : technologies.getAllAsArray(sortByCostToResearch));
    if (selected != null) {
      // The match uses equals; when the technology is gone, nothing is selected.
      setSelectedValue(selected, true);
    }
  }

  /**
   * @return the technology selected, or null
   */
  public Technology getSelectedTech() {
    return (Technology) getSelectedValue();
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
   * Shows a technology as its type and name.
   */
  static class TechnologyNameRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      // Anything that is not a technology, null for instance, is passed on unchanged.
      Object text = (value instanceof Technology) ? ((Technology) value).getFullNameSpaceSeperated() : value;
      return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
  }
}
