/*
 * Wraps a CraftVO for the client, answering image, description, colonisation and galaxy-menu
 * questions from the craft's design and state. Hull graphics are fetched once and the
 * player-coloured image name is built on top of them; flushImageCache and update clear both so
 * they are rebuilt on the next request. Each menu check combines a capability test (canAttack,
 * canBombard, canDeploy, canColonise) with orbit, navigator and movement state. Where the craft
 * belongs to a fleet, the fleet's movement flag is used instead of the craft's own. Player, planet
 * and fleet delegates are all looked up through DeligateCacheManager.
 */
package mot.client.deligates.mot;

import java.util.ArrayList;
import java.util.List;

import mot.client.bean.CraftGraphicsWrapper;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.deligates.debug.DeligateDebugState;
import mot.common.bean.CraftGraphics;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.WeaponBaysDesign;
import mot.common.factory.GraphicsFactory;
import mot.common.technology.Engine;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.vo.CraftVO;
import mot.common.vo.MoveableOwnedObjectVO;
import mot.common.vo.OrbitVO;

/**
 * CraftVO backed implementation of CraftDelegate.
 *
 */
public class MotCraftDelegate extends MotMoveableOwnedObjectDelegate implements CraftDelegate
{
   private CraftVO craft;
   
   /**
    * Hull graphics cache, filled by getCraftGraphics and cleared by flushImageCache and update.
    */
   private transient CraftGraphics craftGraphics;
   
   /**
    * Cached coloured image name built by getImage; it is cleared together with craftGraphics.
    */
   private transient String image = null;

   /**
    * Caps on how many distinct weapon types a description lists: the full form shows up to 4 with
    * damage, the brief form up to 2 without.
    */
   private static final int FULL_WEAPONS_LIMIT = 4;
   private static final int BRIEF_WEAPONS_LIMIT = 2;

   private DeligateDebugState debugState;
   
   public MotCraftDelegate()
   {      
   }

   public MotCraftDelegate(CraftVO craft)
   {
      this.craft = craft;
   }
   
   /**
    * Lazily retrieves the hull graphics for the craft's owner and hull
    * from the GraphicsFactory.
    */
   @Override
   public CraftGraphics getCraftGraphics() throws ApplicationError
   {
      // The owner name is used as the race key, so graphics depend on both the owner and the
      // design's hull.
      if (craftGraphics == null)
      {      
         String race = craft.getOwner();
         String hull = craft.getDesign().getHullName();
         
         craftGraphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics( race, hull );
      }
      return craftGraphics;
   }

   /**
    * Size of craft image
    */
   @Override
   public Size getImageSize() throws ApplicationError
   {
      return getCraftGraphics().getSize();
   }
   
   /**
    * Get the image name for the craft, coloured with the owner's player color,
    * or the default color when the owner has none.
    */
   @Override
   public String getImage() throws ApplicationError
   {
      // The graphics must be loaded before the coloured image can be composed from them.
      if (craftGraphics == null)
      {
         craftGraphics = getCraftGraphics();
      }   
      // The player colour is read only once, so a later colour change shows only after
      // flushImageCache or update.
      if (image == null)
      {      
         PlayerDelegate owner = DeligateCacheManager.getPlayer(craft.getOwner());
         // A missing owner, or an owner with no colour, both fall back to the default colour.
         PlayerColor playerColor = owner != null ? owner.getColor() : null;
         if (playerColor == null)
         {
            playerColor = PlayerColor.defaultColor;
         }
         image = CraftGraphicsWrapper.getImage(craftGraphics, playerColor);
      }
      return image;
   }

   /**
    * Path of the 3d image for the craft, or null if it has none.
    */
   @Override
   public String get3DImage() throws ApplicationError
   {
      if (craftGraphics == null)
      {
         craftGraphics = getCraftGraphics();
      }
      
      String pic = craftGraphics.getPicture3d();
      // Crafts without a 3D picture return null rather than a bare directory path.
      if ( pic == null )
      {
         return null;
      }
      
      return "images/crafts/" + pic;
   }
   
   /**
    * The planet's teraforming level must equal or exceed the rating of the
    * best colonise special of the craft design.
    */
   @Override
   public boolean canColonise(PlanetDelegate planet) throws ApplicationError
   {
      CraftDesign design = craft.getDesign();

      Specials st = design.getSpecialTechs();
      if ( st != null )
      {
         // Only the best colonise special counts; for example, a rating of 25 requires teraforming
         // of at least 2.5.
         Special canColonise = st.getBestCanColonise();
         if ( canColonise != null )
         {
            int required = canColonise.getCanColoniseRating();
            // Dividing by 10.0 keeps the fraction, so a rating of 25 is not truncated to 2.
            return (planet.getTeraforming() >= required / 10.0 );
         }
      }
      return false;
   }

