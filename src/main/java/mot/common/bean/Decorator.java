package mot.common.bean;

/**
 * A state put on a craft in battle (berserk, asleep, under mind control, carrying a plague...).
 * Decorators are told apart by kind: two decorators of the same class are equal.
 */
public abstract class Decorator extends NamedObject {

	protected Decorator() {
	}

	protected Decorator(String name) {
		super(name);
	}

	@Override
	public boolean equals(Object other) {
		// The name is not compared. A subclass with fields of its own must override both methods
		// to compare them too.
		return other != null && other.getClass() == getClass();
	}

	@Override
	public int hashCode() {
		// The hash comes from the class alone, so equal decorators hash alike.
		return getClass().hashCode();
	}
}
