package mot.client.deligates.mot;

import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.BattleObjectWeaponStateVO;
import mot.common.vo.ValueObject;
import mot.common.vo.WeaponInstanceVO;

/**
 * Base delegate for Battle Objects, backed by a BattleObjectVO supplied
 * by the subclass.
 */
public abstract class MotBattleObjectDelegate extends MotImageObjectDelegate implements BattleObjectDelegate
{
   /**
    * Cached owner player, looked up from the owner name of the VO.
    */
   private transient PlayerDelegate 	ownerDelegate;
      
   /**
    * Cached Battle Object resolved by name from the Battle's delegate cache.
    */
   private transient BattleObjectDelegate	battleObjectDelegate;

   /**
    * Cached Battle hosting this Battle Object.
    */
   private BattleDelegate battle;

   protected abstract BattleObjectVO getBattleObjectValue();
   
   public abstract void setBattleObjectValue(ValueObject vo);
   
   @Override
   public PlayerDelegate getOwnerDelegate()
   {
      // The owner is looked up on first use only; a null result is not remembered, so each call
      // retries the lookup until the player is found.
      if (ownerDelegate == null)
      {
         BattleObjectVO battleObjectVO = getBattleObjectValue();
         // A Battle Object with no owner name never triggers a player lookup and yields null.
         if (battleObjectVO.getOwner() != null)
         {
            // look up the owner in the player cache
            ownerDelegate = DeligateCacheManager.getPlayer(battleObjectVO.getOwner());
         }
      }
      return ownerDelegate;
   }

   /**
    * Resolve this Battle Object by name within the Battle's delegate cache.
    * The result is cached.
    */
   @Override
   public BattleObjectDelegate getBattleObjectDelegate() throws ApplicationError
   {
      // Resolved once by name; later changes to the VO name are not seen until this field is
      // cleared.
      if ( battleObjectDelegate == null )
      {
         BattleObjectVO battleObjectVO = getBattleObjectValue();
         battleObjectDelegate = getBattle().getDelegateCache().getBattleObject(battleObjectVO.getName());         
      }
      return battleObjectDelegate;
   }
   
   @Override
   public void flushCache()
   {
      // Only the owner is cleared; the cached Battle and the resolved Battle Object survive a
      // flush.
      ownerDelegate = null;
   }

   /**
    * Defines whether a Battle Object can be *selected* by a Player, or not, default policy 
    * is that only owners may select their own objects.
    */
   @Override
   public boolean isSelectableBy(PlayerDelegate player) throws ApplicationError
   {
      // Comp.same compares the owner name with the player's name, so an object with no owner is
      // selectable only if that comparison accepts a null owner.
      return Comp.same(getOwner(), player.getName());
   }   

   @Override
   public String getBattleName()
   {
      BattleObjectVO battleObjectVO = getBattleObjectValue();
      return battleObjectVO.getBattle();
   }

   /**
    * Get the Battle that hosts the Battle Object, cached after the first lookup.
    * @return BattleDelegate
    */
   public BattleDelegate getBattle()
   {
      // The Battle is cached for the life of this delegate, so a later change of battle name in
      // the VO is not picked up.
      if (battle == null)
      {
         battle = DeligateCacheManager.getBattle(getBattleName());
      }
      return battle;
   }

   /**
    * The Location held in the Battle Object's state.
    * @return Location
    */
   @Override
   public Location getLocation()
   {
      return getBattleObjectValue().getState().getLocation();
   }
   
   /**
    * The direction held in the Battle Object's state.
    * @return int direction
    */
   @Override
   public int getDirection() throws ApplicationError
   {
      return getBattleObjectValue().getState().getDirection();
   }

   /**
    * Name of the Player owning the Battle Object.
    */
   @Override
   public String getOwner() throws ApplicationError
   {
      return getBattleObjectValue().getOwner();
   }
   
   @Override
   public boolean isOwnedBy(PlayerDelegate player) throws ApplicationError
   {
      return Comp.same(getBattleObjectValue().getOwner(), player.getName());
   }

   @Override
   public boolean isControlledBy(PlayerDelegate player) throws ApplicationError
   {
      // Control is checked against the controller name, which may differ from the owner name.
      return Comp.same(getBattleObjectValue().getController(), player.getName());
   }
   
   /**
    * Get the weapon instances associated with this Battle Object.
    * @return WeaponInstanceVO[]
    */
   @Override
   public WeaponInstanceVO[] getWeapons() throws ApplicationError
   {
      return getBattleObjectValue().getWeaponState().getWeapons();
   }
   
   /**
    * Find the weapon instance for the given weapon, or null if there is none.
    */
   @Override
   public WeaponInstanceVO getWeapon(Weapon weapon) throws ApplicationError
   {
      WeaponInstanceVO[] wivos = getBattleObjectValue().getWeaponState().getWeapons();
      // A Battle Object with no weapon array has no weapon instances, so lookups return null
      // rather than failing.
      if ( wivos == null )
      {
         return null;
      }
                  
      for (int i = 0; i < wivos.length; i++)
      {
         // Weapons are matched by identity, not equals, so the same Weapon instance must be shared
         // between the design and the weapon state.
         if (wivos[i].getWeapon() == weapon)
         {
            return wivos[i];
         }
      }
      
      return null;
   }
   
   @Override
   public CraftState getState()
   {
      return getBattleObjectValue().getState();
   }
      
   public void setState(CraftState craftState)
   {
      // A null state is ignored, so the previous state stays in place.
      if (craftState != null)
      {
         getBattleObjectValue().setState(craftState);
      }
   }
   
   @Override
   public boolean isDestroyed()
   {
      return getBattleObjectValue().isDestroyed();
   }
   
   @Override
   public boolean hasFightersToLaunch()
   {
      return getBattleObjectValue().getWeaponState().isHasFightersToLaunch();
   }
   
   /**
    * Seek the WeaponInstanceVO for the given weapon within the battle object,
    * or null if it is not found.
    */
   public WeaponInstanceVO getWeaponInstance(BattleObjectDelegate bco, Weapon weapon) throws ApplicationError
   {
      // This searches the given Battle Object, not this one; the result depends only on bco and
      // weapon.
      WeaponInstanceVO[] array = bco.getWeapons();
      if (array != null)
      {
         for (int i = 0; i < array.length; i++)
         {
            if (array[i].getWeapon() == weapon)
            {
               return array[i];
            }
         }
      }
      return null;
   }
   
   @Override
   public int getAnimationRotation() throws ApplicationError
   {
      return 0;
   }
   
   public void update(BattleObjectWeaponStateVO battleObjectWeaponStateVO)
   {
      // The owner is cleared alongside the new weapon state so the next owner lookup goes back to
      // the player cache.
      ownerDelegate = null;
      getBattleObjectValue().setWeaponState(battleObjectWeaponStateVO);
   }
   
}
