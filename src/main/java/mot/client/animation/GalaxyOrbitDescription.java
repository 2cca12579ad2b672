package mot.client.animation;

/**
 * Where a planet is on its orbit around its sun: which orbit, counted from the sun, and the
 * direction from the sun, which turns as time passes. Inner orbits turn faster.
 */
public class GalaxyOrbitDescription
{
    /**
     * Degrees the innermost orbit turns in one tick of the MovementRegister.
     */
    private static final double DEGREES_PER_TICK = 0.2;

    private int orbitIndex;
    private double startRotation;

    /**
     * @param orbitIndex the orbit, 0 for the one nearest the sun
     * @param startRotation the direction at tick 0, in degrees
     */
    public GalaxyOrbitDescription(int orbitIndex, double startRotation)
    {
        this.orbitIndex = orbitIndex;
        this.startRotation = startRotation;
    }

    public int getOrbitIndex()
    {
        return orbitIndex;
    }

    /**
     * @return the direction of the planet from its sun now, in degrees from 0 to 360
     */
    public double getRotation()
    {
        // The orbit at index 0 turns 0.2 degrees a tick, which is 2 degrees a second at 100 ms
        // ticks. The orbit at index 3 turns 0.05 degrees a tick, a quarter as fast.
        double turned = MovementRegister.getTickNo() * DEGREES_PER_TICK / (orbitIndex + 1);
        // With a start of 0 or more, the result is from 0 up to but not including 360.
        return (startRotation + turned) % 360;
    }
}
