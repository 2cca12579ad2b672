package mot.client.deligates.mot;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import mot.client.bean.GalaxyMapLabelSizeDetails;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.StellarObjectOrbitalDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.bean.StellarObjectGraphics;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.OrbitVO;
import mot.common.vo.StellarObjectVO;

/**
 * What solar systems and black holes share, read from the StellarObjectVO of the subclass. The
 * lookups below are kept until the subclass replaces its VO; each also checks that the VO it was
 * made from is still the current one.
 */
public abstract class MotStellarObjectDelegate implements StellarObjectDelegate
{
   /**
    * The VO the lookups below were made from.
    */
   protected transient StellarObjectVO cachedValue;
   /**
    * The delegates of the owners.
    */
   protected transient PlayerDelegate[] ownerDelegate;
   /**
    * The orbital, the object's own station in a battle here.
    */
   protected transient StellarObjectOrbitalDelegate battleObjectDelegate;
   /**
    * The label size, measured once per VO.
    */
   protected transient GalaxyMapLabelSizeDetails cachedDetail;

   /**
    * Its identity decides whether the lookups are kept, see checkCache.
    */
   protected abstract StellarObjectVO getStellarObjectValue();

   /**
    * Passing a different VO object here drops the lookups on their next use.
    */
   public abstract void update(StellarObjectVO stellarObjectVO);

   /**
    * Drops the lookups when they were made from an earlier VO.
    */
   private void checkCache()
   {
      StellarObjectVO value = getStellarObjectValue();
      // Compared by identity: a VO changed in place keeps the lookups, and only a new VO object
      // drops them. That is why setName clears the label size itself.
      if (cachedValue != value)
      {
         cachedValue = value;
         ownerDelegate = null;
         battleObjectDelegate = null;
         cachedDetail = null;
      }
   }

   @Override
   public String getName()
   {
      return getStellarObjectValue().getName();
   }

   @Override
   public Location getLocation()
   {
      return getStellarObjectValue().getLocation();
   }

   @Override
   public String[] getOwners()
   {
      return getStellarObjectValue().getOwners();
   }

   @Override
   public PlayerDelegate[] getOwnerDelegates()
   {
      checkCache();
      String[] owners = getOwners();
      // With no owners the result stays null rather than an empty array, and the check is made
      // again on each call.
      if (ownerDelegate == null && owners != null && owners.length > 0)
      {
         PlayerDelegate[] delegates = new PlayerDelegate[owners.length];
         for (int i = 0; i < owners.length; i++)
         {
            delegates[i] = DeligateCacheManager.getPlayer(owners[i]);
         }
         ownerDelegate = delegates;
      }
      return ownerDelegate;
   }

   @Override
   public boolean hasOwner()
   {
      String[] owners = getOwners();
      return owners != null && owners.length > 0;
   }

   @Override
   public boolean isOwnedBy(PlayerDelegate player)
   {
      return player != null && Comp.in(player.getName(), getOwners());
   }

   @Override
   public boolean isVisible()
   {
      return getStellarObjectValue().isVisible();
   }

   @Override
   public int getLastVisitedDate()
   {
      return getStellarObjectValue().getLastVisitiedDate();
   }

   @Override
   public Color getTextColor()
   {
      return getStellarObjectValue().getTextColor();
   }

   @Override
   public StellarObjectOrbitalDelegate getStellarObjectOrbital()
   {
      checkCache();
      // An object without an orbital leaves the field null, so it is checked again on the next
      // call.
      if (battleObjectDelegate == null && getStellarObjectValue().getOrbital() != null)
      {
         battleObjectDelegate = new StellarObjectOrbitalDelegate(getStellarObjectValue().getOrbital());
      }
      return battleObjectDelegate;
   }

   /**
    * For example a player owning systems at 150 and 50 away gets 50.
    */
   @Override
   public int getRange(PlayerDelegate player)
   {
      if (player == null)
      {
         // -1 means no range: a null player, or one who owns no stellar object at all.
         return -1;
      }
      if (isOwnedBy(player))
      {
         // An owner is at range 0 from its own object.
         return 0;
      }
      int range = -1;
      StellarObjectDelegate[] stellarObjects = DeligateCacheManager.getStellarObjects();
      for (int i = 0; stellarObjects != null && i < stellarObjects.length; i++)
      {
         if (stellarObjects[i].isOwnedBy(player))
         {
            int distance = getLocation().getDistanceTo(stellarObjects[i].getLocation());
            // The first owned object found sets the range, then only nearer ones replace it.
            if (range < 0 || distance < range)
            {
               range = distance;
            }
         }
      }
      return range;
   }

   /**
    * A way point on one of the planets is the planet's, not the system's.
    */
   @Override
   public boolean isWayPoint() throws ApplicationError
   {
      OrbitVO wayPoint = MainWindow.getOwner().getFleetWayPoint();
      // Only an orbit round the system itself, with no planet, counts.
      return wayPoint != null && wayPoint.getPlanet() == null && Comp.same(wayPoint.getStellarObject(), getName());
   }

   /**
    * The primary picture, or null when the graphics know none for the object.
    */
   @Override
   public String getImage() throws ApplicationError
   {
      StellarObjectGraphics graphics = getGraphics(true);
      return graphics == null ? null : graphics.getPicture(0);
   }

   /**
    * Measured with the font of the first graphics given for this VO.
    */
   @Override
   public GalaxyMapLabelSizeDetails getGalaxyMapLabelSizeDetails(Graphics2D g2)
   {
      checkCache();
      if (cachedDetail == null)
      {
         // Only the first caller's g2 is read; while the size is cached, later calls do not use
         // the graphics they pass.
         FontMetrics fontMetric = g2.getFontMetrics();
         cachedDetail = new GalaxyMapLabelSizeDetails(fontMetric.stringWidth(getName()), fontMetric.getHeight() - 4);
      }
      return cachedDetail;
   }

   @Override
   public boolean equals(NamedObjectDelegate delegate)
   {
      return delegate != null && Comp.same(delegate.getName(), getName());
   }

   /**
    * Renames the object, as the cache does when the engine reports a new name.
    */
   public void setName(String name)
   {
      getStellarObjectValue().setName(name);
      // The VO object stays the same, so checkCache would keep the old width; dropping the size
      // here has it measured again with the new name.
      cachedDetail = null;
   }

   public String toString()
   {
      return getName();
   }
}
