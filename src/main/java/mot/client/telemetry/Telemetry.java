package mot.client.telemetry;

/**
 * Counters of the painting work the client does, for measuring it while tuning. Painting code
 * counts only while enabled, which the system property "mot.telemetry" switches on.
 */
public class Telemetry
{
    /**
     * This is read once, when the class loads, and is true only when the property's value is
     * "true", ignoring case. It is not final, so it can also be switched while running.
     */
    public static boolean enabled = Boolean.getBoolean("mot.telemetry");

    /** Paints of internal windows. */
    public static long paintCount;

    /** Paints of the objects layer of the galaxy map. */
    public static long paintObjectsCalls;

    /** Name labels painted on the galaxy map. */
    public static long paintLabelCalls;

    /** Crafts, fleets and transports painted on the galaxy map. */
    public static long paintMooCalls;
}
