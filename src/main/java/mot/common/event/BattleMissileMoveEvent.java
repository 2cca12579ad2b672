/*
 * Matches the droid mine move event for missiles: one step from one location to another, with the
 * missiles' state and their target's, sent to the battle view with any events the move caused
 * linked on.
 */
package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.bean.Location;

/**
 * Missiles moved towards their target: where from and to, their own state and their target's.
 */
public class BattleMissileMoveEvent extends LinkedEventBase {

  private String missile;

  private Location from;

  private Location to;

  private CraftState state;

  private CraftState targetState;

  public BattleMissileMoveEvent(String battle,
      String missile,
      Location from,
      Location to,
      CraftState state,
      CraftState targetState) {
    super(battle);
    this.missile = missile;
    this.from = from;
    this.to = to;
    this.state = state;
    this.targetState = targetState;
  }

  public String getMissile() {
    return missile;
  }

  public Location getFrom() {
    return from;
  }

  public Location getTo() {
    return to;
  }

  public CraftState getState() {
    return state;
  }

  public CraftState getTargetState() {
    return targetState;
  }

  @Override
  public String toString() {
    // Logs only the missile name and its path, not the two states.
    return getLinkString() + " missile=" + missile + " from=" + from + " to=" + to;
  }
}
