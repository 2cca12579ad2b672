/*
 * Runs a bombardment of one planet by a set of crafts. Crafts are gathered without duplicates,
 * then run() records the planet's population, factories, mining station and the trade routes of
 * its solar system, applies every weapon of every craft as scaled damage through a BattlePlanet
 * wrapper, and removes those trade routes. It then sends a PlanetBombardedEF with the losses to
 * the planet owner and to the owner of the last craft. State updates are attached to an event only
 * when its receiver is a UserPlayer.
 */
package mot.engine.battles;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.SolarSystemVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.crafts.Craft;
import mot.engine.crafts.WeaponBays;
import mot.engine.event.PlanetBombardedEF;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRoute;
import mot.engine.planets.TradeRoutes;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * This class represents a bombardment of a planet from space by one or
 * more crafts.
 */
public class Bombardment {

  /**
   * Multiplier applied to the weapon damage of the bombarding crafts.
   */
  public static final int DAMAGE_FACTOR = 10;

  /**
   * Wrapper through which all damage is applied; the losses are read back from the Planet it
   * wraps.
   */
  private BattlePlanet bpl;
  private ArrayList crafts;

  /**
   * Constructor for multiple crafts involved in the bombardment.
   */
  public Bombardment(Planet planet, Craft[] bombers) throws ApplicationError {
    crafts = new ArrayList();
    bpl = new BattlePlanet(planet, null);
    add(bombers);
  }

  /**
   * Constructor given just one craft.
   */
  public Bombardment(Planet planet, Craft craft) throws ApplicationError {
    crafts = new ArrayList();
    bpl = new BattlePlanet(planet, null);
    // The list is new and empty here, so the duplicate check in add() is not needed.
    crafts.add(craft);
  }

  /**
   * Add other bombardier crafts to this bombardment.
   */
  public void add(Craft[] bombers) {
    for (int i = 0; i < bombers.length; i++) {
      add(bombers[i]);
    }
  }

  /**
   * Add another bombardier craft to this bombardment.
   */
  public void add(Craft bomber) {
    // The check uses the list's contains, so equal crafts count as duplicates; without it a craft
    // added twice would fire its weapons twice in run().
    if (!crafts.contains(bomber)) { //avoid duplicates
      crafts.add(bomber);
    }
  }


