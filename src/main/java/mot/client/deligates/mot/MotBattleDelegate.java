/*
 * Keeps the latest BattleVO and BattleStateVO for one battle. The name and orbit come from the VO
 * and the ended flag from the state, and the two update methods replace each one independently.
 * The crafts come from neither VO but from the delegate's own BattleDelegateCache, created with it
 * and handed out through getDelegateCache.
 */
package mot.client.deligates.mot;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.cache.BattleDelegateCache;
import mot.common.vo.BattleStateVO;
import mot.common.vo.BattleVO;
import mot.common.vo.OrbitVO;

/**
 * A battle as announced by the engine (BattleVO), its state (BattleStateVO) and the objects
 * fighting in it.
 */
public class MotBattleDelegate implements BattleDelegate
{
   private BattleVO battle;
   private BattleStateVO state;
   private BattleDelegateCache delegateCache = new BattleDelegateCache();

   public MotBattleDelegate(BattleVO battle, BattleStateVO state)
   {
      this.battle = battle;
      this.state = state;
   }

   @Override
   public String getName()
   {
      return battle.getName();
   }

   @Override
   public OrbitVO getOrbit()
   {
      return battle.getOrbit();
   }

   @Override
   public boolean hasEnded()
   {
      // The constructor accepts a null state, and a battle with no state yet counts as still
      // running rather than ended.
      return state != null && state.isHasEnded();
   }

   @Override
   public BattleCraftDelegate[] getCrafts()
   {
      return delegateCache.getCrafts();
   }

   @Override
   public BattleDelegateCache getDelegateCache()
   {
      return delegateCache;
   }

   public void update(BattleVO battleVO)
   {
      battle = battleVO;
   }

   public void update(BattleStateVO battleState)
   {
      state = battleState;
   }

   public String toString()
   {
      // Returns the battle name, so a null BattleVO makes this throw NullPointerException.
      return getName();
   }
}
