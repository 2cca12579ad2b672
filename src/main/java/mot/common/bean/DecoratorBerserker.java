package mot.common.bean;

/**
 * The craft has gone berserk.
 */
public class DecoratorBerserker extends Decorator {

	/**
	 * The private constructor makes this the only instance the class itself creates.
	 */
	private static final DecoratorBerserker instance = new DecoratorBerserker();

	/**
	 * The decorator holds no state of its own, so one instance serves every craft.
	 */
	public static DecoratorBerserker getInstance() {
		return instance;
	}

	private DecoratorBerserker() {
		// Equality ignores this name and goes by class alone.
		super("BerserkerDecorator");
	}
}
