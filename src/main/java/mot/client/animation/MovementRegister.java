package mot.client.animation;

/**
 * The clock of the moving pictures of the galaxy map (turning planets, orbits): a tick number that
 * grows by one every tick length from when the client started.
 */
public class MovementRegister
{
    /**
     * Milliseconds in one tick.
     */
    private static final long TICK_LENGTH = 100;

    /**
     * Fixed when the class is loaded, so tick 0 is the first use of this class.
     */
    private static final long START = System.currentTimeMillis();

    /**
     * @return the ticks since the client started; never negative
     */
    public static int getTickNo()
    {
        // At 100 ms a tick the modulo wraps back to 0 only after about 6.8 years of running.
        return (int)(((System.currentTimeMillis() - START) / TICK_LENGTH) % Integer.MAX_VALUE);
    }
}
