package mot.common.event;

import java.io.Serializable;

import mot.common.bean.CraftState;
import mot.common.bean.Damage;
import mot.common.bean.Location;

/**
 * A weapon fired and hit: the source and target with their states before and after, the damage
 * done, the texts shown over each, and any details the animation needs (wreckage, a space
 * distortion, a troop battle). A reverse animation runs from the target back to the source, as
 * for a shield drain. Effects passed on to others (drained shield given to an ally) are linked to
 * it.
 */
public class BattleWeaponFireEvent extends LinkedEventBase {

  private String source;

  private String target;

  private String weapon;

  private Damage damage;

  private boolean reverseAnimation;

  /**
   * The source's states are kept as fields; the target's live inside damage.
   */
  private CraftState oldSourceState;

  private CraftState newSourceState;

  private String sourceDescription;

  private String animationConfigNameSuffix;

  /**
   * Must be Serializable, because it crosses the connection inside the event.
   */
  private Serializable data;

  /**
   * The damage, shieldBlockedDamage, destroyed, targetLocation, target state and targetDescription
   * arguments are not kept as fields; they are folded into one Damage. Damage takes
   * targetDescription first, though this constructor takes it near the end, so mind the order when
   * editing either signature.
   */
  public BattleWeaponFireEvent(String battle,
      String source,
      String target,
      String weapon,
      double damage,
      double shieldBlockedDamage,
      boolean destroyed,
      Location targetLocation,
      boolean reverseAnimation,
      CraftState oldSourceState,
      CraftState newSourceState,
      CraftState oldTargetState,
      CraftState newTargetState,
      String sourceDescription,
      String targetDescription,
      String animationConfigNameSuffix,
      Serializable data) {
    super(battle);
    this.source = source;
    this.target = target;
    this.weapon = weapon;
    // Every target getter below reads from this Damage, so it must be built before any of them is
    // used.
    this.damage = new Damage(targetDescription, damage, shieldBlockedDamage, destroyed, targetLocation, oldTargetState,
        newTargetState);
    this.reverseAnimation = reverseAnimation;
    this.oldSourceState = oldSourceState;
    this.newSourceState = newSourceState;
    this.sourceDescription = sourceDescription;
    this.animationConfigNameSuffix = animationConfigNameSuffix;
    this.data = data;
  }

  public String getSource() {
    return source;
  }

  public String getTarget() {
    return target;
  }

  public String getWeapon() {
    return weapon;
  }

  public Damage getDamage() {
    return damage;
  }

  public boolean isReverseAnimation() {
    return reverseAnimation;
  }

  public CraftState getOldSourceState() {
    return oldSourceState;
  }

  public CraftState getNewSourceState() {
    return newSourceState;
  }

  public CraftState getOldTargetState() {
    return damage.getOldTargetState();
  }

  public CraftState getNewTargetState() {
    return damage.getNewTargetState();
  }

  /**
   * Where the source fired from: the location of its old state, or defaultLocation when the event
   * carries no source state.
   */
  public Location getSourceLocation(Location defaultLocation) {
    if (oldSourceState == null || oldSourceState.getLocation() == null) {
      return defaultLocation;
    }
    return oldSourceState.getLocation();
  }

  /**
   * Where the shot struck: the target location of the damage, else the location of the target's
   * old state, else defaultLocation.
   */
  public Location getTargetLocation(Location defaultLocation) {
    // A location set on the damage wins over the one in the target's old state.
    if (damage.getTargetLocation() != null) {
      return damage.getTargetLocation();
    }
    CraftState oldTargetState = damage.getOldTargetState();
    // Both null cases fall back: no old state, or a state without a location.
    if (oldTargetState == null || oldTargetState.getLocation() == null) {
      return defaultLocation;
    }
    return oldTargetState.getLocation();
  }

  /**
   * The text shown over the source, or null for none.
   */
  public String getSourceDescription() {
    return sourceDescription;
  }

  /**
   * The text shown over the target, or null for none.
   */
  public String getTargetDescription() {
    return damage.getTargetDescription();
  }

  /**
   * Appended to the weapon's animation configuration name to pick a variant of the animation.
   */
  public String getAnimationConfigNameSuffix() {
    return animationConfigNameSuffix;
  }

  /**
   * Extra details for the animation, or null.
   */
  public Serializable getData() {
    return data;
  }

  @Override
  public String toString() {
    // Appends the Damage's own text; the source states, descriptions, suffix and data are left
    // out.
    return getLinkString() + " source=" + source + " target=" + target + " weapon=" + weapon + " " + damage;
  }
}
