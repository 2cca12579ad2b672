/*
 * Sums a player's resource bonuses into PlayerResources fields: each owned planet's resource, the
 * research bonus of owned black holes, and resources received through trade agreements, all during
 * construction. contains works backwards from those totals, treating a resource as held when its
 * matching bonus is positive. getRandomResourceExcluding uses contains to pick a resource this
 * player has that another cache lacks.
 */
package mot.engine.players;

import java.util.ArrayList;

import mot.common.bean.PlayerResources;
import mot.common.resources.Resource;
import mot.common.resources.Resources;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.relations.TradeAgreementTreaty;

/**
 * Records a resource & bonuses that may not have the source planet.
 */
public class PlayerResourceCache extends PlayerResources {

  /**
   * A null planet array ends construction early, so black holes and trade agreements are not
   * counted in that case.
   */
  public PlayerResourceCache(Player owner) throws ApplicationError {

    Planet planets[] = owner.getPlanets();
    if (planets == null)
      return;

    for (int i = 0; i < planets.length; i++) {
      if (planets[i].getResource() != null) {
        applyResourceBonuses(planets[i].getResource());
      }
    }

    // Add any black holes
    BlackHole holes[] = MotEngine.instance.getStellarObjects().getBlackHoles();
    if (holes != null) {
      for (int i = 0; i < holes.length; i++) {
        if (holes[i].isOwnedBy(owner)) {
          researchBonus += holes[i].getResearchBonus();
          // Infinite range needs both the hole's space-jump ability and the owner's extended space
          // jump.
          if (holes[i].isSpaceJumpAbility() && owner.hasExtendedSpaceJump()) {
            setInfinateRangeAbility(true);
          }
        }
      }
    }

    // Add any resources from trader agreements
    TradeAgreementTreaty agreements[] = MotEngine.instance.getRelationsNotNull().getTraderAgreementsWith(owner);
    if (agreements != null) {
      for (int i = 0; i < agreements.length; i++) {
        Resource resource = agreements[i].getResourceRecieved(owner);
        if (resource != null) {
          applyResourceBonuses(resource);
        }
      }
    }
  }

  /**
   * Adds the six combat and stealth bonuses; the research bonus comes only from black holes.
   */
  private void applyResourceBonuses(Resource resource) {
    if (resource == null)
      return;

    psiBonus += resource.getPsiBonus();
    cloakBonus += resource.getCloakBonus();
    speedBonus += resource.getSpeedBonus();
    damageBonus += resource.getDamageBonus();
    maxDamageBonus += resource.getMaxDamageBonus();
    shieldBonus += resource.getShieldBonus();
  }

  /**
   * For example, if this cache has damage and speed bonuses and exclude has a speed bonus, the
   * list holds only antiMatter. A null exclude filters nothing.
   */
  public Resource getRandomResourceExcluding(PlayerResourceCache exclude) {
    ArrayList list = new ArrayList();

    if (contains(Resources.antiMatter) && (exclude == null || !exclude.contains(Resources.antiMatter))) {
      list.add(Resources.antiMatter);
    }
    if (contains(Resources.cloakPalm) && (exclude == null || !exclude.contains(Resources.cloakPalm))) {
      list.add(Resources.cloakPalm);
    }
    if (contains(Resources.psiFungus) && (exclude == null || !exclude.contains(Resources.psiFungus))) {
      list.add(Resources.psiFungus);
    }
    if (contains(Resources.tritanOre) && (exclude == null || !exclude.contains(Resources.tritanOre))) {
      list.add(Resources.tritanOre);
    }
    if (contains(Resources.warpCrystal) && (exclude == null || !exclude.contains(Resources.warpCrystal))) {
      list.add(Resources.warpCrystal);
    }
    if (contains(Resources.energySpores) && (exclude == null || !exclude.contains(Resources.energySpores))) {
      list.add(Resources.energySpores);
    }
    return (Resource) Utils.random(list);
  }

  /**
   * A resource whose matching bonus totals zero or less counts as absent, and each resource is
   * tested against exactly one bonus field.
   */
  public boolean contains(Resource resource) {
    if (getDamageBonus() > 0 && Comp.same(resource, Resources.antiMatter)) {
      return true;

    } else if (getCloakBonus() > 0 && Comp.same(resource, Resources.cloakPalm)) {
      return true;

    } else if (getPsiBonus() > 0 && Comp.same(resource, Resources.psiFungus)) {
      return true;

    } else if (getMaxDamageBonus() > 0 && Comp.same(resource, Resources.tritanOre)) {
      return true;

    } else if (getSpeedBonus() > 0 && Comp.same(resource, Resources.warpCrystal)) {
      return true;

    } else if (getShieldBonus() > 0 && Comp.same(resource, Resources.energySpores)) {
      return true;
    }
    return false;
  }

}
