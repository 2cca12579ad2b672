package mot.common.bean;

import java.io.Serializable;

/**
 * Where a space distortion lies in a battle: the middle of its area.
 */
public class SpaceDistortionDetails implements Serializable {

	private Location centerLocation;

	public SpaceDistortionDetails(Rectangle area) {
		this.centerLocation = area.getCenterLocation();
	}

	/**
	 * The area given by its top left corner and size.
	 */
	public SpaceDistortionDetails(int x, int y, int width, int height) {
		// Integer division rounds each half size down, e.g. x 10 and width 5 give a centre x of
		// 12.
		this.centerLocation = new Location(x + width / 2, y + height / 2);
	}

	public Location getCenterLocation() {
		return centerLocation;
	}
}
