package mot.common.bean;

/**
 * The craft is disabled.
 */
public class DecoratorDisabled extends Decorator {

	/**
	 * The private constructor makes this the only instance the class creates.
	 */
	private static final DecoratorDisabled instance = new DecoratorDisabled();

	/**
	 * The decorator holds no state of its own, so one instance serves every craft.
	 */
	public static DecoratorDisabled getInstance() {
		return instance;
	}

	private DecoratorDisabled() {
		super("DisabledDecorator");
	}
}
