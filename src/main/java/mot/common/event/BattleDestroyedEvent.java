package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.bean.Location;

/**
 * A battle object has been destroyed: its state before the fatal blow, and whether it was only a
 * hologram.
 */
public class BattleDestroyedEvent extends LinkedEventBase {

  private String target;

  private CraftState oldState;

  /**
   * True when the object destroyed was only a hologram.
   */
  private boolean hologram;

  public BattleDestroyedEvent(String battle, String target, CraftState oldState, boolean hologram) {
    super(battle);
    this.target = target;
    this.oldState = oldState;
    this.hologram = hologram;
  }

  public String getTarget() {
    return target;
  }

  public CraftState getOldState() {
    return oldState;
  }

  public boolean isHologram() {
    return hologram;
  }

  /**
   * Where the object was destroyed: the location of its old state, or defaultLocation when the
   * event carries no state.
   */
  public Location getLocation(Location defaultLocation) {
    // Two cases fall back: no old state at all, or a state with no location. The fallback may
    // itself be null.
    if (oldState == null || oldState.getLocation() == null) {
      return defaultLocation;
    }
    return oldState.getLocation();
  }

  @Override
  public String toString() {
    return getLinkString() + " target=" + target + " hologram=" + hologram;
  }
}
