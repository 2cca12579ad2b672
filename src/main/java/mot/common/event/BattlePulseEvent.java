package mot.common.event;

import mot.common.bean.CraftState;

/**
 * A pulse weapon fired: the source's state before and after. The damage it did is linked to it.
 */
public class BattlePulseEvent extends LinkedEventBase {

  /**
   * Only the source's states travel here; the damage to each object hit comes as a linked event.
   */
  private String source;

  private CraftState oldState;

  private CraftState newState;

  public BattlePulseEvent(String battle, String source, CraftState oldState, CraftState newState) {
    super(battle);
    this.source = source;
    this.oldState = oldState;
    this.newState = newState;
  }

  public String getSource() {
    return source;
  }

  public CraftState getOldState() {
    return oldState;
  }

  public CraftState getNewState() {
    return newState;
  }

  @Override
  public String toString() {
    // Logs the source alone.
    return getLinkString() + " source=" + source;
  }
}
