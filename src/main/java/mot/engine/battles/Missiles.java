package mot.engine.battles;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.Engines;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.event.BattleMissileMoveEF;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.event.MotEventFactory;
import mot.engine.players.Player;
import mot.engine.technology.WeaponInstance;

public class Missiles extends MovingAutamaton {

  /**
   * Leftover damage below one missile's threshold carries over between hits, so smaller hits
   * accumulate.
   */
  private double damage; //persists damage as to convert it into hits.
  /**
   * Factor by which missiles travel faster than the fastest engine
   * of their owner.
   */
  public static final float SPEED_BONUS = 1.5f;

  /**
   * Base damage needed to destroy a missile.
   */
  public static final int DAMAGE_TO_DESTROY_A_MISSILE = 10;
  private static ImageConfig imageConfig = null;

  public Missiles(BattleObject origin, BattleObject target, WeaponInstance weapon, BattleObject launcher) throws ApplicationError {
    super(MotEngine.instance.getNameGenerator().getNextName("Missile"), origin, target, weapon, launcher);
  }

  /**
   * The speed of this missile is determined by the fastest engine the player has
   * and the speed bonus above that.
   * The speed is never less than 250.
   *
   * @return the speed of the missiles.
   */
  @Override
  public int getSpeed() throws ApplicationError {
    int speed = 0;

    Engines engines = getOwner().getEngines();
    if (engines != null && engines.getQuantity() > 0) {
      // The speed is 1.5 times the owner's fastest impulse speed, truncated to an int. For
      // example, an impulse speed of 300 gives 450.
      speed += (int) (engines.getFastestEngine().getImpulseSpeed() * SPEED_BONUS);
    }
    //minimum speed, also used when the owner has no engines
    if (speed < 250) {
      speed = 250;
    }

    return speed;
  }

  @Override
  public double getDamageToDestroy() {
    //the damage of the first weapon is added to the base damage
    WeaponInstance[] weapons = getWeapons();
    if (weapons == null || weapons.length == 0) {
      return DAMAGE_TO_DESTROY_A_MISSILE;
    } else {
      // The first weapon's damage is floored and added to the base of 10. For example, a damage of
      // 4.7 gives 14.
      return Comp.floor((float) weapons[0].getDamage()) + DAMAGE_TO_DESTROY_A_MISSILE;
    }
  }

  @Override
  public WeaponDamage damage(double damage, Player attacker, CraftStateFactory craftStateFactory, LinkedEventFactoryBase linkedEventFactory) throws ApplicationError {
    double missileDamageToDestroy = getDamageToDestroy();
    // The new damage plus the carried-over damage is divided into whole missiles destroyed. For
    // example, with a threshold of 14, a carry of 5 and a hit of 30, 35 destroys 2 missiles and
    // leaves 7.
    int missilesDestroyed = (int) ((this.damage + damage) / missileDamageToDestroy);
    this.damage = (this.damage + damage) % missileDamageToDestroy; //new damage
    int newMissileQty = weapons[0].getQty() - missilesDestroyed;
    // The quantity is clamped at zero so surplus damage cannot make it negative.
    if (newMissileQty < 0) newMissileQty = 0;

    if (Logger.isDebug()) {
      Logger.logDebug("Misssiles.damage() " + getName() + " damage " + damage + " (qty " + weapons[0].getQty() + "=>" + newMissileQty + ")");
    }
    weapons[0].setQty(newMissileQty);
    // The object is destroyed only once its last missile is gone.
    if (newMissileQty == 0) {
      destroy(attacker, getCraftState(), linkedEventFactory);
    }
    return new WeaponDamageGeneric(Formatter.fraction(damage) + " [" + Formatter.fraction(missilesDestroyed) + " " + L.H + "]");
  }

  @Override
  public Size getSize() throws ApplicationError {
    // The image size is loaded once and shared by all missiles through the static field.
    if (imageConfig == null) {
      imageConfig = ImageConfigFactory.getInstance().getImageConfig("Missile");
    }
    Size size = imageConfig.getImageSize();
    return size;
  }


  /**
   * Returns a suitable element name for the XML specification.
   */
  @Override
  protected String getElementName() {
    return "missiles";
  }

  @Override
  public double getDamage() {
    return damage;
  }

  public void setDamage(double damage) {
    this.damage = damage;
  }

  @Override
  protected MotEventFactory getMoveEvent(Location from, Location loc, CraftStateFactory craftStateCloner) {
    return new BattleMissileMoveEF(this, from, loc, craftStateCloner);
  }

}
