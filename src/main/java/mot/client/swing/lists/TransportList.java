/*
 * Shows the transports as a column of labels, one per transport, reading name, load over capacity
 * and task, e.g. a transport "T1" carrying 3 of 10 with no task reads "T1  3/10"; a null or empty
 * array shows a single "None" label.
 */
package mot.client.swing.lists;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import mot.client.deligates.TransportDelegate;
import mot.client.swing.common.MotLabel;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

/**
 * The transports in one place, a line each: name, load and task.
 */
public class TransportList extends JPanel {

  public TransportList() {
    setOpaque(false);
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    showNone();
  }

  /**
   * Shows the transports; null or none shows "None".
   */
  public void setContent(TransportDelegate[] transports) throws ApplicationError {
    // Clears the old lines, including any "None" label, before adding the new ones.
    removeAll();
    if (transports == null || transports.length == 0) {
      showNone();
    } else {
      for (int i = 0; i < transports.length; i++) {
        TransportDelegate transport = transports[i];
        String task = transport.getTaskDescription();
        MotLabel line = new MotLabel(transport.getName() + "  " + transport.getQty() + "/" + transport.getMaxQty()
            + (task == null ? "" : "  " + task));
        line.setAlignmentX(Component.LEFT_ALIGNMENT);
        add(line);
      }
    }
    // The children changed after the panel may already be shown, so layout and painting are
    // redone.
    revalidate();
    repaint();
  }

  private void showNone() {
    MotLabel none = new MotLabel(L.noneLabel);
    none.setAlignmentX(Component.LEFT_ALIGNMENT);
    add(none);
  }
}
