/*
 * Chooses work for a computer player's planets and reacts to colony, troop and trade events. When
 * a planet has no project, notifyNoProject walks a fixed priority ladder, and the first step that
 * sets a project ends the call. The ladder runs through a colony craft upgrade or queue, missile
 * weapons, an outpost, early military crafts, shields, scanners, a battle station and a space
 * station, then falls back to a military craft. Helper searches look for black holes and resource
 * planets for stations, check whether a target is already claimed, and pick invasion launch
 * planets and trade partners. Each call to setupPlanetaryTradeRoutes creates at most one route.
 */
package mot.engine.players.mayor;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.WeaponDesign;
import mot.common.technology.Hull;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.adapter.CraftVOAdapter;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.planets.ProjectBattleStation;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectCraftUpgrade;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectScanner;
import mot.engine.planets.ProjectShield;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.ProjectWeapon;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.generals.CraftTaskIdle;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskInvade;

public class MayorBasic
extends Mayor
{

   /**
    * Troops sent by each invasion task. Doubled, it is also the ground defense a planet must
    * exceed before findNearestDefendedPlanet will use it as a launch planet.
    */
   public static final int QTY_TROOPS_PER_TRANSPORT = 25;


   /**
    * Protected constructor
    */
   protected MayorBasic()
   {
      super();
   }



   /**
    * Public constructor
    */
   public MayorBasic(ComputerPlayer owner)
   {
      super(owner);
   }






   /**
    * Each branch that sets a project returns at once, so the order of these checks is the build
    * priority. A branch whose conditions fail falls through to the next one.
    */
   @Override
   public void notifyNoProject(Planet planet)
   throws ApplicationError, ValidationError
   {
      ComputerPlayer player = (ComputerPlayer)getOwner();
      CraftDesign cd;

      int qtyCrafts = player.getQtyCrafts();
      int qtyColonyCrafts = player.getQtyColonyCrafts();
      // Colony crafts are counted among all crafts, so military crafts are the difference; for
      // example, 5 crafts with 1 colony craft gives 4.
      int qtyMilitaryCrafts = qtyCrafts - qtyColonyCrafts;

      if (Logger.isDebug())
      {
         Logger.logDebug("MayorBasic.notifyNoProject() planet=" + planet.getName() + "   qtyColony=" + qtyColonyCrafts + " qtyMilitary=" + qtyMilitaryCrafts);
      }

      // Update Colony CraftDesign with latest technology available if appropriate
      if (qtyColonyCrafts > 0)
      {
         Craft craft = player.getColonyCraft();
         // An existing colony craft is only pulled in for an upgrade when it has no task or an
         // idle task, so a craft already on a mission is left alone.
         if (craft.getTask() == null || craft.getTask() instanceof CraftTaskIdle)
         {
            cd = getCraftDesignerFactory().getNextColonyCraftToBuild(player);
            // The rating check is compareColoniseRating, given the new design's specials first and
            // the craft's current specials second.
            if (cd != null && compareColoniseRating(cd.getSpecialTechs(), craft.getSpecials()))
            {
               // The craft is moved into this planet's orbit before the upgrade project is set,
               // which places it where that planet's upgrade will apply.
               craft.transferTo(planet.getOrbit());

               if (cd.getHullTech() != craft.getHull())
               {
                  // The design is copied before its hull is replaced, so the design returned by
                  // the factory keeps its own hull while the upgrade keeps the craft's current
                  // hull.
                  cd = new CraftDesign(cd);
                  cd.setHull(craft.getHull());
               }

               planet.setProject(new ProjectCraftUpgrade(new CraftUpgradeDesign(cd, new CraftVOAdapter(craft, player)), planet));
               return;
            }
         }
      }
      else
      {
         // Queue up the colony craft design
         cd = getCraftDesignerFactory().getNextColonyCraftToBuild(player);
         // With no colony craft in service, other planets' projects are scanned so that only one
         // colony craft is queued at a time.
         if (cd != null)
         {
            boolean foundColony = false;
            Planet[] planets = player.getPlanets();
            for (int i = 0; i < planets.length; i++)
            {
               if (planets[i] != planet)
               {
                  Project project = planets[i].getProject();
                  if (project != null && project instanceof ProjectCraft)
                  {
                     CraftDesign cd2 = ((ProjectCraft)project).getCraftDesign();
                     // If another planet is building a colony craft that rates worse than the new
                     // design, that planet is switched to a military craft. This planet gets no
                     // project in that call, so it will need a later call to receive one.
                     if (cd2.canColonise() && isBetterColonyCandidate(cd, cd2))
                     {
                        cd2 = getCraftDesignerFactory().getNextMilitaryCraftToBuild(player);
                        planets[i].changeProjectTo(new ProjectCraft(cd2, planets[i], true));
                        return;
                     }
                     else if (cd2.canColonise())
                     {
                        // The loop stops at the first colony craft already being built or upgraded
                        // elsewhere, which skips queuing one here.
                        foundColony = true;
                        break;
                     }
                  }
                  else if (project != null && project instanceof ProjectCraftUpgrade)
                  {
                     if (((ProjectCraftUpgrade)project).getCraftDesign().getDesign().canColonise())
                     {
                        foundColony = true;
                        break;
                     }
                  }
               }
            }

            // No other planet is producing a colony craft, so this planet builds it.
            if (!foundColony)
            {
               planet.setProject(new ProjectCraft(cd, planet, true));
               return;
            }
         }
      }

      // Put weapons on the planet if
      //   - planet has room for weapons
      //   - player has weapons
      //   - the planet has fewer weapons than auto_amount, or fewer than auto_amount per military craft
      //
      Weapons weapons = planet.getWeapons();
      int qtyWeapons = (weapons == null) ? 0 : weapons.getQuantity();

      int auto_amount = 2;
      // The second test scales with the fleet. With auto_amount 2 and 3 military crafts, the
      // planet keeps adding weapons until it has 6. With no military crafts that test is
      // qtyWeapons<0, which never holds, so only the plain limit of 2 applies.
      if (qtyWeapons<auto_amount || qtyWeapons<auto_amount*qtyMilitaryCrafts)
      {
         if (player.getWeapons()!=null && player.getWeapons().getQuantity()>0)
         {
            // Only the missile-group weapon with the highest damage is considered; if the player
            // has none, this step is skipped.
            Weapon w = player.getWeapons().getMaxDamageWeaponWithGroup("Missile");
            if (w!=null)
            {
               // One more weapon must still fit under that weapon's per-planet maximum.
               if (qtyWeapons+1 <= w.getMaxQtyOnPlanet())
               {
                  planet.setProject(new ProjectWeapon(new WeaponDesign(w)));
                  return;
               }
            }
         }
      }

      // Build an outpost if one is needed and none is in the queue or in transit
      if (player.getGeneral().needOutpost())
      {
         // Both the project count and the transport count must be zero, so an outpost already
         // queued or in transit stops a second one. The general's flag is cleared only when
         // buildOutpost actually set a project.
         if (player.getQtyPlanetsWithProject(ProjectOutpost.class)==0)
         {
            if (player.getTransportManagerNotNull().getQtyTransportsWithOutpost()==0)
            {
               if (buildOutpost(planet))
               {
                  player.getGeneral().clearOutpostNeeded();
                  return;
               }
            }
         }
      }

      // This only logs a warning and does not change which project is chosen.
      if (player.getPlayerCharacter().getQtyCraftToDeclareWar()<3)
      {
         Logger.logWarning("MayorBasic.notifyNoProject() - Will build many military crafts before developing planets");
      }

      // Build military crafts while we have fewer than two
      if (qtyMilitaryCrafts<2)
      {
         cd = getCraftDesignerFactory().getNextMilitaryCraftToBuild(player);
         if (Logger.isDebug())
         {
            Logger.logDebug("MayorBasic.notifyNoProject() Build craft design " + cd.getName());
         }
         planet.setProject(new ProjectCraft(cd, planet, true));
         return;
      }

      // Put shields on the planet if
      //   - planet has no shields yet
      //   - player has shields
      Shields shields = planet.getShields();
      int qtyShields = (shields == null) ? 0 : shields.getQuantity();
      // Shields are added only to a planet with none, using the player's best defense shield;
      // later calls never add a second shield here.
      if (qtyShields==0)
      {
         if (player.getShields()!=null && player.getShields().getQuantity()>0)
         {
            Shield bestShield = player.getShields().getBestDefenseShield();
            planet.setProject(new ProjectShield(new ShieldDesign(bestShield)));
            return;
         }
      }

      // Put scanners on the planet if
      //   - planet has no scanners yet
      //   - player has scanners
      Scanners scanners = planet.getScanners();
      int qtyScanners = (scanners == null) ? 0 : scanners.getQuantity();
      // Scanners follow the same rule as shields: one project for a planet with none, using the
      // best scanner.
      if (qtyScanners==0)
      {
         if (player.getScanners()!=null && player.getScanners().getQuantity()>0)
         {
            Scanner bestScanner = player.getScanners().getBestScanner();
            planet.setProject(new ProjectScanner(new ScannerDesign(bestScanner)));
            return;
         }
      }

      // Build a Battle Station on the planet if:
      //   - Orbital Structure not already built or building
      if (planet.getOrbital() == null)
      {
         if (player.getHulls() != null)
         {
            Hull hull = player.getHulls().getBiggestBattleStationHull();
            if (hull != null)
            {
               planet.setProject(new ProjectBattleStation(new BattleStationDesign(hull)));
               return;
            }
         }
      }

      // Build a mining station on a black hole or resource planet if:
      //   - Space Station not already built or building for it
      if (buildSpaceStation(planet)) return;

      // Build military crafts
      cd = getCraftDesignerFactory().getNextMilitaryCraftToBuild(player);
      if (Logger.isDebug())
      {
         Logger.logDebug("MayorBasic.notifyNoProject() Build craft design " + cd.getName());
      }
      // The fallback always queues another military craft, so every call that reaches this point
      // sets a project.
      planet.setProject(new ProjectCraft(cd, planet, true));
      return;
   }








   /**
    * Returns true only after setting the outpost project. The target comes from the general and is
    * passed on without a check here.
    */
   @Override
   public boolean buildOutpost(Planet planet)
   throws ApplicationError
   {
      ComputerPlayer player = (ComputerPlayer)getOwner();

      if (player.getHulls() != null)
      {
         Hull hull = player.getHulls().getBiggestOutpostHull();
         if (hull != null)
         {
            StellarObject target = player.getGeneral().getBestStellarObjectToDeployOutpost();
            planet.setProject(new ProjectOutpost(new OutpostDesign(hull), target));
            return true;
         }
      }
      return false;
   }








   /**
    * Tries black holes before resource planets. For planets it allows ones without a resource and
    * skips the destination check, and it skips any target another station is already heading to or
    * being built for.
    */
   @Override
   public boolean buildSpaceStation(Planet planet)
   throws ApplicationError
   {
      Player player = getOwner();

      if (player.getHulls() == null)
      {
         return false;
      }

      Hull hull = player.getHulls().getBiggestSpaceStationHull();
      if (hull != null)
      {
         // Build on Black Hole if
         //   - it is targetable
         //   - Cannot already be building Station targeting it
         BlackHole hole = getClosestBlackHoleWouldUse();
         if (hole != null && !isStellarObjectTargeted(hole))
         {
            planet.setProject(new ProjectSpaceStation(new SpaceStationDesign(hull), new Orbit(hole)));
            return true;
         }

         // Build on a resource planet if
         //   - it is targetable
         //   - Cannot already be building Station targeting it
         Planet p = getClosestResourceWouldMine(true, false);
         if (p != null && !isStellarObjectTargeted(p.getStellarObject()))
         {
            planet.setProject(new ProjectSpaceStation(new SpaceStationDesign(hull), new Orbit(p)));
            return true;
         }
      }

      return false;
   }


   /**
    * A target counts as claimed if a transport carries a space station to it, or if any owned
    * planet has a space station project whose orbit is around it. Objects are compared by
    * identity.
    */
   private boolean isStellarObjectTargeted(StellarObject target)
   throws ApplicationError
   {
      Player player = getOwner();
      if (player.getTransportManagerNotNull().getQtySpaceStationsWithDestination(target)>0) return true;

      Planet[] planets = player.getPlanets();
      if (planets != null)
      {
         for (int i=0; i<planets.length; i++)
         {
            Project project = planets[i].getProject();
            if (project != null && project instanceof ProjectSpaceStation)
            {
               Orbit orbit = ((ProjectSpaceStation)project).getTarget();
               if (orbit != null && orbit.getStellarObject()==target)
                  return true;
            }
         }
      }
      return false;
   }











   private boolean isBetterColonyCandidate(CraftDesign cdCandidate, CraftDesign cdOther)
   throws ApplicationError
   {
      // Compares the colonise ratings of two designs' specials, with the candidate first.
      return compareColoniseRating(cdCandidate.getSpecialTechs(), cdOther.getSpecialTechs());
   }


   private boolean compareColoniseRating(Specials newSpecials, Specials oldSpecials)
   {
      // A null Specials leaves its rating null. Both ratings are passed to Comp.bigger, the old
      // one first and the new one second.
      Double v1 = null, v2 = null;
      if (newSpecials!=null) v1 = newSpecials.getCanColoniseRating();
      if (oldSpecials!=null) v2 = oldSpecials.getCanColoniseRating();

      return Comp.bigger(v2, v1);
   }








   /**
    * This method finds the best planet to colonise
    */
   public Planet getBestPlanetToColonise()
   throws ApplicationError
   {
      // Starting at 0 means a planet whose quality score is 0 or less is never picked, and the
      // result is null if no planet qualifies. On equal scores the earlier planet in the engine's
      // list is kept.
      long bestScore = 0;
      Planet bestPlanet = null;

      Planet[] planetArray = MotEngine.instance.getPlanets().getPlanets();

      for (int i=0; i<planetArray.length; i++)
      {
         SolarSystem ss = planetArray[i].getSolarSystem();
         if (getOwner().canTravelTo(ss))
         {
            // Only unowned systems, or systems this owner already holds, are candidates.
            if (!ss.hasOwner() || ss.isOwnedBy(getOwner()))
            {
               if (getOwner().canColonise(planetArray[i]))
               {
                  if (planetArray[i].getQualityScore() > bestScore)
                  {
                     bestScore = planetArray[i].getQualityScore();
                     bestPlanet = planetArray[i];
                  }
               }
            }
         }
      }

      return bestPlanet;
   }







   @Override
   public void notifyNeedTroops(Planet planet)
   throws ApplicationError
   {
      Player player = getOwner();
      int qty = player.getQtyTroopsWithDestination(planet.getStellarObject());

      if (Logger.isInfo())
      {
         Logger.logDebug("MayorBasic.notifyNeedTroops() player=" + player.getName() + " desired to invade Planet=" + planet.getName() + " already has " + qty + " troops enroute");
      }

      // A computer player sends no more troops while any are already en route to this planet.
      // Other players continue even if troops are on the way.
      if (player instanceof ComputerPlayer && qty>0)
      {
         return;
      }

      // Check that we have a planet to launch an invasion
      Planet launchPlanet = findNearestDefendedPlanet(planet);
      // Without a planet defended above 50 ground troops, no invasion starts.
      if (launchPlanet==null)
         return;

      Transport transport = player.getTransportManagerNotNull().getFreeTransport();
      if (transport==null)
      {
         // For AI players create a new transport
         if (player instanceof ComputerPlayer)
         {
            // Computer players get a new transport registered with their transport manager when
            // none is free, while other players simply stop here.
            transport = new Transport(player);
            player.getTransportManagerNotNull().setTransport(transport);
         }
         else
         {
            return;
         }
      }

      // The invasion task is built from the transport, launch planet, target and troop count, and
      // no reference to it is kept here.
      new TransportTaskInvade(transport, launchPlanet, planet, QTY_TROOPS_PER_TRANSPORT);
   }






   /**
    * Returns the owned planet nearest to the target whose ground defense exceeds twice the troops
    * per transport, for example more than 50. Strict comparison keeps the first of equally distant
    * planets, and the result is null when no planet qualifies.
    */
   private Planet findNearestDefendedPlanet(Planet toPlanet)
   throws ApplicationError
   {
      ComputerPlayer player = (ComputerPlayer)getOwner();
      Planet[]       planets = player.getPlanets();

      if (planets==null || toPlanet==null)
         return null;

      Location location = toPlanet.getStellarObject().getLocation();

      int distanceMin = Integer.MAX_VALUE;
      Planet nearestPlanet = null;
      for (int i=0; i<planets.length; i++)
      {
         Planet planet = planets[i];
         if (planet.getQtyGroundDefense()>QTY_TROOPS_PER_TRANSPORT*2)
         {
            Location locPlanet = planet.getStellarObject().getLocation();
            int distance = location.getDistanceTo(locPlanet);
            if (distance<distanceMin)
            {
               distanceMin = distance;
               nearestPlanet = planet;
            }
         }
      }

      return nearestPlanet;
   }







   /**
    * Return an existing planet would we would build a station on, nearest to one of our solar systems.
    * Select a Planet with resources if available, else return any Planet.
    */
   @Override
   public Planet getClosestResourceWouldMine(boolean canPlanetHaveNoResources, boolean checkDestination)
   throws ApplicationError
   {
      Planet[] arrayOfPlanets = MotEngine.getInstance().getPlanets().getPlanets();
      // bestPlanet holds the closest planet with a resource, and bestPlanetWithResources holds the
      // closest one without a resource. A planet with a resource always wins, even when it is
      // farther away.
      Planet bestPlanet = null, bestPlanetWithResources = null;

      // Cycle through all planets to find the closest
      int distance = 0, bestDistance = 0, bestDistanceWithResources = 0;
      for (int i=0; i<arrayOfPlanets.length; i++)
      {
         Planet planet = arrayOfPlanets[i];
         ComputerPlayer player = (ComputerPlayer)getOwner();

         // Does planet have a resource on it, and can we deploy a mine there
         if (!canPlanetHaveNoResources && planet.getResource() == null) continue;
         if (!player.getGeneral().canDeployMiningStation(planet, checkDestination)) continue;

         // Get location of planet
         Location location=planet.getStellarObject().getLocation();

         // If planet is closer to a player's solar system than any planet so far, then mark it
         StellarObject stellarObject = getOwner().getClosestStellarObject(location);

         if (stellarObject != null)
         {
            // Distance is measured from the owner's stellar object closest to the planet. A planet
            // for which the owner has no such object is ignored.
            distance = stellarObject.getDistanceTo(location);
            if (planet.getResource() != null)
            {
               // The null test comes before the distance test, so the starting bestDistance of 0
               // never blocks the first match. For example, a resource planet at 9 and a planet
               // without a resource at 2 give the resource planet.
               if (bestPlanet == null || bestDistance > distance)
               {
                  // Found a planet with a resource that is closer
                  bestPlanet = arrayOfPlanets[i];
                  bestDistance = distance;
               }
            }
            else
            {
               if (bestPlanetWithResources == null || bestDistanceWithResources > distance)
               {
                  // Found a planet with no resource that is closer
                  bestPlanetWithResources = arrayOfPlanets[i];
                  bestDistanceWithResources = distance;
               }
            }
         }
      }

      if (bestPlanet != null) return bestPlanet;
      return bestPlanetWithResources;  // if no planet with resources found
   }







   /**
    * Return a black hole that we would build a station on, nearest to one of our solar systems
    */
   @Override
   public BlackHole getClosestBlackHoleWouldUse()
   throws ApplicationError
   {
      // Works like the resource planet search: it keeps the black hole closest to any of the
      // owner's stellar objects, among those the general allows for a mining station.
      BlackHole[] arrayOfBlackHoles = MotEngine.getInstance().getStellarObjects().getBlackHoles();
      BlackHole bestBlackHole = null;

      // Cycle through all blackholes to find one that we would mine given an unlimited supply of stations
      int distance = 0, bestDistance = 0;
      for (int i=0; i<arrayOfBlackHoles.length; i++)
      {
         BlackHole blackhole = arrayOfBlackHoles[i];
         ComputerPlayer player = (ComputerPlayer)getOwner();

         // Should we would mine this black hole
         if (!player.getGeneral().canDeployMiningStation(blackhole)) continue;

         // Get location of black hole
         Location location = blackhole.getLocation();

         // If black hole is closer to a player's solar system than any so far, then mark it
         StellarObject stellarObject = getOwner().getClosestStellarObject(location);

         if (stellarObject != null)
         {
            distance = stellarObject.getDistanceTo(location);
            // Strict comparison keeps the earlier black hole when two are equally close, and the
            // result is null if none qualifies.
            if (bestBlackHole == null || bestDistance > distance)
            {
               // Found a black hole that is closer
               bestBlackHole = arrayOfBlackHoles[i];
               bestDistance = distance;
            }
         }
      }

      return bestBlackHole;
   }







   /**
    * Compensates for a lost colony by creating military crafts directly in the capitol's orbit
    * instead of queuing them as projects. Nothing is created when there is no capitol.
    */
   @Override
   public void notifyColonyLost(Planet planet, Player conquerer)
   throws ApplicationError
   {
      Player owner = getOwner();
      Planet capitol = owner.getCapitol();
      if (capitol==null)
         return;

      // Build some military crafts at the capitol
      CraftDesign cd = getCraftDesignerFactory().getNextMilitaryCraftToBuild(owner);
      // Integer division gives one craft per 40 units of planet size, so size 100 gives 2 crafts
      // and any size under 40 gives none.
      int qty = planet.getSize()/40;

      if (Logger.isDebug())
      {
         Logger.logDebug("MayorBasic.notifyColonyLost() Gifted " + cd.getName() + "x" + qty);
      }

      for (int i=0; i<qty; i++)
      {
         CraftFactory.getCraftInstance(cd, owner, null, new Orbit(capitol), true, false);
      }

      return;
   }






   /**
    * Initialise all planet percentages
    */
   @Override
   public void setPercents(Planet planet)
   throws ApplicationError, ValidationError
   {
      ComputerPlayer player = (ComputerPlayer)getOwner();
      // Only an isolationist at peace passes along whether the current craft project is military.
      // Every other case passes false for that flag.
      if (player.isIsolationist() && !MotEngine.instance.getRelationsNotNull().isAtWarWithAPlayer(player))
      {
         boolean isMilitary = false;
         if (planet.getProject()!=null && planet.getProject() instanceof ProjectCraft)
         {
            isMilitary = ((ProjectCraft)planet.getProject()).getCraftDesign().isMilitary();
         }
         planet.setPercentsAuto(true, true, isMilitary);
      }
      else
      {
         planet.setPercentsAuto(true, true, false);
      }
   }







   /**
    * Trade Routes Setup
    */
   @Override
   public void setupPlanetaryTradeRoutes()
   throws ApplicationError
   {
      // Builds one candidate per owned planet from its solar system, so a system holding several
      // owned planets appears more than once. The candidates are sorted, and a route is created
      // for the first one that has a partner. The return ensures a single route per call.
      ComputerPlayer player = (ComputerPlayer)getOwner();
      Planet[] planets = player.getPlanets();
      if (planets == null)
         return;

      ArrayList array = new ArrayList();

      for (int i=0; i<planets.length; i++)
      {
         SolarSystem solarSystem = planets[i].getSolarSystem();
         // Passing null as the partner only asks whether this system can take a route at all.
         if (TradeRouteFactory.canCreateTradeRoute(solarSystem, null))
            array.add(new TradeRouteCandidate(solarSystem, solarSystem.getMaxIndustryWork(player)));
      }

      TradeRouteCandidate[] candidates = (TradeRouteCandidate[])array.toArray(new TradeRouteCandidate[array.size()]);
      sortTradeRoutes(candidates);

      for (int i=0; i<candidates.length; i++)
      {
         SolarSystem ssMateTo = findBestTradePartner(candidates[i].system);
         if (ssMateTo!=null)
         {
            if (Logger.isDebug())
               Logger.logDebug("MayorBasic.setupPlanetaryTradeRoutes() Create Trade Route " + candidates[i].system + "=>" + ssMateTo);

            TradeRouteFactory.create(candidates[i].system, ssMateTo);
            return;
         }
      }
   }





   private SolarSystem findBestTradePartner(SolarSystem fromSystem)
   throws ApplicationError
   {
      ComputerPlayer player = (ComputerPlayer)getOwner();
      Planet[] planets = player.getPlanets();
      if (planets == null)
         return null;

      // Because the starting maximum is 0, a partner with no industry work is never chosen. The
      // source system itself is excluded.
      int industryMax = 0;
      SolarSystem best = null;

      for (int i=0; i<planets.length; i++)
      {
         SolarSystem toSystem = planets[i].getSolarSystem();
         if (toSystem!=fromSystem && TradeRouteFactory.canCreateTradeRoute(fromSystem, toSystem))
         {
            int qty = toSystem.getMaxIndustryWork(player);
            if (qty>industryMax)
            {
               industryMax = qty;
               best = toSystem;
            }
         }
      }

      return best;
   }


   /**
    * An in-place bubble sort that moves systems with more industry work forward. It also swaps
    * whenever the next entry is the capitol's system, so the capitol tends to move forward: with X
    * at 5 before the capitol at 3, one pass gives the capitol first.
    */
   private void sortTradeRoutes(TradeRouteCandidate[] candidates)
   throws ApplicationError
   {
      if (candidates==null||candidates.length<2)
         return;

      SolarSystem capitol = ((ComputerPlayer)getOwner()).getCapitolSolarSystem();

      for (int i=0; i<(candidates.length-1); i++)
      {
         for (int k=0; k<(candidates.length-1)-i; k++)
         {
            if (candidates[k].maxIndustryWork < candidates[k+1].maxIndustryWork || candidates[k+1].system==capitol)
            {
               TradeRouteCandidate tempValue;
               tempValue=candidates[k];
               candidates[k]=candidates[k+1];
               candidates[k+1]=tempValue;
            }
         }
      }
   }



      /**
       * Pairs a system with its industry work, which is computed once when the candidate is
       * created so sorting does not query it again. toString feeds the debug log.
       */
      private class TradeRouteCandidate
      {
         public SolarSystem system;
         public int         maxIndustryWork;

         public TradeRouteCandidate(SolarSystem system, int maxIndustryWork)
         {
            this.system = system;
            this.maxIndustryWork = maxIndustryWork;
         }

         @Override
         public String toString()
         {
            return "" + system;
         }
      }






   /**
    * Serialization
    */
   @Override
   protected void writeXml(XMLWriter xw)
   throws ApplicationError
   {
      // Adds nothing to the parent's XML output.
      super.writeXml(xw);
   }



   /**
    * getElementName
    */
   @Override
   protected String getElementName()
   {
      // Element name used when this mayor is serialized.
      return "mayor-basic";
   }



}
