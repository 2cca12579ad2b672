package mot.common.bean;

/**
 * The craft is asleep.
 */
public class DecoratorSleep extends Decorator {

	/**
	 * The private constructor makes this the only instance this class creates.
	 */
	private static final DecoratorSleep instance = new DecoratorSleep();

	/**
	 * The decorator holds no state of its own, so one instance serves every craft.
	 */
	public static DecoratorSleep getInstance() {
		return instance;
	}

	private DecoratorSleep() {
		super("SleepDecorator");
	}
}
