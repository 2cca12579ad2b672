package mot.client.animation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.animation.BotAttackAnimation;
import mot.client.swing.animation.CraftShiftAnimation;
import mot.client.swing.animation.CraftTurnAnimation;
import mot.client.swing.animation.DamageAnimation;
import mot.client.swing.animation.DamageAnimationFactory;
import mot.client.swing.animation.DelayAnimation;
import mot.client.swing.animation.ExplodeAnimation;
import mot.client.swing.animation.FearAnimation;
import mot.client.swing.animation.FlashAnimation;
import mot.client.swing.animation.HologramDestroyedAnimation;
import mot.client.swing.animation.LinkedDamageAnimation;
import mot.client.swing.animation.MessageAnimation;
import mot.client.swing.animation.MissileLaunchAnimation;
import mot.client.swing.animation.MoveMissileLinkedAnimation;
import mot.client.swing.animation.PlagueStrikeAnimation;
import mot.client.swing.animation.PulseAnimation;
import mot.client.swing.animation.ShieldBurstAnimation;
import mot.client.swing.animation.SleepStrikeAnimation;
import mot.client.swing.animation.WarpCoreOverloadAnimation;
import mot.client.swing.animation.WeaponFireAnimationFactory;
import mot.common.bean.Area;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.common.bean.Size;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleDroidMineMoveEvent;
import mot.common.event.BattleEvent;
import mot.common.event.BattleFearEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.BattlePulseEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.vo.BattleAutomatonVO;

/**
 * Turns the events of a battle into the animations that show them, keeps them in its list, and
 * plays them one after another on a timer, asking the canvas to paint after each tick. The canvas
 * calls paint with its Graphics2D set to battle map coordinates.
 */
public class AnimationContainer implements ActionListener
{
    /**
     * Milliseconds between ticks of the animations.
     */
    private static final int TICK = 50;

    private static final String DAMAGE_BOT = "DamageBot";
    private static final String PLAGUE = "Plague";
    private static final String SLEEP = "Sleep";
    /**
     * Width and height used for a destroyed hologram whose image size is unknown.
     */
    private static final int DEFAULT_SIZE = 40;
    /**
     * The pause given to DelayAnimation around rings and pulses.
     */
    private static final int RING_DELAY = 1;

    private BattleAnimationList animations = new BattleAnimationList();
    private Component canvas;
    private Timer timer;

    /**
     * @param canvas the component the animations are drawn on; null to play them unseen
     */
    public AnimationContainer(Component canvas)
    {
        this.canvas = canvas;
        // The timer runs from construction on. Swing fires its ticks on the event dispatch thread,
        // and a tick with nothing to play does nothing.
        timer = new Timer(TICK, this);
        timer.start();
    }

    public BattleAnimationList getAnimations()
    {
        return animations;
    }

    /**
     * Draws the animation playing.
     */
    public void paint(Container owner, Graphics2D g) throws ApplicationError
    {
        animations.paint(owner, g);
    }

    /**
     * A tick of the timer: the animation playing moves on and the canvas is painted again.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Repaints only when an animation moved on, so an idle battle causes no painting.
        if (animations.tick() && canvas != null)
        {
            canvas.repaint();
        }
    }

    /**
     * @return the object of the battle of that name, or null when the client does not know it
     */
    public static BattleObjectDelegate findBattleObject(String battle, String name)
    {
        // A null name cannot match anything, so the caches are not asked.
        if (name == null)
        {
            return null;
        }
        BattleObjectDelegate object = DeligateCacheManager.getBattleObject(battle, name);
        // Battle objects are looked up first, then the battle's automatons.
        return (object != null) ? object : DeligateCacheManager.getBattleAutomaton(battle, name);
    }