   /**
    * Get the given Planets that this Craft can colonise, or null if there are none.
    * Owned Planets are only included when ownedInclusive is set.
    */
   @Override
   public PlanetDelegate[] getColonisablePlanets(PlanetDelegate[] planets, boolean ownedInclusive) throws ApplicationError
   {
      // The list is created only on the first match, so a call with no matches returns null rather
      // than an empty array.
      List pv = null;
      if (planets != null)
      {      
         for (int i = 0; i < planets.length; i++)
         {
            if ( canColonise(planets[i]) )
            {
               // A colonisable planet that already has an owner is skipped unless ownedInclusive
               // is true.
               if ( ownedInclusive || (! planets[i].hasOwner() ))
               {
                  if ( pv == null )
                  {
                     pv = new ArrayList();
                  }
                  pv.add( planets[i] );
               }
            }
         }
      }

      if ( pv == null )
      {
         return null;
      }

      // Copies the untyped list into a typed array for callers.
      PlanetDelegate[] array = new PlanetDelegate[pv.size()];
      return (PlanetDelegate[])pv.toArray(array);
   }

   @Override
   public String getDescription(int detail, boolean name, boolean enroute) throws ApplicationError
   {
      CraftDesign design = craft.getDesign();
      Engine engine = design.getEngineTech();
      Shields shields = design.getShieldTechs();
      WeaponBaysDesign wbd = design.getWeaponBays();

      // Builds an HTML fragment whose layout depends on detail: shields go on a new line only when
      // detail is above 2, and weapons start a new line with the full listing when detail is above
      // 1. For example, detail 2 puts shields after a space but weapons on a new line with damage.
      StringBuffer buffer = new StringBuffer("<html>");
      
      if (name)
      {
         buffer.append( "Craft "+craft.getName() );
      }
      
      if (enroute)
      {
         // The enroute text is added only when there is some, so a stationary craft gets no extra
         // space.
         String enrouteInfo = getEnrouteDescription();
         if ( enrouteInfo != null )
         {
            buffer.append(" ");
            buffer.append(enrouteInfo);
         } 
      }
      
      // The colon separator is written only after a name, so without one the text starts directly
      // with the engine part.
      if (name)
      {
         buffer.append(" : ");
      }
      
      if ( engine != null )
      {
         // Speeds are shown as warp speed followed by impulse speed.
         buffer.append( "Engine "+engine.getName()+" Speed "+engine.getWarpSpeed()+"/"+engine.getImpulseSpeed());
      }

      if ( shields != null && shields.getQuantity() > 0 )
      {
         if ( detail > 2 )
         {
            buffer.append( "<br>" );
         }
         else
         {
            buffer.append( " " );
         }
         // Blocked damage and power are both formatted as whole numbers.
         buffer.append( "Shields "+shields.getNames()+" Protection "+Formatter.whole(shields.getDamageBlocked())+"/" + Formatter.whole(shields.getPower()) );
      }
      
      if ( wbd != null && wbd.getQty() > 0 )
      {
         if ( detail > 1 )
         {
            buffer.append( "<br>Weapons ");
         }
         else
         {
            buffer.append( " Weapons ");
         }
         
         // Only the first weapon bay's weapon list is described; the bay count check above means
         // at least one bay is expected.
         Weapons weapons = wbd.getBaysAsArray()[0].getWeaponsList();
         
         if ( detail > 1 )
         {
            appendWeaponsFull(buffer,weapons);
         }
         else
         {
            appendWeaponsBrief(buffer,weapons);
         }
      }

      return buffer.toString();
   }
   
   private void appendWeaponsFull(StringBuffer buffer, Weapons weapons)
   {
      // The full form skips weapon lists with a zero quantity, while the brief form only skips
      // when no distinct list is returned.
      if ( weapons != null && weapons.getQuantity() > 0 )
      {
         TechnologyBundle[] list = weapons.getDistinct();
         appendBundles(buffer, list, FULL_WEAPONS_LIMIT, true );
      }
   }
   
   private void appendWeaponsBrief(StringBuffer buffer, Weapons weapons)
   {
      if ( weapons != null )
      {
         TechnologyBundle[] list = weapons.getDistinct();

         if ( list == null )
         {
            return;
         }

         appendBundles(buffer, list, BRIEF_WEAPONS_LIMIT, false );
      }
   }

