package mot.common.bean;

import java.io.Serializable;

/**
 * A step between two map points, e.g. from (1,1) to (4,-1) is (3,-2).
 */
public class LocationDelta implements Serializable {

	private int dx;
	private int dy;

	public LocationDelta(int dx, int dy) {
		this.dx = dx;
		this.dy = dy;
	}

	public int getDx() {
		return dx;
	}

	public int getDy() {
		return dy;
	}

	@Override
	public String toString() {
		// For example, the step (3,-2) prints as "[3,-2]", with no spaces.
		return "[" + dx + "," + dy + "]";
	}

}
