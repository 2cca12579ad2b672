package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The decorators on a craft, in the order they were put on. Two lists are equal when they hold
 * equal decorators in the same order.
 */
public class DecoratorList implements Serializable {

	private ArrayList<Decorator> decorators = new ArrayList<Decorator>();

	public DecoratorList() {
	}

	public void add(Decorator decorator) {
		// Duplicates are kept; adding the same decorator twice lists it twice.
		decorators.add(decorator);
	}

	/**
	 * Null, not an empty array, when the list is empty.
	 */
	public Decorator[] getDecorators() {
		if (decorators.isEmpty()) {
			return null;
		}
		// A fresh array each call; changing it leaves this list as it is.
		return decorators.toArray(new Decorator[decorators.size()]);
	}

	@Override
	public boolean equals(Object other) {
		// Order counts: [sleep, berserker] is not equal to [berserker, sleep].
		return other instanceof DecoratorList && decorators.equals(((DecoratorList)other).decorators);
	}

	@Override
	public int hashCode() {
		return decorators.hashCode();
	}

	@Override
	public String toString() {
		return "DecoratorList " + decorators;
	}
}
