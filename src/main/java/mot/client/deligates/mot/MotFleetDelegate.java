/*
 * Holds a FleetVO that lists its crafts only by name, and resolves those names through
 * DeligateCacheManager on every call, so a craft not yet cached is left out. The image calls go to
 * the first resolved craft, and the description is built from the VO. Each galaxy menu check first
 * applies fleet-level conditions (moved, orbit, enemy presence) from the inherited orbit tests,
 * then asks whether any craft, cast to MotCraftDelegate, can do the action. Nothing is cached
 * here, so after update the next call sees the new craft list.
 */
package mot.client.deligates.mot;

import java.util.ArrayList;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.util.ApplicationError;
import mot.common.vo.FleetVO;
import mot.common.vo.MoveableOwnedObjectVO;
import mot.common.vo.OrbitVO;

/**
 * FleetVO backed implementation of FleetDelegate. The fleet is drawn as its first craft, and the
 * galaxy menu offers what any of its crafts can do.
 */
public class MotFleetDelegate extends MotMoveableOwnedObjectDelegate implements FleetDelegate
{
   private FleetVO fleet;

   public MotFleetDelegate(FleetVO fleet)
   {
      this.fleet = fleet;
   }

   @Override
   public MoveableOwnedObjectVO getMoveableOwnedObjectVO()
   {
      return fleet;
   }

   /**
    * Null when none of the crafts is in the cache.
    */
   @Override
   public CraftDelegate[] getCrafts()
   {
      String[] names = fleet.getCrafts();
      ArrayList<CraftDelegate> crafts = new ArrayList<CraftDelegate>();
      // A null name list from the VO is treated as a fleet with no crafts.
      for (int i = 0; names != null && i < names.length; i++)
      {
         CraftDelegate craft = DeligateCacheManager.getCraft(names[i]);
         if (craft != null)
         {
            crafts.add(craft);
         }
      }
      // Null stands in for an empty array, and the callers below test for it before indexing or
      // looping.
      return crafts.isEmpty() ? null : crafts.toArray(new CraftDelegate[crafts.size()]);
   }

   @Override
   public int getQtyCrafts()
   {
      String[] names = fleet.getCrafts();
      // Counts the names in the VO, not the resolved delegates, so it can exceed the length of
      // getCrafts() when some crafts are not cached.
      return names == null ? 0 : names.length;
   }

   /**
    * The craft whose best colonise special has the lowest rating, so it settles the least
    * terraformed planets.
    */
   @Override
   public CraftDelegate getBestColonyCraft() throws ApplicationError
   {
      CraftDelegate best = null;
      // bestRating is only compared once best is set, so its starting 0 never blocks the first
      // candidate. Example: ratings 3, 1, 2 pick the craft rated 1, and a tie keeps the earlier
      // craft.
      int bestRating = 0;
      CraftDelegate[] crafts = getCrafts();
      for (int i = 0; crafts != null && i < crafts.length; i++)
      {
         CraftDesign design = crafts[i].getCraftDesign();
         // Crafts without a design, without specials or without a colonise special are skipped,
         // and the result stays null if none qualifies.
         Specials specials = design == null ? null : design.getSpecialTechs();
         Special special = specials == null ? null : specials.getBestCanColonise();
         if (special != null && (best == null || special.getCanColoniseRating() < bestRating))
         {
            best = crafts[i];
            bestRating = special.getCanColoniseRating();
         }
      }
      return best;
   }

   /**
    * The first craft, which stands for the fleet on the map; null for a fleet without crafts.
    */
   private CraftDelegate getLeadCraft()
   {
      CraftDelegate[] crafts = getCrafts();
      // getCrafts never returns an empty array, so crafts[0] exists whenever the array is
      // non-null.
      return crafts == null ? null : crafts[0];
   }

   @Override
   public String getImage() throws ApplicationError
   {
      CraftDelegate lead = getLeadCraft();
      return lead == null ? null : lead.getImage();
   }

   @Override
   public Size getImageSize() throws ApplicationError
   {
      CraftDelegate lead = getLeadCraft();
      return lead == null ? null : lead.getImageSize();
   }

   @Override
   public String get3DImage() throws ApplicationError
   {
      CraftDelegate lead = getLeadCraft();
      return lead == null ? null : lead.get3DImage();
   }

   @Override
   public void flushImageCache()
   {
      CraftDelegate[] crafts = getCrafts();
      for (int i = 0; crafts != null && i < crafts.length; i++)
      {
         crafts[i].flushImageCache();
      }
   }

   /**
    * Moved when flagged so or when it has a destination.
    */
   @Override
   public boolean hasMoved()
   {
      return fleet.isHasMoved() || fleet.getNavigator() != null;
   }

