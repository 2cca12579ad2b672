package mot.common.bean;

/**
 * The craft is a command centre for its side.
 */
public class DecoratorCommandCenter extends Decorator {

	/**
	 * The private constructor below makes this the only instance the class itself creates.
	 */
	private static final DecoratorCommandCenter instance = new DecoratorCommandCenter();

	/**
	 * The decorator holds no state of its own, so one instance serves every craft.
	 */
	public static DecoratorCommandCenter getInstance() {
		return instance;
	}

	private DecoratorCommandCenter() {
		super("CommandCenterDecorator");
	}
}
