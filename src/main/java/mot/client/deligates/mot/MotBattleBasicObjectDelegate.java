/*
 * Wraps one BattleObjectVO and gives it to MotBattleObjectDelegate as both the battle object and
 * the image object, so the base class reads a single value for both.
 */
package mot.client.deligates.mot;

import mot.common.vo.BattleObjectVO;
import mot.common.vo.ImageObjectVO;
import mot.common.vo.ValueObject;

/**
 * A battle object with nothing beyond its BattleObjectVO: a planet, missiles or a mine.
 */
public class MotBattleBasicObjectDelegate extends MotBattleObjectDelegate
{
   private BattleObjectVO battleObject;

   public MotBattleBasicObjectDelegate(BattleObjectVO battleObject)
   {
      this.battleObject = battleObject;
   }

   @Override
   protected BattleObjectVO getBattleObjectValue()
   {
      return battleObject;
   }

   @Override
   protected ImageObjectVO getImageObjectValue()
   {
      return battleObject;
   }

   @Override
   public void setBattleObjectValue(ValueObject vo)
   {
      // A value that is not a BattleObjectVO throws ClassCastException here. After the swap,
      // flushCache drops whatever was cached from the old VO.
      battleObject = (BattleObjectVO) vo;
      flushCache();
   }
}
