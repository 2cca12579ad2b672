/*
 * Wraps a BlackHoleVO as a stellar object delegate, answering graphics, orbit, research bonus and
 * space-jump ability straight from the VO. Graphics are loaded lazily as a primary and secondary
 * pair keyed by the VO's graphics name. Calling update swaps in a new VO and drops every cached
 * lookup so they are rebuilt from the new value.
 */
package mot.client.deligates.mot;

import mot.client.deligates.BlackHoleDelegate;
import mot.common.bean.GalaxyGraphicsList;
import mot.common.bean.StellarObjectGraphics;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.vo.BlackHoleVO;
import mot.common.vo.OrbitVO;
import mot.common.vo.StellarObjectVO;

public class MotBlackHoleDelegate extends MotStellarObjectDelegate implements BlackHoleDelegate
{
   private BlackHoleVO blackHole;
   
   private transient StellarObjectGraphics primaryGraphics;
   private transient StellarObjectGraphics secondaryGraphics;
   
   public MotBlackHoleDelegate()
   {
   }
   
   public MotBlackHoleDelegate(BlackHoleVO blackHole)
   {
      this.blackHole = blackHole;
   }
   
   @Override
   public StellarObjectGraphics getGraphics(boolean primary) throws ApplicationError
   {
      // Only primaryGraphics is tested, so both variants are fetched together on the first call
      // and reused afterwards; if the primary lookup yields null, both are fetched again on the
      // next call.
      if (primaryGraphics == null)
      {
         GalaxyGraphicsList galaxyGraphicsList = GraphicsFactory.getGalaxyGraphicsList();
         String graphicsName = blackHole.getGraphicsName();
         primaryGraphics = galaxyGraphicsList.getStellarObjectGraphics(graphicsName, true);
         secondaryGraphics = galaxyGraphicsList.getStellarObjectGraphics(graphicsName, false);
      }
      if (primary)
      {
         return primaryGraphics;
      }
      return secondaryGraphics;
   }
   
   @Override
   public String getGraphicsName() throws ApplicationError
   {
      return blackHole.getGraphicsName();
   }

   @Override
   public OrbitVO getOrbit()
   {
      // A new OrbitVO is built on every call from this object's own name, with null as the second
      // value.
      return new OrbitVO(getName(), null);
   }
   
   @Override
   public float getResearchBonus()
   {
      return blackHole.getResearchBonus();
   }

   @Override
   public boolean hasSpaceJumpAbility()
   {
      return blackHole.isSpaceJumpAbility();
   }
   
   @Override
   protected StellarObjectVO getStellarObjectValue()
   {
      return blackHole;
   }
     
   /**
    * Clearing the cached graphics and delegates makes the next getter call resolve them against
    * the new VO rather than the old one.
    */
   public void update(BlackHoleVO blackHoleVO)
   {
      blackHole = blackHoleVO;
      ownerDelegate = null;
      primaryGraphics = null;
      secondaryGraphics = null;
      battleObjectDelegate = null;
   }
   
   @Override
   public void update(StellarObjectVO stellarObjectVO)
   {
      // The cast throws ClassCastException if the value is not a BlackHoleVO.
      update((BlackHoleVO) stellarObjectVO);
   }   
}
