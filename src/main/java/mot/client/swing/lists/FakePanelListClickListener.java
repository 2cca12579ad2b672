package mot.client.swing.lists;

import javax.swing.JPanel;

/**
 * Told which row of a FakePanelList was clicked.
 */
public interface FakePanelListClickListener {

  /**
   * Gets the row panel, even when a component inside it was clicked.
   */
  void click(JPanel panel);

}