    /**
     * Adds the animations that show the event, then those of the events linked to it, in order.
     *
     * @param event the event shown
     * @param linkedEvent the event this one is linked to, or null for an event on its own
     */
    public void addAnimations(BattleEvent event, LinkedEventBase linkedEvent) throws ApplicationError
    {
        BattleDelegate battle = DeligateCacheManager.getBattle(event.getBattle());
        String battleName = event.getBattle();
        // The fire is added before its damage, so the shot plays before the hit.
        if (event instanceof BattleWeaponFireEvent)
        {
            WeaponFireAnimationFactory.create((BattleWeaponFireEvent)event, battle, animations);
            DamageAnimationFactory.create((BattleWeaponFireEvent)event, battle, animations);
        }
        else if (event instanceof BattleWeaponMissEvent)
        {
            animations.add(WeaponFireAnimationFactory.createMiss((BattleWeaponMissEvent)event, battle));
        }
        else if (event instanceof BattleFearEvent)
        {
            BattleFearEvent fear = (BattleFearEvent)event;
            BattleObjectDelegate afraid = findBattleObject(battleName, fear.getSource());
            // The event's own location wins. The object's location is used only when the event
            // gives none and the object is known.
            Location location = (fear.getLocation() != null || afraid == null) ? fear.getLocation() : afraid.getLocation();
            animations.add(new FearAnimation(event, afraid, location));
        }
        else if (event instanceof BattleDestroyedEvent)
        {
            addDestroyed((BattleDestroyedEvent)event, battleName);
        }
        else if (event instanceof BattleDamageEvent)
        {
            DamageAnimationFactory.create((BattleDamageEvent)event, battle, animations);
        }
        else if (event instanceof BattleDamageRingEvent)
        {
            // addRing places the linked events between its own animations and the closing pause.
            // Returning here keeps the step below from adding them a second time.
            addRing((BattleDamageRingEvent)event, battleName);
            return;
        }
        else if (event instanceof BattlePulseEvent)
        {
            BattlePulseEvent pulse = (BattlePulseEvent)event;
            // Pause, the pulse, its linked effects, then a pause. It returns early for the same
            // reason as a ring.
            animations.add(new DelayAnimation(RING_DELAY));
            animations.add(new PulseAnimation(event, findBattleObject(battleName, pulse.getSource()), getLocation(pulse.getOldState())));
            addLinked(pulse);
            animations.add(new DelayAnimation(RING_DELAY));
            return;
        }
        else if (event instanceof BattleCraftMoveEvent)
        {
            // addMove handles the linked events itself, tying missile and mine moves to the
            // craft's last step. Returning keeps them from being added again.
            addMove((BattleCraftMoveEvent)event, battleName);
            return;
        }
        else if (event instanceof BattleMissileLaunchEvent)
        {
            addLaunch(event, ((BattleMissileLaunchEvent)event).getMissile(), battleName);
        }
        else if (event instanceof BattleDroidMineLaunchEvent)
        {
            addLaunch(event, ((BattleDroidMineLaunchEvent)event).getDroidMine(), battleName);
        }
        else if (event instanceof BattleMissileMoveEvent)
        {
            BattleMissileMoveEvent move = (BattleMissileMoveEvent)event;
            // linkedEvent decides whether this move plays alongside the animation before it or on
            // its own.
            addAutomatonMove(event, linkedEvent, findBattleObject(battleName, move.getMissile()), move.getFrom(), move.getTo(), move.getState());
        }
        else if (event instanceof BattleDroidMineMoveEvent)
        {
            BattleDroidMineMoveEvent move = (BattleDroidMineMoveEvent)event;
            addAutomatonMove(event, linkedEvent, findBattleObject(battleName, move.getDroidMine()), move.getFrom(), move.getTo(), move.getState());
        }
        else if (event instanceof BattleObjectTriggerEvent)
        {
            addTrigger((BattleObjectTriggerEvent)event, battleName);
        }
        else if (event instanceof BattleObjectNotificationEvent)
        {
            BattleObjectNotificationEvent notice = (BattleObjectNotificationEvent)event;
            // Digits, plus and minus signs are stripped, so notices of one type that differ only
            // in numbers share a group. For example, "Shields -12" and "Shields +3" both give
            // "Shields" after trim. A null message gives an empty tail.
            String group = "notification:" + notice.getType() + ":"
                + (notice.getMessage() == null ? "" : notice.getMessage().replaceAll("[0-9+\\-]", "").trim());
            animations.add(new MessageAnimation(event, findBattleObject(battleName, notice.getTarget()), notice.getMessage(),
                getLocation(notice.getNewTargetState())), group);
        }
        else if (Logger.isDebug())
        {
            Logger.logDebug("AnimationContainer no animation for " + event);
        }
        // Linked events play after the event itself, each in turn, with their own links followed
        // recursively.
        if (event instanceof LinkedEventBase)
        {
            addLinked((LinkedEventBase)event);
        }
    }

