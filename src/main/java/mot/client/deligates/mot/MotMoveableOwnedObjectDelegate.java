package mot.client.deligates.mot;

import java.awt.Color;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.Location;
import mot.common.bean.PlayerColor;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.MoveableOwnedObjectVO;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;

/**
 * What crafts, fleets and transports share, read from the MoveableOwnedObjectVO of the subclass,
 * and the checks of their surroundings the galaxy menu needs.
 */
public abstract class MotMoveableOwnedObjectDelegate implements MoveableOwnedObjectDelegate
{
   /**
    * Every getter reads through this on each call, so the values follow the subclass's current VO.
    */
   public abstract MoveableOwnedObjectVO getMoveableOwnedObjectVO();

   @Override
   public String getName()
   {
      return getMoveableOwnedObjectVO().getName();
   }

   @Override
   public Location getLocation()
   {
      return getMoveableOwnedObjectVO().getLocation();
   }

   @Override
   public String getOwner()
   {
      return getMoveableOwnedObjectVO().getOwner();
   }

   @Override
   public PlayerDelegate getOwnerDelegate()
   {
      return DeligateCacheManager.getPlayer(getOwner());
   }

   /**
    * The owner's colour, or the default colour for an owner without one.
    */
   @Override
   public Color getOwnerColor() throws ApplicationError
   {
      PlayerDelegate owner = getOwnerDelegate();
      // An owner the cache does not know and an owner without a colour both get the default
      // colour.
      PlayerColor playerColor = owner == null ? null : owner.getColor();
      if (playerColor == null)
      {
         playerColor = PlayerColor.defaultColor;
      }
      return playerColor.getColor();
   }

   @Override
   public boolean isOwnedBy(PlayerDelegate player)
   {
      // False for a null player, even when the object has no owner.
      return player != null && Comp.same(getOwner(), player.getName());
   }

   @Override
   public boolean hasOrbit()
   {
      return getOrbit() != null;
   }

   /**
    * Null while travelling between stellar objects.
    */
   @Override
   public OrbitVO getOrbit()
   {
      return getMoveableOwnedObjectVO().getOrbit();
   }

   @Override
   public boolean hasNavigator()
   {
      return getNavigator() != null;
   }

   /**
    * Null when the object has no destination.
    */
   @Override
   public NavigatorVO getNavigator()
   {
      return getMoveableOwnedObjectVO().getNavigator();
   }

   @Override
   public int getVisibility()
   {
      return getMoveableOwnedObjectVO().getVisibility();
   }

   @Override
   public int getRange()
   {
      return getMoveableOwnedObjectVO().getRange();
   }

   @Override
   public boolean isSleeping()
   {
      return getMoveableOwnedObjectVO().isSleeping();
   }

   /**
    * The destination and time of arrival, or null when the object has no destination.
    */
   @Override
   public String getEnrouteDescription() throws ApplicationError
   {
      NavigatorVO navigator = getNavigator();
      return navigator == null ? null : navigator.getDescription();
   }

   @Override
   public boolean equals(MoveableOwnedObjectDelegate mooObject)
   {
      return mooObject != null && Comp.same(mooObject.getName(), getName());
   }

   /**
    * By name.
    */
   @Override
   public int compareTo(MoveableOwnedObjectDelegate mooObject)
   {
      // String.valueOf turns a null name into "null", so an unnamed object sorts as if named that;
      // mooObject itself must not be null.
      return String.valueOf(getName()).compareTo(String.valueOf(mooObject.getName()));
   }

   /**
    * The planet orbited, or null when not orbiting a planet.
    */
   private PlanetDelegate getOrbitedPlanet()
   {
      OrbitVO orbit = getOrbit();
      return orbit == null ? null : DeligateCacheManager.getPlanet(orbit.getPlanet());
   }

   /**
    * True when the owner is at war with the player named.
    */
   private boolean isEnemy(String playerName) throws ApplicationError
   {
      PlayerDelegate owner = getOwnerDelegate();
      // The owner is never its own enemy, and with no known owner or no player named nothing is an
      // enemy.
      return owner != null && playerName != null && !Comp.same(playerName, getOwner()) && owner.isEnemy(playerName);
   }

   protected boolean isInOrbitRoundDefendedEnemy() throws ApplicationError
   {
      PlanetDelegate planet = getOrbitedPlanet();
      // hasDefences splits enemy planets, so for a given state exactly one of these two checks
      // holds for an enemy planet.
      return planet != null && isEnemy(planet.getOwnerName()) && planet.hasDefences();
   }

   protected boolean isInOrbitRoundUnDefendedEnemy() throws ApplicationError
   {
      PlanetDelegate planet = getOrbitedPlanet();
      return planet != null && isEnemy(planet.getOwnerName()) && !planet.hasDefences();
   }

   /**
    * True when a craft, fleet or transport of an enemy shares the orbit.
    */
   protected boolean isInOrbitWithEnemyCraft() throws ApplicationError
   {
      OrbitVO orbit = getOrbit();
      if (orbit == null)
      {
         return false;
      }
      MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
      // A null list from the cache counts as no crafts; an object of the same owner, this one
      // included, is never an enemy.
      for (int i = 0; moos != null && i < moos.length; i++)
      {
         if (DeligateCacheManager.sameOrbit(orbit, moos[i].getOrbit()) && isEnemy(moos[i].getOwner()))
         {
            return true;
         }
      }
      return false;
   }

   protected boolean isOrbitingOwnersPlanet() throws ApplicationError
   {
      PlanetDelegate planet = getOrbitedPlanet();
      return planet != null && Comp.same(planet.getOwnerName(), getOwner());
   }

   /**
    * True when orbiting a star (not one of its planets) that the owner holds.
    */
   protected boolean isOrbitingOwnersSun()
   {
      OrbitVO orbit = getOrbit();
      // An orbit round one of the star's planets does not count; only an orbit with no planet is
      // round the star itself.
      if (orbit == null || orbit.getPlanet() != null)
      {
         return false;
      }
      StellarObjectDelegate stellarObject = DeligateCacheManager.getStellarObject(orbit.getStellarObject());
      // A star may have several owners; holding a share is enough.
      return stellarObject != null && Comp.in(getOwner(), stellarObject.getOwners());
   }

   public String toString()
   {
      return getName();
   }
}