   private void appendBundles(StringBuffer buffer, TechnologyBundle[] list, int max, boolean includeDamage)
   {
      // Lists at most max entries; for example, 5 distinct weapon types in brief mode show only
      // the first 2, with no marker for the rest.
      int stop = Comp.min(list.length,max);

      for (int i = 0;i < stop; i++ )
      {
         if ( i > 0 )
         {
            buffer.append( ", ");
         }
         TechnologyBundle weapon = list[i];
         // Each entry is written as name*quantity, and damage is appended only when the bundle's
         // technology is a Weapon.
         buffer.append( weapon.getName()+"*"+weapon.getQty() );
         if ( includeDamage && (weapon.getTechnology() instanceof Weapon) )
         {
            Weapon w = (Weapon) weapon.getTechnology();
            buffer.append( " Dam "+w.getDamage() );
         }
      }
   }

   @Override
   public double getDamageAsPercent() throws ApplicationError
   {
      return craft.getDamageAsPercent();
   }
   
   @Override
   public double getBuildQualityAsPercent() throws ApplicationError
   {
      return craft.getBuildQualityAsPercent();
   }
   
   /**
    * Name of the origin Player of the craft.
    */
   @Override
   public String getOrigin() throws ApplicationError
   {
      return craft.getOrigin();
   }
   
   @Override
   public PlayerDelegate getOriginDelegate() throws ApplicationError
   {
      return DeligateCacheManager.getPlayer(craft.getOrigin());
   }

   @Override
   public String getFleet() throws ApplicationError
   {
      return craft.getFleet();
   }
   
   /**
    * Lookup the parent fleet, if there is one.
    */
   @Override
   public FleetDelegate getFleetDelegate() throws ApplicationError
   {
      return (FleetDelegate) DeligateCacheManager.getMoo(craft.getFleet());
   }   
   
   @Override
   public CraftDesign getCraftDesign() throws ApplicationError
   {
      return craft.getDesign();
   }
   
   @Override
   public int getMaintenanceCost()
   {
      return craft.getMaintenanceCost();
   }
   
   /**
    * Determine whether the craft has moved or not: either it is flagged as
    * moved or it has a Navigator.
    */
   @Override
   public boolean hasMoved()
   {
      // A craft with a Navigator assigned counts as moved even if the moved flag is not set.
      return craft.isHasMoved() || craft.getNavigator() != null;
   }
   
   @Override
   public MoveableOwnedObjectVO getMoveableOwnedObjectVO()
   {
      return craft;
   }
   
   /**
    * The underlying CraftVO of this delegate.
    */
   @Override
   public CraftVO getCraftValue()
   {
      return craft;
   }
   
   @Override
   public void flushImageCache()
   {
      craftGraphics = null;
      image = null;
   }
   
   public void update(CraftVO craftVO)
   {
      craft = craftVO;
      craftGraphics = null;
      image = null;
   }

   @Override
   public boolean galaxyMenuCanAttackActive() throws ApplicationError
   {
      if ( canAttack() )
      {
         FleetDelegate fleet = getFleetDelegate();
         // A craft in a fleet follows its fleet's movement state, so the fleet must not have moved
         // for the action to be offered.
         boolean fleetMoved = (fleet == null) ? hasMoved() : fleet.hasMoved();
         
         // Attack is offered when orbiting a defended enemy or sharing orbit with enemy craft, and
         // only before moving.
         return (
               ( isInOrbitRoundDefendedEnemy() || isInOrbitWithEnemyCraft() )
                     && ! fleetMoved );
      }
      return false;
   }
   
   @Override
   public boolean galaxyMenuCanBombardActive() throws ApplicationError
      {
         if ( canBombard() )
         {
            FleetDelegate fleet = getFleetDelegate();
            boolean fleetMoved = (fleet == null) ? hasMoved() : fleet.hasMoved();
            
            // Bombard needs an undefended enemy, so it and the defended-enemy attack case never
            // apply together.
            return
               isInOrbitRoundUnDefendedEnemy() && ! fleetMoved;
         }
         return false;
      }
   
   @Override
   public boolean galaxyMenuCanInvadeActive()
   {
      // Invade is never offered for a craft.
      return false;
   }   