  /**
   * Run the bombardment: damage the planet, remove the trade routes of its
   * solar system and inform the planet owner and the attacker.
   */
  public void run() throws ApplicationError {
    if (Logger.isDebug()) Logger.logDebug("Bombardment.run() planet=" + bpl.getName());


    //lets figure out information for stateUpdate AMEF
    SolarSystem sysRef = bpl.getPlanet().getSolarSystem();
    TradeRoutes trades = MotEngine.instance.getTradeRoutes();
    // Gathered before the routes are removed further down, so the list reflects the routes as they
    // stood before the bombardment.
    Planet[] planetsEffectedBySolarSystemTradeRoutes = trades.getAllPlanetsEffectedByTradeRoutesIn(sysRef);
    //the trade routes of the bombarded solar system get invalidated
    TradeRoute[] routesInvalidatedByBombardment = MotEngine.instance.getTradeRoutes().getTradeRoutes(sysRef);
    // Read before the damage loop, so the events can refer to the mining station's planet as it
    // was before the attack.
    OrbitalReference miningStationBefore = bpl.getPlanet().getMiningStation();
    double qtyPopBefore = bpl.getPlanet().getPopulation();
    double qtyFactoriesBefore = bpl.getPlanet().getQtyFactories();
    Player planetOwner = bpl.getOwner();
    // After the loop this holds the owner of the last craft iterated, and it stays null if no
    // crafts were added.
    Player craftOwner = null;

    Craft craft;
    for (Iterator it = crafts.iterator(); it.hasNext();) {
      craft = (Craft) it.next();
      craftOwner = craft.getOwner();
      WeaponBays weaponBays = craft.getWeaponBays();
      if (weaponBays != null) {
        Weapon[] craftWeapons = weaponBays.getAllWeapons();
        // A craft without weapon bays or without weapons adds no damage and is skipped.
        for (int i = 0; craftWeapons != null && i < craftWeapons.length; i++) {
          double craftWeaponDamage = craftWeapons[i].getDamage();
          // Each weapon in the array hits once; for example, a weapon with damage 3 deals 3 * 10 =
          // 30 to the planet.
          bpl.damage(craftWeaponDamage * DAMAGE_FACTOR, craftOwner, bpl.getCraftState(), null);
        }
      }
    }

    // Losses are before minus after; for example, a population of 100 that drops to 82 gives 18
    // lost.
    double qtyPopLosed = qtyPopBefore - bpl.getPlanet().getPopulation();
    double qtyFactoriesLosed = qtyFactoriesBefore - bpl.getPlanet().getQtyFactories();

    //invalidate trade routes
    if (routesInvalidatedByBombardment != null) {
      for (int i = 0; i < routesInvalidatedByBombardment.length; i++) {
        trades.remove(routesInvalidatedByBombardment[i]);
      }
    }

    //tell the planet owner he is under attack
    PlanetBombardedEF amefDefender = new PlanetBombardedEF(bpl.getPlanet(), qtyPopLosed, qtyFactoriesLosed);
    // Only user players get the solar system, planet and trade route state updates; any other
    // owner gets the event with just the losses.
    if (planetOwner instanceof UserPlayer) {
      SolarSystemVOAdapter sys = new SolarSystemVOAdapter(bpl.getPlanet().getSolarSystem(), planetOwner);
      amefDefender.addStateUpdate(sys);

      PlanetVOAdapter pla = new PlanetVOAdapter(bpl.getPlanet(), planetOwner);
      amefDefender.addStateUpdate(pla);

      // The mining station's planet may be in another solar system, so both its system and its
      // planet are sent as well.
      if (miningStationBefore != null && miningStationBefore.getPlanet() != null) {
        SolarSystemVOAdapter msSys = new SolarSystemVOAdapter(miningStationBefore.getPlanet().getSolarSystem(), planetOwner);
        amefDefender.addStateUpdate(msSys);
        PlanetVOAdapter msPla = new PlanetVOAdapter(miningStationBefore.getPlanet(), planetOwner);
        amefDefender.addStateUpdate(msPla);
      }

      //now add trade routes
      if (planetsEffectedBySolarSystemTradeRoutes != null) {
        amefDefender.addStateUpdate(EngineVoFactory.getPlanets(planetsEffectedBySolarSystemTradeRoutes, planetOwner));
      }

      if (routesInvalidatedByBombardment != null) {
        amefDefender.addStateUpdate(EngineVoFactory.getInvalidTradeRoutes(routesInvalidatedByBombardment));
      }
    }

    //now update attacker of his attack on the planet, using the owner of
    //  the last craft
    PlanetBombardedEF amefAttacker = new PlanetBombardedEF(bpl.getPlanet(), qtyPopLosed, qtyFactoriesLosed);
    // Same updates as for the defender, but each view is built for the attacker.
    if (craftOwner instanceof UserPlayer) {
      SolarSystemVOAdapter sys = new SolarSystemVOAdapter(bpl.getPlanet().getSolarSystem(), craftOwner);
      amefAttacker.addStateUpdate(sys);

      PlanetVOAdapter pla = new PlanetVOAdapter(bpl.getPlanet(), craftOwner);
      amefAttacker.addStateUpdate(pla);


      if (miningStationBefore != null && miningStationBefore.getPlanet() != null) {
        SolarSystemVOAdapter msSys = new SolarSystemVOAdapter(miningStationBefore.getPlanet().getSolarSystem(), craftOwner);
        amefAttacker.addStateUpdate(msSys);
        PlanetVOAdapter msPla = new PlanetVOAdapter(miningStationBefore.getPlanet(), craftOwner);
        amefAttacker.addStateUpdate(msPla);
      }

      //now add trade routes
      if (planetsEffectedBySolarSystemTradeRoutes != null) {
        amefAttacker.addStateUpdate(EngineVoFactory.getPlanets(planetsEffectedBySolarSystemTradeRoutes, craftOwner));
      }

      if (routesInvalidatedByBombardment != null) {
        amefAttacker.addStateUpdate(EngineVoFactory.getInvalidTradeRoutes(routesInvalidatedByBombardment));
      }
    }

    // Both events are broadcast whether or not the receiver is a user player; the state updates
    // are empty when it is not.
    MotEngine.instance.broadcast(amefDefender, planetOwner);
    MotEngine.instance.broadcast(amefAttacker, craftOwner);
  }


  public void setPlanet(BattlePlanet bpl) {
    this.bpl = bpl;
  }


  public BattlePlanet getPlanet() {
    return bpl;
  }


  public void setCrafts(ArrayList crafts) {
    this.crafts = crafts;
  }


  public ArrayList getCrafts() {
    return crafts;
  }


  public boolean contains(Craft craft) {
    // Membership uses list equality, the same rule add() uses to skip duplicates.
    return crafts.contains(craft);
  }


  public boolean containsAny(Craft[] craftsToLookFor) {
    // Stops at the first craft found; an empty array gives false.
    for (int i = 0; i < craftsToLookFor.length; i++) {
      if (crafts.contains(craftsToLookFor[i])) return true;
    }
    return false;
  }
}
