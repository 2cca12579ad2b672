package mot.common.bean;

/**
 * The craft is under mind control.
 */
public class DecoratorMindControl extends Decorator {

	/**
	 * The private constructor makes this the only instance this class itself creates.
	 */
	private static final DecoratorMindControl instance = new DecoratorMindControl();

	/**
	 * The decorator holds no state of its own, so one instance serves every craft.
	 */
	public static DecoratorMindControl getInstance() {
		return instance;
	}

	private DecoratorMindControl() {
		super("MindControlDecorator");
	}
}
