package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.bean.Location;

/**
 * A ring of damage spreading from a location (a mine going off, a burst weapon). The damage
 * and destruction of each object it hits are linked to it.
 */
public class BattleDamageRingEvent extends LinkedEventBase {

  private String source;

  /**
   * These states belong to the source; each object the ring hits has its own damage in the linked
   * events.
   */
  private CraftState oldState;

  private CraftState newState;

  private Location location;

  /**
   * A whole number here, while the weapon fire event takes its damage as a double.
   */
  private int damage;

  private String weapon;

  public BattleDamageRingEvent(String battle,
      String source,
      CraftState oldState,
      CraftState newState,
      Location location,
      int damage,
      String weapon) {
    super(battle);
    this.source = source;
    this.oldState = oldState;
    this.newState = newState;
    this.location = location;
    this.damage = damage;
    this.weapon = weapon;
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

  public Location getLocation() {
    return location;
  }

  public int getDamage() {
    return damage;
  }

  public String getWeapon() {
    return weapon;
  }

  @Override
  public String toString() {
    // Logs location, damage and weapon, but neither state.
    return getLinkString()
        + " source=" + source
        + " location=" + location
        + " damage=" + damage
        + " weapon=" + weapon;
  }
}