    private void addLinked(LinkedEventBase event) throws ApplicationError
    {
        MotEvent[] linked = event.getLinkedEvents();
        for (int i = 0; linked != null && i < linked.length; i++)
        {
            if (linked[i] instanceof BattleEvent)
            {
                // The parent is passed on, so automaton moves among the linked events ride on the
                // animation before them.
                addAnimations((BattleEvent)linked[i], event);
            }
        }
    }

    /**
     * A hologram vanishes from the area it took up; anything else explodes.
     */
    private void addDestroyed(BattleDestroyedEvent event, String battleName) throws ApplicationError
    {
        BattleObjectDelegate target = findBattleObject(battleName, event.getTarget());
        Location location = event.getLocation(target == null ? null : target.getLocation());
        if (!event.isHologram())
        {
            animations.add(new ExplodeAnimation(event, location));
            return;
        }
        Size size = (target == null) ? null : target.getImageSize();
        int width = (size == null) ? DEFAULT_SIZE : size.getX();
        int height = (size == null) ? DEFAULT_SIZE : size.getY();
        // The area is centred on the location. For example, (100, 60) with the default 40 by 40
        // gives (80, 40) to (120, 80). An odd size loses a unit to integer division.
        Area area = new Area(location.getX() - width / 2, location.getY() - height / 2, location.getX() + width / 2, location.getY() + height / 2);
        animations.add(new HologramDestroyedAnimation(event, target, area));
    }

    /**
     * A ring of damage: a mine flashes and its core blows; a burst weapon bursts the shields of the
     * craft that fired it; a craft that blew itself up (already shown exploding) only sends out
     * its ring. The damage it does follows, then a pause.
     */
    private void addRing(BattleDamageRingEvent event, String battleName) throws ApplicationError
    {
        BattleObjectDelegate source = findBattleObject(battleName, event.getSource());
        // An automaton source is tested first, so it is shown as a mine whatever weapon the event
        // names.
        if (DeligateCacheManager.getBattleAutomaton(battleName, event.getSource()) != null)
        {
            animations.add(new DelayAnimation(RING_DELAY));
            animations.add(new FlashAnimation(event, source, event.getLocation()));
            animations.add(new WarpCoreOverloadAnimation(event, source, event.getLocation()));
        }
        else if (event.getWeapon() != null)
        {
            animations.add(new DelayAnimation(RING_DELAY));
            animations.add(new ShieldBurstAnimation(event, source, event.getLocation()));
        }
        else
        {
            animations.add(new WarpCoreOverloadAnimation(event, source, event.getLocation()));
        }
        // The ring's damage plays after the ring itself and before the closing pause.
        addLinked(event);
        animations.add(new DelayAnimation(RING_DELAY));
    }

    /**
     * One animation for each turn and each shift of the move; damage taken on a shift shows with
     * it, and the craft is drawn with that damage. A missile or mine moving at the same time moves
     * with the last of them.
     */
    private void addMove(BattleCraftMoveEvent event, String battleName) throws ApplicationError
    {
        BattleObjectDelegate craft = findBattleObject(battleName, event.getName());
        // The animation added last for this move; missile and mine moves attach to it.
        BattleAnimation last = null;
        ObjectMovement[] movements = event.getMovements();
        for (int i = 0; movements != null && i < movements.length; i++)
        {
            if (movements[i] instanceof ObjectTurn)
            {
                last = new CraftTurnAnimation(event, craft, (ObjectTurn)movements[i]);
            }
            else if (movements[i] instanceof ObjectShift)
            {
                ObjectShift shift = (ObjectShift)movements[i];
                if (shift.getDamage() == null)
                {
                    last = new CraftShiftAnimation(event, craft, shift.getOrigin(), shift.getDestination(), shift.getState());
                }
                else
                {
                    last = new CraftShiftAnimation(event, craft, shift.getOrigin(), shift.getDestination(),
                        getDamagedState(shift.getState(), shift.getDamage().getNewTargetState()));
                    last.addLinkedAnimation(new LinkedDamageAnimation(event, shift.getDamage()));
                }
            }
            if (last != null)
            {
                animations.add(last);
            }
        }
        MotEvent[] linked = event.getLinkedEvents();
        for (int i = 0; linked != null && i < linked.length; i++)
        {
            // Missile and mine moves ride on the craft's last step. With no step, they fall
            // through to addAnimations like any other linked event.
            if (last != null && linked[i] instanceof BattleMissileMoveEvent)
            {
                BattleMissileMoveEvent move = (BattleMissileMoveEvent)linked[i];
                last.addLinkedAnimation(new MoveMissileLinkedAnimation(move, move.getFrom(), move.getTo()));
            }
            else if (last != null && linked[i] instanceof BattleDroidMineMoveEvent)
            {
                BattleDroidMineMoveEvent move = (BattleDroidMineMoveEvent)linked[i];
                last.addLinkedAnimation(new MoveMissileLinkedAnimation(move, move.getFrom(), move.getTo()));
            }
            else if (linked[i] instanceof BattleEvent)
            {
                addAnimations((BattleEvent)linked[i], event);
            }
        }
    }

