package mot.client.deligates;

import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.vo.WeaponInstanceVO;

/**
 * Anything taking part in a battle: a craft, a planet, a station, missiles or a mine.
 */
public interface BattleObjectDelegate extends ImageObjectDelegate
{
    /**
     * The name under which the battle's cache holds the object.
     */
    String getBattleName();

    /**
     * The object of the same name as the battle's cache holds it.
     */
    BattleObjectDelegate getBattleObjectDelegate() throws ApplicationError;

    /**
     * Drops what the delegate looked up, so that it is looked up again.
     */
    void flushCache();

    @Override
    Location getLocation();

    @Override
    int getDirection() throws ApplicationError;

    /**
     * The owner's name. getOwnerDelegate gives the player itself and declares no ApplicationError.
     */
    String getOwner() throws ApplicationError;

    PlayerDelegate getOwnerDelegate();

    /**
     * Ownership alone does not decide who gives the orders; isControlledBy does.
     */
    boolean isOwnedBy(PlayerDelegate player) throws ApplicationError;

    /**
     * A fearful or psi-damaged object may be controlled by another player than its owner.
     */
    boolean isControlledBy(PlayerDelegate player) throws ApplicationError;

    WeaponInstanceVO[] getWeapons() throws ApplicationError;

    /**
     * The instance on this object of the given kind of weapon.
     */
    WeaponInstanceVO getWeapon(Weapon weapon) throws ApplicationError;

    CraftState getState();

    boolean hasFightersToLaunch();

    /**
     * The angle the image turns by while animated.
     */
    int getAnimationRotation() throws ApplicationError;
}
