package mot.common.bean;

import java.io.Serializable;

/**
 * One step of a battle move, sent to the client to animate: the share of the turn's movement it
 * uses and the mover's state at its start.
 */
public abstract class ObjectMovement implements Serializable {

	private double movePercent;
	private CraftState state;

	/**
	 * Both values are fixed here: there are no setters, so a step cannot be changed after it is
	 * built.
	 */
	protected ObjectMovement(double movePercent, CraftState state) {
		this.movePercent = movePercent;
		this.state = state;
	}

	public double getMovePercent() {
		return movePercent;
	}

	public CraftState getState() {
		return state;
	}

}
