package mot.common.event;

import mot.common.vo.ValueObject;
import mot.common.vo.ValueObjectList;

/**
 * An event that brings state updates with it; the client applies them to its cache before it
 * handles the event. On its own it is a plain galaxy state update.
 */
public class StateUpdateContainerEvent implements MotEvent, StateContainer {

  // Created on the first update, so events without state stay small on the wire.
  private ValueObjectList stateUpdates;

  /**
   * Starts with no list. Every add call creates one.
   */
  public StateUpdateContainerEvent() {

  }

  /**
   * A null update is ignored.
   */
  public void addStateUpdate(ValueObject stateUpdate) {
    getStateUpdateList().addStateUpdate(stateUpdate);
  }

  /**
   * Null entries, and a null array, are ignored.
   */
  public void addStateUpdate(ValueObject[] stateUpdates) {
    getStateUpdateList().addStateUpdate(stateUpdates);
  }

  public void addStateUpdate(ValueObjectList stateUpdates) {
    getStateUpdateList().addStateUpdate(stateUpdates);
  }

  /**
   * Any add call creates the list, even when every update passed in is ignored. From then on the
   * getters read through the list instead of returning null or "".
   */
  private ValueObjectList getStateUpdateList() {
    if (stateUpdates == null) {
      stateUpdates = new ValueObjectList();
    }
    return stateUpdates;
  }

  @Override
  public ValueObject[] getStateUpdates() {
    // Null until the first add call, so callers must handle null as well as whatever the list
    // returns.
    return stateUpdates == null ? null : stateUpdates.getStateUpdates();
  }

  /**
   * The updates as a comma separated list for logging; empty when there are none.
   */
  public String getStateString() {
    return stateUpdates == null ? "" : stateUpdates.toString();
  }

  @Override
  public String toString() {
    return "StateUpdateContainerEvent: [" + getStateString() + "]";
  }

  @Override
  public boolean isGalaxyEvent() {
    return true;
  }

  @Override
  public boolean isBattleEvent() {
    return false;
  }
}
