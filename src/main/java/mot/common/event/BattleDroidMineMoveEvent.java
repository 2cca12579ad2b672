/*
 * Describes one step of a droid mine for the battle view: the path from and to, plus the mine's
 * state and its target's so the view can refresh both with the step. Events caused by the move can
 * be linked on through LinkedEventBase.
 */
package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.bean.Location;

/**
 * A droid mine moved towards its target: where from and to, its own state and its target's.
 */
public class BattleDroidMineMoveEvent extends LinkedEventBase {

  private String droidMine;

  private Location from;

  private Location to;

  private CraftState state;

  private CraftState targetState;

  public BattleDroidMineMoveEvent(String battle,
      String droidMine,
      Location from,
      Location to,
      CraftState state,
      CraftState targetState) {
    super(battle);
    this.droidMine = droidMine;
    this.from = from;
    this.to = to;
    this.state = state;
    this.targetState = targetState;
  }

  public String getDroidMine() {
    return droidMine;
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
    // The two states are left out of the logged text; only the mine and its path appear.
    return getLinkString() + " droidMine=" + droidMine + " from=" + from + " to=" + to;
  }
}
