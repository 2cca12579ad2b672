package mot.common.bean;

import java.io.Serializable;

/**
 * Where the wreckage of a destroyed craft lies in a battle, and whose it was.
 */
public class WreckageDetails implements Serializable {

	/**
	 * The wreckage is drawn as a square of this size from the top left corner of the craft's
	 * area, whatever the craft's own size, so its centre is this far in from that corner.
	 */
	private static final int WRECKAGE_HALF_SIZE = 10;

	private Location centerLocation;
	private String craftName;

	public WreckageDetails(Rectangle craftArea, String craftName) {
		// Only the left and top of the area are used. A 40 by 40 craft at 100,200 gives a centre
		// of 110,210.
		this.centerLocation = new Location(craftArea.getLeft() + WRECKAGE_HALF_SIZE, craftArea.getTop() + WRECKAGE_HALF_SIZE);
		this.craftName = craftName;
	}

	public Location getCenterLocation() {
		return centerLocation;
	}

	public String getCraftName() {
		return craftName;
	}
}
