/*
 * Galaxy and battle event marking the end of a named battle, holding the craft destroyed in it as
 * an array and rendering them as readable text.
 */
package mot.common.event;

import mot.common.lang.GameText;

public class BattleEndEvent extends StateUpdateContainerEvent implements BattleEvent {

  private String battle;

  private String[] craftDestroyd;

  public BattleEndEvent() {

  }

  public BattleEndEvent(String battle, String craftDestroyd[]) {
    this.battle = battle;
    setCraftDestroyd(craftDestroyd);
  }

  @Override
  public String getBattle() {
    return battle;
  }

  public void setBattle(String battle) {
    this.battle = battle;
  }

  public String[] getCraftDestroyd() {
    return craftDestroyd;
  }

  public void setCraftDestroyd(String[] craftDestroyd) {
    this.craftDestroyd = craftDestroyd;
  }

  /**
   * Joins the non-null entries with " + ", so {"A", null, "B"} gives "A + B". A null array, an
   * empty array or one holding only nulls gives GameText.NONE.
   */
  public String getCraftDestroydAsString() {
    if (craftDestroyd == null) {
      return GameText.NONE;
    }
    boolean first = true;
    StringBuilder listString = null;
    for (String item : craftDestroyd) {
      if (item == null) {
        continue;
      }
      // The builder is created at the first non-null item, so it stays null when every entry is
      // skipped.
      if (first) {
        first = false;
        listString = new StringBuilder();
      }
      else {
        listString.append(" + ");
      }
      listString.append(item.toString());
    }

    // The length check also maps a lone empty-string entry to NONE.
    return (listString == null || listString.length() == 0) ? GameText.NONE : listString.toString();
  }

  @Override
  public String toString() {
    return "EndBattleEvent: battle=" + battle + " [" + getStateString() + "]";
  }

  @Override
  public boolean isGalaxyEvent() {
    return true;
  }

  @Override
  public boolean isBattleEvent() {
    return true;
  }
}
