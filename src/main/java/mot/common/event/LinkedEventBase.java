package mot.common.event;

import java.util.ArrayList;

/**
 * An event of a battle turn that carries the events it caused, in the order they happened (the
 * damage of a ring, the missile that moved during a turn). The client plays them as part of this
 * event.
 */
public abstract class LinkedEventBase extends StateUpdateContainerEvent implements BattleEvent {

  private String battle;

  /**
   * Created on the first link, so null means no links; it is never an empty list.
   */
  private ArrayList<MotEvent> linkedEvents;

  protected LinkedEventBase(String battle) {
    this.battle = battle;
  }

  @Override
  public String getBattle() {
    return battle;
  }

  /**
   * Appends an event; null (an event the player is not shown) is ignored.
   */
  public void link(MotEvent event) {
    if (event == null) {
      return;
    }
    // Lazy creation keeps events that link nothing free of an empty list when serialized.
    if (linkedEvents == null) {
      linkedEvents = new ArrayList<MotEvent>();
    }
    linkedEvents.add(event);
  }

  /**
   * The linked events in link order, or null when there are none.
   */
  public MotEvent[] getLinkedEvents() {
    if (linkedEvents == null) {
      return null;
    }
    // A fresh array, so callers cannot change the list through it; the events themselves are
    // shared.
    return linkedEvents.toArray(new MotEvent[linkedEvents.size()]);
  }

  /**
   * The class name, battle and number of linked events, for the toString of subclasses.
   */
  protected String getLinkString() {
    // The linked count is left out when nothing has been linked.
    return getClass().getSimpleName() + ": battle=" + battle
        + (linkedEvents == null ? "" : " linked=" + linkedEvents.size());
  }

  @Override
  public boolean isGalaxyEvent() {
    return false;
  }

  @Override
  public boolean isBattleEvent() {
    return true;
  }
}
