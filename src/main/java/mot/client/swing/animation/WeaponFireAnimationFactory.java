package mot.client.swing.animation;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimation;
import mot.client.animation.BattleAnimationList;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.WeaponFireAnimationConfig;
import mot.common.bean.CraftGraphics;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.bean.TroopBattleResult;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.factory.GraphicsFactory;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponFirePoint;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

/**
 * Makes the animations of a shot. A beam starts from the points the weapon fires from: a weapon
 * with a dish fires from the dish of the hull, any other from each fire point of the hull. The
 * points are given in the hull's pictures for a craft facing left (direction 270) and turn with
 * the craft. A reverse shot, such as a shield drain, is drawn from the target back to the one
 * that fired.
 */
public class WeaponFireAnimationFactory
{
    /**
     * @param battle the battle of the event, or null to find it by the event
     * @return the beam of the shot, or null for a weapon that shows none (a missile is its own
     *         animation)
     */
    public static BattleAnimation create(BattleWeaponFireEvent event, BattleDelegate battle) throws ApplicationError
    {
        String battleName = (battle == null) ? event.getBattle() : battle.getName();
        Weapon weapon = findWeapon(event.getWeapon());
        AnimationConfigFactory factory = AnimationConfigFactory.getInstance();
        // No beam is drawn for a weapon listed as having no fire animation (by name, group or
        // animation type), or when the source is a battle automaton.
        if (isListed(factory.getNoWeaponFireAnimation(), event.getWeapon(), weapon)
            || DeligateCacheManager.getBattleAutomaton(battleName, event.getSource()) != null)
        {
            return null;
        }
        BattleObjectDelegate agressor = AnimationContainer.findBattleObject(battleName, event.getSource());
        BattleObjectDelegate target = AnimationContainer.findBattleObject(battleName, event.getTarget());
        // Each object's current location is passed in, or null when the object is not found in the
        // battle.
        Location sourceLocation = event.getSourceLocation(agressor == null ? null : agressor.getLocation());
        Location targetLocation = event.getTargetLocation(target == null ? null : target.getLocation());
        // The config is looked up by weapon name, by group when the weapon is known, and by the
        // event's suffix.
        WeaponFireAnimationConfig config = factory.getWeaponFireAnimationConfig(event.getWeapon(), weapon == null ? null : weapon.getGroup(),
            event.getAnimationConfigNameSuffix());
        // A reverse shot starts from the target's fire points, turned by the target's old state,
        // and ends at the source.
        if (event.isReverseAnimation())
        {
            Location[] from = getFirePoints(event.getTarget(), getOwner(event.getOldTargetState(), target), targetLocation,
                getDirection(event.getOldTargetState(), target), weapon);
            return new WeaponFireAnimation(event, agressor, target, from, sourceLocation, config);
        }
        // The fire points are turned by the firer's state before the shot, falling back to its
        // current state.
        Location[] from = getFirePoints(event.getSource(), getOwner(event.getOldSourceState(), agressor), sourceLocation,
            getDirection(event.getOldSourceState(), agressor), weapon);
        return new WeaponFireAnimation(event, agressor, target, from, targetLocation, config);
    }

    /**
     * Adds the beam of the shot, if it shows one, and the troop battle that followed a boarding.
     */
    public static void create(BattleWeaponFireEvent event, BattleDelegate battle, BattleAnimationList list) throws ApplicationError
    {
        BattleAnimation beam = create(event, battle);
        if (beam != null)
        {
            list.add(beam);
        }
        // A troop battle is added whether or not a beam was.
        if (event.getData() instanceof TroopBattleResult)
        {
            String battleName = (battle == null) ? event.getBattle() : battle.getName();
            BattleObjectDelegate target = AnimationContainer.findBattleObject(battleName, event.getTarget());
            // No fallback location is passed here. When the event has none, TroopBattleAnimation
            // asks the target for its location.
            list.add(new TroopBattleAnimation(event, target, (TroopBattleResult)event.getData(), event.getTargetLocation(null)));
        }
    }

