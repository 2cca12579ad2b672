package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.bean.Damage;

/**
 * Damage done to a battle object by something other than a weapon aimed at it (a ring, a pulse,
 * asteroids). The target's states and the text to show come from the damage.
 */
public class BattleDamageEvent extends LinkedEventBase {

  /**
   * The object hit, by name; the damage value holds its states, its text and whether it was
   * destroyed.
   */
  private String target;

  private Damage damage;

  public BattleDamageEvent(String battle, String target, Damage damage) {
    super(battle);
    this.target = target;
    this.damage = damage;
  }

  public String getTarget() {
    return target;
  }

  public Damage getDamage() {
    return damage;
  }

  /**
   * These getters read through to damage, so with a null damage each one throws
   * NullPointerException.
   */
  public CraftState getOldTargetState() {
    return damage.getOldTargetState();
  }

  public CraftState getNewTargetState() {
    return damage.getNewTargetState();
  }

  public String getTargetDescription() {
    return damage.getTargetDescription();
  }

  public boolean getDestroyed() {
    return damage.getDestroyed();
  }

  @Override
  public String toString() {
    return getLinkString() + " target=" + target + " " + damage;
  }
}