    /**
     * The state a craft is drawn in after damage on its way: where and how it was at the start of
     * the shift, with the damage, shields and crew it has after.
     */
    private static CraftState getDamagedState(CraftState state, CraftState damaged)
    {
        if (state == null || damaged == null)
        {
            // With either state missing, the damaged state is used if present, otherwise the
            // original.
            return (damaged == null) ? state : damaged;
        }
        // Position and facing come from the start of the shift; everything else comes from after
        // the damage.
        return new CraftState(damaged.getOwner(), damaged.getController(), damaged.getColor(), state.getLocation(), state.getDirection(),
            damaged.getMoveRemainingAsPercent(), damaged.getCrewPercent(), damaged.getDamagePercent(), damaged.getMovementDamagePercent(),
            damaged.getPsiDamagePercent(), damaged.getShieldPercent(), damaged.getCloakedToPlayerNames(), damaged.getDecorators(),
            damaged.isDestroyed());
    }

    private void addLaunch(BattleEvent event, BattleAutomatonVO automaton, String battleName) throws ApplicationError
    {
        // A launch without its missile or mine adds nothing.
        if (automaton == null)
        {
            return;
        }
        animations.add(new MissileLaunchAnimation(event, findBattleObject(battleName, automaton.getName()), getLocation(automaton.getState())));
    }

    /**
     * A missile or mine moving on its own moves as a craft does; moving while another event
     * happens, it moves with the animation of that event.
     */
    private void addAutomatonMove(BattleEvent event, LinkedEventBase linkedEvent, BattleObjectDelegate automaton, Location from, Location to,
        CraftState state) throws ApplicationError
    {
        // When linked, the move plays alongside whatever animation was added last. That is the one
        // of the linking event or of an earlier link.
        BattleAnimation last = animations.getLast();
        if (linkedEvent != null && last != null)
        {
            last.addLinkedAnimation(new MoveMissileLinkedAnimation(event, from, to));
        }
        else
        {
            animations.add(new CraftShiftAnimation(event, automaton, from, to, state));
        }
    }

    /**
     * What struck at the end of the turn, then what it did; strikes of one kind are shown together.
     */
    private void addTrigger(BattleObjectTriggerEvent event, String battleName) throws ApplicationError
    {
        BattleObjectDelegate target = findBattleObject(battleName, event.getBattleObject());
        // Grouping by type runs strikes of one type together, with a pause before the next type.
        String group = "trigger:" + event.getType();
        if (Comp.same(event.getType(), DAMAGE_BOT))
        {
            animations.add(new BotAttackAnimation(event, target), group);
        }
        else if (Comp.same(event.getType(), PLAGUE))
        {
            animations.add(new PlagueStrikeAnimation(event, target), group);
        }
        else if (Comp.same(event.getType(), SLEEP))
        {
            animations.add(new SleepStrikeAnimation(event, target), group);
        }
        // Every trigger shows its damage, including types that have no strike animation of their
        // own.
        animations.add(new DamageAnimation(event, target, event.getDescription(), event.getOriginalState(), event.getNewState()), group);
    }

    private static Location getLocation(CraftState state)
    {
        return (state == null) ? null : state.getLocation();
    }
}
