package mot.common.bean;

/**
 * The craft has lost its nerve.
 */
public class DecoratorCowardice extends Decorator {

	private static final DecoratorCowardice instance = new DecoratorCowardice();

	/**
	 * The decorator holds no state of its own, so one instance serves every craft.
	 */
	public static DecoratorCowardice getInstance() {
		return instance;
	}

	private DecoratorCowardice() {
		// Equality ignores this name; any two DecoratorCowardice objects are equal.
		super("CowardiceDecorator");
	}
}
