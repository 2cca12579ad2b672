package mot.client.animation;

import java.awt.Graphics2D;

import mot.common.util.ApplicationError;

/**
 * An animation drawn on the galaxy map. Each tick of the map counts towards the interval; every
 * interval ticks the stage moves on by one. A named animation keeps its stage in the
 * GalaxyAnimationRegister, so when the map is rebuilt a new animation of the same name carries on
 * where the old one was.
 */
public abstract class GalaxyAnimation
{
    private String name;
    private int life;
    private int interval;
    private int stage;
    private int ticks;

    /**
     * @param life the stages the animation runs for; 0 or less to run until removed
     * @param interval the ticks each stage lasts
     */
    public GalaxyAnimation(int life, int interval)
    {
        this(life, interval, null);
    }

    /**
     * @param name the name the stage is kept under, or null to keep none
     */
    public GalaxyAnimation(int life, int interval, String name)
    {
        this.life = life;
        this.interval = interval;
        this.name = name;
        if (name != null)
        {
            // Carries on from the stage kept under the name; ticks start again at 0.
            stage = GalaxyAnimationRegister.getStage(name);
        }
    }

    public abstract void paint(Graphics2D g) throws ApplicationError;

    /**
     * @return true once the animation has run all its stages
     */
    public boolean isComplete()
    {
        // A life of 0 or less never completes.
        return life > 0 && stage >= life;
    }

    /**
     * Counts a tick of the map; the stage moves on when the interval is reached.
     */
    public void tick()
    {
        ticks++;
        // An interval of 0 or less moves the stage on every tick.
        if (ticks >= interval)
        {
            ticks = 0;
            setStage(stage + 1);
        }
    }

    public void setLife(int life)
    {
        this.life = life;
    }

    public void setInterval(int interval)
    {
        this.interval = interval;
    }

    public int getStage()
    {
        return stage;
    }

    public void setStage(int stage)
    {
        this.stage = stage;
        if (name != null)
        {
            // Every change of stage is kept, so an animation of this name on a rebuilt map resumes
            // here.
            GalaxyAnimationRegister.setStage(name, stage);
        }
    }
}
