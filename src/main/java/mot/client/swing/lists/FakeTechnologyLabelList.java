/*
 * A list of technologies for display, one per line, drawn by a technology label renderer.
 * Constructors and setContent accept a TechnologyList, an array or a command result, and pass the
 * entries to FakeList as an array with an optional selected entry. Null or empty input clears the
 * content.
 */
package mot.client.swing.lists;

import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.common.command_results.TechnologyListCR;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;

/**
 * Fake list containing a list of TechnologyLabel That are used to render Technology names and img on multiple lines in
 * a readable fashion Use with CellRendererTechnologyLabel for the render of individual lines
 * 
 */
public class FakeTechnologyLabelList extends FakeList {

  public FakeTechnologyLabelList() {
    super();
  }

  public FakeTechnologyLabelList(CellRendererTechnologyLabel cellRenderer) {
    super(cellRenderer);
  }

  public FakeTechnologyLabelList(TechnologyList tech, Technology selected, CellRendererTechnologyLabel cellRenderer) {
    // A null TechnologyList becomes a null array rather than being dereferenced.
    super((tech == null) ? null : tech.getAllAsArray(), selected, cellRenderer);
  }

  public FakeTechnologyLabelList(Technology[] tech, Technology selected, CellRendererTechnologyLabel cellRenderer) {
    super(tech, selected, cellRenderer);
  }

  public FakeTechnologyLabelList(TechnologyBundle[] tech, Technology selected, CellRendererTechnologyLabel cellRenderer) {
    super(tech, selected, cellRenderer);
  }

  public void setContent(TechnologyList technology, Technology selected) {
    if (technology == null || technology.getQuantity() == 0) {
      super.setContent(null, null);
    } else {
      // A non-empty list is reduced to its distinct entries before display.
      super.setContent(technology.getDistinct(), selected);
    }
  }

  public void setContent(TechnologyListCR tech) throws ApplicationError {
    if (tech == null) {
      // The cast picks the array overload inherited from FakeList; a bare null would also match
      // the TechnologyList overload here.
      setContent((Technology[]) null, null);
    } else {
      TechnologyList learntTech = tech.getResultAsList();
      if (learntTech != null && learntTech.getQuantity() != 0) {
        // Unlike the TechnologyList overload, this shows every entry from the result without
        // removing duplicates, and selects none.
        setContent(learntTech.getAllAsArray(), null);
      } else {
        setContent((Technology[]) null, null);
      }
    }
  }

  @Override
  public Technology[] getContent() {
    // Returns the stored content cast to a technology array.
    return (Technology[]) super.getContent();
  }
}
