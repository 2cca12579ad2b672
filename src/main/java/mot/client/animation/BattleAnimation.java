package mot.client.animation;

import java.awt.Container;
import java.awt.Graphics2D;
import java.util.ArrayList;

import mot.client.swing.animation.LinkedAnimation;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * One step of the battle shown to the player: a beam, an explosion, a craft turning. It runs for
 * its life in stages, each stage lasting its interval in ticks of the animation timer, and is
 * drawn in battle map coordinates. Linked animations play at the same time as it, and it is not
 * done until they are.
 */
public abstract class BattleAnimation
{
    private MotEvent event;
    private int life;
    private int interval;
    private int stage;
    private int ticks;
    private boolean started;
    private boolean stopped;
    private ArrayList<LinkedAnimation> linkedAnimations;

    /**
     * @param event the event shown, or null
     * @param life the stages it runs for
     * @param interval the ticks each stage lasts; at least 1
     */
    protected BattleAnimation(MotEvent event, int life, int interval)
    {
        this.event = event;
        this.life = life;
        // Clamped to at least 1, so getProgress never divides by zero and each stage lasts at
        // least one tick.
        this.interval = Math.max(1, interval);
    }

    /**
     * Draws the animation as it is now.
     *
     * @param owner the component drawn on, for loading images
     */
    protected abstract void paint(Container owner, Graphics2D g) throws ApplicationError;

    /**
     * Draws the animation and its linked animations.
     */
    public void paintAll(Container owner, Graphics2D g) throws ApplicationError
    {
        paint(owner, g);
        for (int i = 0; linkedAnimations != null && i < linkedAnimations.size(); i++)
        {
            linkedAnimations.get(i).paintAll(owner, g);
        }
    }

    /**
     * The event the animation shows, or null.
     */
    public MotEvent getEvent()
    {
        return event;
    }

    public int getLife()
    {
        return life;
    }

    public int getStage()
    {
        return stage;
    }

    /**
     * @return the linked animations, or null when there are none
     */
    public LinkedAnimation[] getLinkedAnimations()
    {
        if (linkedAnimations == null)
        {
            return null;
        }
        // A new array each call, so changing it does not change the animation's list.
        return linkedAnimations.toArray(new LinkedAnimation[linkedAnimations.size()]);
    }

    public void addLinkedAnimation(LinkedAnimation animation)
    {
        if (linkedAnimations == null)
        {
            linkedAnimations = new ArrayList<LinkedAnimation>();
        }
        linkedAnimations.add(animation);
    }

    public boolean isStarted()
    {
        return started;
    }

    /**
     * Begins playing, with its linked animations.
     */
    public void start()
    {
        started = true;
        for (int i = 0; linkedAnimations != null && i < linkedAnimations.size(); i++)
        {
            linkedAnimations.get(i).start();
        }
    }

    /**
     * Counts one tick of the timer, for the linked animations too.
     */
    public void tick()
    {
        // With interval 3, ticks go 1, 2, then on the third the stage moves on and ticks restart
        // at 0.
        if (++ticks >= interval)
        {
            ticks = 0;
            stage++;
        }
        // Linked animations keep ticking after this one has run its life, so the step waits for
        // them.
        for (int i = 0; linkedAnimations != null && i < linkedAnimations.size(); i++)
        {
            linkedAnimations.get(i).tick();
        }
    }

    /**
     * @return true when stopped, or when it and its linked animations have run their lives
     */
    public boolean isComplete()
    {
        if (stopped)
        {
            return true;
        }
        // Its own life comes first; only after that do the linked animations decide.
        if (stage < life)
        {
            return false;
        }
        for (int i = 0; linkedAnimations != null && i < linkedAnimations.size(); i++)
        {
            if (!linkedAnimations.get(i).isComplete())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Ends the animation, with its linked animations.
     */
    public void stop()
    {
        stopped = true;
        for (int i = 0; linkedAnimations != null && i < linkedAnimations.size(); i++)
        {
            linkedAnimations.get(i).stop();
        }
    }

    /**
     * How far through its life the animation is, from 0 before it starts to 1 at its end.
     */
    protected double getProgress()
    {
        // Progress is 0 before start, and an animation started with no life is already at its end.
        if (!started || life <= 0)
        {
            return started ? 1.0 : 0.0;
        }
        // With life 4 and interval 5, stage 2 and 3 ticks gives (2 + 0.6) / 4 = 0.65. It is capped
        // at 1 because stages run past the life while linked animations finish.
        return Math.min(1.0, (stage + (double)ticks / interval) / life);
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + " [stage " + stage + " of " + life + (event == null ? "" : " " + event) + "]";
    }
}