   /**
    * The name and destination as asked, then the number of crafts; above detail 1 also the
    * craft names, e.g. "Fleet Fleet1 : 2 crafts<br>TestFighter1, TestFighter2".
    */
   @Override
   public String getDescription(int detail, boolean name, boolean enroute) throws ApplicationError
   {
      // With name true, enroute false and two crafts this builds "<html>Fleet Fleet1 : 2 crafts".
      // With name false the text starts straight with the count.
      StringBuffer buffer = new StringBuffer("<html>");
      if (name)
      {
         buffer.append("Fleet " + fleet.getName());
      }
      if (enroute)
      {
         // Nothing is appended when there is no en-route text.
         String enrouteInfo = getEnrouteDescription();
         if (enrouteInfo != null)
         {
            buffer.append(" ");
            buffer.append(enrouteInfo);
         }
      }
      if (name)
      {
         buffer.append(" : ");
      }
      buffer.append(getQtyCrafts() + " crafts");
      if (detail > 1)
      {
         // The names come from the VO, so crafts missing from the cache are still listed. The
         // first name starts a new line, and the rest follow after commas.
         String[] names = fleet.getCrafts();
         for (int i = 0; names != null && i < names.length; i++)
         {
            buffer.append(i == 0 ? "<br>" : ", ");
            buffer.append(names[i]);
         }
      }
      return buffer.toString();
   }

   public void update(FleetVO fleetVO)
   {
      fleet = fleetVO;
   }

   private MotCraftDelegate[] getMotCrafts()
   {
      CraftDelegate[] crafts = getCrafts();
      if (crafts == null)
      {
         // An empty array lets the menu loops below run zero times without a null check.
         return new MotCraftDelegate[0];
      }
      MotCraftDelegate[] motCrafts = new MotCraftDelegate[crafts.length];
      for (int i = 0; i < crafts.length; i++)
      {
         // Every resolved craft must be a MotCraftDelegate, or this cast throws
         // ClassCastException.
         motCrafts[i] = (MotCraftDelegate) crafts[i];
      }
      return motCrafts;
   }

   @Override
   public boolean galaxyMenuCanAttackActive() throws ApplicationError
   {
      // A fleet that has moved cannot attack. Otherwise the orbit must hold a defended enemy or an
      // enemy craft, and at least one craft must be able to attack.
      if (hasMoved() || !(isInOrbitRoundDefendedEnemy() || isInOrbitWithEnemyCraft()))
      {
         return false;
      }
      MotCraftDelegate[] crafts = getMotCrafts();
      for (int i = 0; i < crafts.length; i++)
      {
         if (crafts[i].canAttack())
         {
            return true;
         }
      }
      return false;
   }

   @Override
   public boolean galaxyMenuCanBombardActive() throws ApplicationError
   {
      // Bombarding needs an unmoved fleet round an undefended enemy and at least one craft that
      // canBombard.
      if (hasMoved() || !isInOrbitRoundUnDefendedEnemy())
      {
         return false;
      }
      MotCraftDelegate[] crafts = getMotCrafts();
      for (int i = 0; i < crafts.length; i++)
      {
         if (crafts[i].canBombard())
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Only transports invade.
    */
   @Override
   public boolean galaxyMenuCanInvadeActive()
   {
      return false;
   }

   /**
    * Offered for an unowned planet in orbit, when one of the crafts can colonise it.
    */
   @Override
   public boolean galaxyMenuCanColoniseActive() throws ApplicationError
   {
      OrbitVO orbit = getOrbit();
      // The fleet must be in orbit of a planet and have no navigator, meaning no destination set.
      if (orbit == null || getNavigator() != null || orbit.getPlanet() == null)
      {
         return false;
      }
      PlanetDelegate planet = DeligateCacheManager.getPlanet(orbit);
      // A planet missing from the cache, or one that already has an owner, cannot be colonised.
      if (planet == null || planet.hasOwner())
      {
         return false;
      }
      MotCraftDelegate[] crafts = getMotCrafts();
      for (int i = 0; i < crafts.length; i++)
      {
         if (crafts[i].canColonise(planet))
         {
            return true;
         }
      }
      return false;
   }

   @Override
   public boolean galaxyMenuCanDeployActive() throws ApplicationError
   {
      // Unlike attack and bombard, this skips the hasMoved test. It needs an undefended enemy and
      // no enemy craft in the orbit.
      if (!isInOrbitRoundUnDefendedEnemy() || isInOrbitWithEnemyCraft())
      {
         return false;
      }
      MotCraftDelegate[] crafts = getMotCrafts();
      for (int i = 0; i < crafts.length; i++)
      {
         if (crafts[i].canDeploy())
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Joining pulls the loose crafts of the orbit into the fleet.
    */
   @Override
   public boolean galaxyMenuCanJoinFleetActive()
   {
      // Offered in any orbit as long as the fleet has not moved.
      return getOrbit() != null && !hasMoved();
   }

   @Override
   public boolean galaxyMenuCanUpgradeActive() throws ApplicationError
   {
      // There is no fleet-level condition here: the option is offered as soon as any craft offers
      // its own upgrade.
      MotCraftDelegate[] crafts = getMotCrafts();
      for (int i = 0; i < crafts.length; i++)
      {
         if (crafts[i].galaxyMenuCanUpgradeActive())
         {
            return true;
         }
      }
      return false;
   }

   @Override
   public boolean galaxyMenuCanDeleteActive()
   {
      // Delete is offered only until the fleet moves or is given a destination.
      return !hasMoved();
   }
}
