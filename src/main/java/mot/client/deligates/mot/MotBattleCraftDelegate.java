package mot.client.deligates.mot;

import mot.client.bean.CraftGraphicsWrapper;
import mot.client.deligates.BattleCraftDelegate;
import mot.common.bean.CraftGraphics;
import mot.common.bean.PlayerColor;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.vo.BattleCraftSpeedVO;
import mot.common.vo.BattleCraftVO;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.ImageObjectVO;
import mot.common.vo.ValueObject;

/**
 * BattleCraftVO backed implementation of BattleCraftDelegate: a craft or station in a battle.
 */
public class MotBattleCraftDelegate extends MotBattleObjectDelegate implements BattleCraftDelegate
{
   private BattleCraftVO battleCraft;

   public MotBattleCraftDelegate(BattleCraftVO battleCraft)
   {
      this.battleCraft = battleCraft;
   }

   @Override
   protected BattleObjectVO getBattleObjectValue()
   {
      return battleCraft;
   }

   @Override
   protected ImageObjectVO getImageObjectValue()
   {
      return battleCraft;
   }

   @Override
   public void setBattleObjectValue(ValueObject vo)
   {
      // Only a BattleCraftVO is accepted; any other value object fails with ClassCastException and
      // leaves the old craft in place.
      battleCraft = (BattleCraftVO) vo;
      flushCache();
   }

   @Override
   public BattleCraftSpeedVO getSpeed()
   {
      return battleCraft.getSpeed();
   }

   /**
    * The hull picture of the owner's race in the given colour, cloaked or not; the engine's image
    * for a craft whose race has no picture of its hull.
    */
   @Override
   public String getImage(PlayerColor color, Boolean isCloaked) throws ApplicationError
   {
      // Without a design there is no hull name to look up, so the craft falls back to the engine's
      // image.
      CraftGraphics hullGraphics = battleCraft.getDesign() == null ? null
         : GraphicsFactory.getRaceGraphicsList().getHullGraphics(battleCraft.getOwner(), battleCraft.getDesign().getHullName());
      if (hullGraphics == null)
      {
         return super.getImage(color, isCloaked);
      }
      // Boolean.TRUE.equals treats a null isCloaked as not cloaked instead of failing on unboxing.
      if (Boolean.TRUE.equals(isCloaked))
      {
         return CraftGraphicsWrapper.getCloakedImage(hullGraphics, color);
      }
      return CraftGraphicsWrapper.getImage(hullGraphics, color);
   }
}
