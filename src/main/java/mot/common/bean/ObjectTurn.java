package mot.common.bean;

/**
 * A turn on the spot to a new direction in degrees.
 */
public class ObjectTurn extends ObjectMovement {

	/**
	 * The heading at the end of the turn, as toString shows.
	 */
	private int to;

	public ObjectTurn(int to, double movePercent, CraftState state) {
		super(movePercent, state);
		this.to = to;
	}

	public int getTo() {
		return to;
	}

	@Override
	public String toString() {
		return "turn to " + to;
	}

}