    /**
     * @return the shot that missed, from the points the weapon fires from to beside the target
     */
    public static MissTargetAnimation createMiss(BattleWeaponMissEvent event, BattleDelegate battle) throws ApplicationError
    {
        String battleName = (battle == null) ? event.getBattle() : battle.getName();
        Weapon weapon = findWeapon(event.getWeaponName());
        BattleObjectDelegate agressor = AnimationContainer.findBattleObject(battleName, event.getSource());
        BattleObjectDelegate target = AnimationContainer.findBattleObject(battleName, event.getTarget());
        // A miss uses the firer's current owner and the direction carried in the event.
        Location[] from = getFirePoints(event.getSource(), agressor == null ? null : agressor.getOwner(), event.getSourceLocation(),
            event.getSourceDirection(), weapon);
        WeaponFireAnimationConfig config = AnimationConfigFactory.getInstance().getWeaponFireAnimationConfig(event.getWeaponName(),
            weapon == null ? null : weapon.getGroup(), null);
        return new MissTargetAnimation(event, agressor, target, from, config);
    }

    /**
     * @return true when the list names the weapon, its group or its animation type
     */
    static boolean isListed(String[] list, String weaponName, Weapon weapon)
    {
        for (int i = 0; list != null && i < list.length; i++)
        {
            // Entries are trimmed, so spaces around a name in the list do not stop a match.
            String entry = list[i].trim();
            if (Comp.same(entry, weaponName)
                || (weapon != null && (Comp.same(entry, weapon.getGroup()) || Comp.same(entry, weapon.getAnimationType()))))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the weapon of that name, or null when it is not known
     */
    static Weapon findWeapon(String name)
    {
        try
        {
            // An unknown weapon is logged and treated as null, so the shot is still drawn with
            // default points and config instead of failing.
            return (name == null) ? null : Technologies.getWeapon(name);
        }
        catch (ApplicationError e)
        {
            Logger.logWarning("WeaponFireAnimationFactory unknown weapon " + name + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The points a battle object at the location, facing the direction, fires the weapon from.
     * Only a craft has fire points; anything else fires from its centre.
     */
    static Location[] getFirePoints(String object, String owner, Location location, int direction, Weapon weapon) throws ApplicationError
    {
        // Without a craft design, an owner or hull graphics, the single offset 0,0 places the beam
        // at the object's centre.
        WeaponFirePoint[] offsets = new WeaponFirePoint[] { new WeaponFirePoint(0, 0) };
        CraftDelegate craft = DeligateCacheManager.getCraft(object);
        CraftDesign design = (craft == null) ? null : craft.getCraftDesign();
        if (design != null && owner != null)
        {
            CraftGraphics graphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics(owner, design.getHullName());
            // The dish is used only when the weapon uses one and the hull has a dish offset.
            // Otherwise every fire point of the hull is used.
            if (graphics != null && weapon != null && weapon.usesDish() && graphics.getDishOffset() != null)
            {
                offsets = new WeaponFirePoint[] { graphics.getDishOffset() };
            }
            else if (graphics != null)
            {
                offsets = graphics.getWeaponFireOffset();
            }
        }
        // An empty list of offsets gives no points, and then no beams are drawn.
        Location[] points = new Location[offsets.length];
        for (int i = 0; i < offsets.length; i++)
        {
            points[i] = turn(offsets[i], direction, location);
        }
        return points;
    }

    /**
     * The offset, given for a craft facing direction 270, turned to the direction the craft faces
     * and added to its location.
     */
    private static Location turn(WeaponFirePoint offset, int direction, Location location)
    {
        // Adding 90 maps the offsets' direction 270 to 360 degrees, so a craft facing 270 keeps
        // its offsets unturned. For a craft facing 0, offset 10,0 turns to 0,10.
        double angle = Math.toRadians(direction + 90);
        double x = offset.getX() * Math.cos(angle) - offset.getY() * Math.sin(angle);
        double y = offset.getX() * Math.sin(angle) + offset.getY() * Math.cos(angle);
        // Rounding rather than truncating keeps small floating errors, such as 9.9999, from losing
        // a pixel.
        return new Location(location.getX() + (int)Math.round(x), location.getY() + (int)Math.round(y));
    }

    private static String getOwner(CraftState state, BattleObjectDelegate object) throws ApplicationError
    {
        // The owner from the state before the shot comes first, then the object's current owner.
        if (state != null && state.getOwner() != null)
        {
            return state.getOwner();
        }
        return object == null ? null : object.getOwner();
    }

    private static int getDirection(CraftState state, BattleObjectDelegate object) throws ApplicationError
    {
        // A state's direction is always used when a state is given. Without a state or an object,
        // the direction is 0.
        if (state != null)
        {
            return state.getDirection();
        }
        return object == null ? 0 : object.getDirection();
    }
}