   @Override
   public boolean galaxyMenuCanColoniseActive() throws ApplicationError
   {
      // no menu item if not in orbit
      OrbitVO orbit = getOrbit();
      // Requires an orbit round a planet and no Navigator, so a craft with orders to leave is not
      // offered colonisation.
      if  ( orbit != null && getNavigator() == null && orbit.getPlanet() != null)      {
         // only offered for an unclaimed planet that can be colonised
         PlanetDelegate planet = DeligateCacheManager.getPlanet(orbit);
         if (canColonise(planet) && ! planet.hasOwner())
         {
            return true;
         }
      }
      return false;
   }
   
   @Override
   public boolean galaxyMenuCanDeployActive() throws ApplicationError
   {
      if ( canDeploy() )
      {
         // only round an undefended enemy with no enemy craft in orbit
         return
            isInOrbitRoundUnDefendedEnemy() && ! isInOrbitWithEnemyCraft();
      }
      return false;
   }      
   
   @Override
   public boolean galaxyMenuCanJoinFleetActive() throws ApplicationError
   {
      // Uses only the craft's own movement state, not its fleet's.
      return getOrbit() != null && (! hasMoved());
   }

   /**
    * For the upgrade to have a chance of success, the craft design must
    * exist as an upgrade design.
    */
   @Override
   public boolean galaxyMenuCanUpgradeActive() throws ApplicationError
   {
      OrbitVO orbit = getOrbit();
      PlayerDelegate player = getOwnerDelegate();
      
      // Only user players own craft designs, so for other players no upgrade is offered.
      if ( player == null || orbit == null || ! (player instanceof UserPlayerDelegate ))
      {
         return false;
      }
      
      FleetDelegate fleet = getFleetDelegate();
      boolean fleetMoved = (fleet == null) ? hasMoved() : fleet.hasMoved();
      
      if (!fleetMoved && orbit.getPlanet() != null)
      {
         PlanetDelegate planet = DeligateCacheManager.getPlanet(orbit.getPlanet());            
         // The planet must be owned by the craft's owner and have no project design set.
         if (planet != null && planet.getProjectDesign() == null && planet.isOwnedBy(player) )
         {
            if ( planet.isMiningColony() )
            {
               // mining colonies do not offer upgrades
               return false;
            }
            
            CraftDesigns designs = ((UserPlayerDelegate)player).getCraftDesigns();
            if (designs == null)
            {
               return false;
            }
            
            // Narrows the player's designs to those that are upgrades for this craft; any match
            // enables the menu item.
            designs = designs.getCraftUpgradeDesignsFor(this);
            return (designs != null && designs.getQuantity() > 0);
         }
      }
      return false;
   }
   
   @Override
   public boolean galaxyMenuCanDeleteActive() throws ApplicationError
   {
      FleetDelegate fleet = getFleetDelegate();
      // Deletion is allowed only before moving, using the fleet's state when the craft belongs to
      // one.
      return (fleet == null) ? ! hasMoved() : ! fleet.hasMoved();
   }
   
   /**
    * A craft can attack with weapons or, failing that, with any special in the FighterBays group.
    */
   public boolean canAttack() throws ApplicationError
   {
      CraftDesign design = getCraftDesign();
      if (design != null)
      {
         if (design.getQtyWeapons() > 0)
         {
            return true;
         }
         Specials specials = design.getSpecialTechs();
         if (specials != null && specials.getQuantityWithGroup("FighterBays") > 0)
         {
            return true;
         }
      }
      return false;
   }
   
    /**
     * Unlike attack, bombarding needs real weapons, so fighter bays alone are not enough.
     */
    public boolean canBombard() throws ApplicationError
      {
         CraftDesign design = getCraftDesign();
         if (design != null && design.getQtyWeapons() > 0)
         {
            return true;
         }
         return false;
      }

   private static final String PSI_WEAPONS_GROUP = "Psi"; 
   private static final String PLAGUE_WEAPONS_GROUP = "Plague";
   
   /**
    * Deploying needs at least one weapon in the Psi or Plague group, which ties canDeploy to these
    * two weapon groups.
    */
   public boolean canDeploy() throws ApplicationError
      {
         CraftDesign design = getCraftDesign();
         if (design != null)
         {
            if (design.getQuantityWeaponsWithGroup(PSI_WEAPONS_GROUP) > 0)
            {
               return true;
            }
            
            if (design.getQuantityWeaponsWithGroup(PLAGUE_WEAPONS_GROUP) > 0)
            {
               return true;
            }
         }
         return false;
      }
   
   @Override
   public void setDebugState(DeligateDebugState debugState)
   {
      // The debug state is only stored here for later retrieval and has no effect on the craft's
      // behaviour.
      this.debugState = debugState;
   }
   
   @Override
   public DeligateDebugState getDebugState()
   {
      return debugState;
   }

}
