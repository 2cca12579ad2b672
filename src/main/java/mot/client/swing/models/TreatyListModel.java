/*
 * A Swing list model of a player's treaties. Depending on the verbose flag, set once at
 * construction, each treaty string is added as it is or replaced by its longer description.
 */
package mot.client.swing.models;

import javax.swing.DefaultListModel;

import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

/**
 * List model to display all treaties a player is party to.
 * 
 */
public class TreatyListModel extends DefaultListModel {

  private boolean verbose;

  public TreatyListModel(boolean verbose) {
    this.verbose = verbose;
  }

  public TreatyListModel(boolean verbose, String[] treaties) throws ApplicationError {
    this.verbose = verbose;
    update(treaties);
  }

  public void update(String[] treaties) throws ApplicationError {
    // Clears the model first, so each update replaces the list. A null array leaves it empty.
    removeAllElements();
    if (treaties != null) {
      for (int i = 0; i < treaties.length; i++) {
        if (verbose) {
          addTreaty(treaties[i]);
        } else {
          addElement(treaties[i]);
        }
      }
    }
  }

  /**
   * Matches the treaty against six known types with Comp.same and adds the matching description.
   * An unknown treaty string adds nothing. The fifth and sixth types are tested in a separate
   * chain after the first four.
   */
  public void addTreaty(String treaty) {
    if (Comp.same(GameText.firstTreatyType, treaty)) {
      addElement(GameText.firstTreatyTypeDescription);
    } else if (Comp.same(GameText.secondTreatyType, treaty)) {
      addElement(GameText.secondTreatyTypeDescription);
    } else if (Comp.same(GameText.thirdTreatyType, treaty)) {
      addElement(GameText.thirdTreatyTypeDescription);
    } else if (Comp.same(GameText.fourthTreatyType, treaty)) {
      addElement(GameText.fourthTreatyTypeDescription);
    }

    if (Comp.same(GameText.fifthTreatyType, treaty)) {
      addElement(GameText.fifthTreatyTypeDescription);
    } else if (Comp.same(GameText.sixthTreatyType, treaty)) {
      addElement(GameText.sixthTreatyTypeDescription);
    }
  }
}
