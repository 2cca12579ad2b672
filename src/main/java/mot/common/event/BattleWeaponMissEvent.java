/*
 * Records a miss for the battle view with plain locations rather than craft states; the direction
 * lets the view aim the shot. The weapon is kept by name and looked up only when getWeapon is
 * called, and linked events come from LinkedEventBase.
 */
package mot.common.event;

import mot.common.bean.Location;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;

/**
 * A weapon fired and missed: where and which way the source faced, and where the target was.
 */
public class BattleWeaponMissEvent extends LinkedEventBase {

  private String source;

  private String target;

  private String weaponName;

  private Location sourceLocation;

  /**
   * An int facing stored with no range check, in whatever units the caller used.
   */
  private int sourceDirection;

  private Location targetLocation;

  public BattleWeaponMissEvent(String battle,
      String source,
      String target,
      String weaponName,
      Location sourceLocation,
      int sourceDirection,
      Location targetLocation) {
    super(battle);
    this.source = source;
    this.target = target;
    this.weaponName = weaponName;
    this.sourceLocation = sourceLocation;
    this.sourceDirection = sourceDirection;
    this.targetLocation = targetLocation;
  }

  public String getSource() {
    return source;
  }

  public String getTarget() {
    return target;
  }

  public String getWeaponName() {
    return weaponName;
  }

  /**
   * The weapon technology named by the event.
   */
  public Weapon getWeapon() throws ApplicationError {
    // Looks the weapon up on each call instead of holding it, so any ApplicationError from the
    // lookup surfaces here, not when the event is built.
    return Technologies.getWeapon(weaponName);
  }

  public Location getSourceLocation() {
    return sourceLocation;
  }

  public int getSourceDirection() {
    return sourceDirection;
  }

  public Location getTargetLocation() {
    return targetLocation;
  }

  @Override
  public String toString() {
    return getLinkString() + " source=" + source + " target=" + target + " weapon=" + weaponName;
  }
}
