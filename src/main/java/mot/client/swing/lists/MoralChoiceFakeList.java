/*
 * A list of moral choice texts, drawn by a moral choice renderer, with a fixed header text and
 * nothing selected.
 */
package mot.client.swing.lists;

import mot.client.swing.renderers.CellRendererMoralChoice;
import mot.common.lang.GameText;
import mot.common.morals.MoralChoiceList;

/**
 * Fake list containing text of moral choices
 * 
 */
public class MoralChoiceFakeList extends FakeList {

  public MoralChoiceFakeList(MoralChoiceList moralChoices) {
    // A null choice list gives null content instead of being dereferenced.
    super((moralChoices == null) ? null : moralChoices.getAllAsArray(), null, new CellRendererMoralChoice());
  }

  @Override
  protected String getHeaderText() {
    return GameText.moralChoiceListHeader;
  }
}
