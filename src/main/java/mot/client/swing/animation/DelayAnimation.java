package mot.client.swing.animation;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.animation.BattleAnimation;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.util.ApplicationError;

/**
 * A pause between animations, so that one group of effects is seen to end before the next
 * begins. Each stage lasts the interval named "delay" in the animation configuration.
 */
public class DelayAnimation extends BattleAnimation
{
    private static final String DELAY_INTERVAL = "delay";

    /**
     * @param life the stages of the pause
     */
    public DelayAnimation(int life) throws ApplicationError
    {
        // Unlike the other animations, the configured value here is the interval, and the caller
        // gives the number of stages. There is no event.
        super(null, life, AnimationConfigFactory.getInstance().getLife(DELAY_INTERVAL));
    }

    /**
     * A pause draws nothing.
     */
    @Override
    protected void paint(Container owner, Graphics2D g)
    {
        return;
    }
}
