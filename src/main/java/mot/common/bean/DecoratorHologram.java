package mot.common.bean;

/**
 * The craft is a hologram, not a real craft.
 */
public class DecoratorHologram extends Decorator {

	/**
	 * The private constructor below makes this the only instance this class creates.
	 */
	private static final DecoratorHologram instance = new DecoratorHologram();

	/**
	 * The decorator holds no state of its own, so one instance serves every craft.
	 */
	public static DecoratorHologram getInstance() {
		return instance;
	}

	private DecoratorHologram() {
		super("HologramDecorator");
	}
}
