package mot.client.animation;

import java.awt.Container;
import java.awt.Graphics2D;
import java.util.ArrayList;

import mot.client.swing.animation.DelayAnimation;
import mot.common.util.ApplicationError;

/**
 * The battle animations waiting to be shown, played one after another in the order added. Events
 * of one kind that follow each other form a group; a short delay is put between groups, so the
 * player sees where one kind of effect ends and the next begins.
 */
public class BattleAnimationList
{
    private ArrayList<BattleAnimation> animations = new ArrayList<BattleAnimation>();
    private boolean stopped;

    /**
     * The group of the animation added last, or null when it was in none.
     */
    private String lastGroup;

    /**
     * Adds an animation belonging to no group.
     */
    public synchronized void add(BattleAnimation animation)
    {
        animations.add(animation);
        // An ungrouped animation ends the group, so the next grouped one gets no delay before it.
        lastGroup = null;
    }

    /**
     * Adds an animation of the group, after a delay when the animation before it was of another
     * group.
     */
    public synchronized void add(BattleAnimation animation, String group) throws ApplicationError
    {
        if (lastGroup != null && !lastGroup.equals(group))
        {
            // No delay is put before the first grouped animation or after an ungrouped one.
            animations.add(new DelayAnimation(1));
        }
        animations.add(animation);
        lastGroup = group;
    }

    /**
     * @return the animations still to be shown, the one playing first; never null
     */
    public synchronized BattleAnimation[] getAllAnimations()
    {
        return animations.toArray(new BattleAnimation[animations.size()]);
    }

    /**
     * @return the animation added last, or null when there is none
     */
    public synchronized BattleAnimation getLast()
    {
        return animations.isEmpty() ? null : animations.get(animations.size() - 1);
    }

    /**
     * Stops every animation and drops them. Nothing more plays, even what is added afterwards,
     * until start is called.
     */
    public synchronized void stopAll()
    {
        for (BattleAnimation animation : animations)
        {
            animation.stop();
        }
        animations.clear();
        lastGroup = null;
        stopped = true;
    }

    /**
     * Lets the animations play again after stopAll.
     */
    public synchronized void start()
    {
        stopped = false;
    }

    /**
     * Moves the animation playing on by a tick, starting it on its first; a finished one is dropped
     * and the next plays from the next tick.
     *
     * @return true when something was playing
     */
    public synchronized boolean tick()
    {
        if (stopped || animations.isEmpty())
        {
            return false;
        }
        // Only the head plays; the rest wait in order.
        BattleAnimation playing = animations.get(0);
        if (!playing.isStarted())
        {
            playing.start();
        }
        playing.tick();
        // Checked after the tick, so an animation with life 1 and interval 1 finishes on its first
        // tick.
        if (playing.isComplete())
        {
            playing.stop();
            animations.remove(0);
        }
        // Also true when the animation just finished, so the canvas repaints without it.
        return true;
    }

    /**
     * Draws the animation playing, if any.
     */
    public synchronized void paint(Container owner, Graphics2D g) throws ApplicationError
    {
        // Drawn only once started, so the next animation shows from the tick that starts it.
        if (!animations.isEmpty() && animations.get(0).isStarted())
        {
            animations.get(0).paintAll(owner, g);
        }
    }
}
