package mot.common.bean;

import java.io.Serializable;

/**
 * Where an asteroid field lies in a battle: the middle of its area.
 */
public class AsteroidFieldDetails implements Serializable {

	private Location centerLocation;

	public AsteroidFieldDetails(Rectangle area) {
		// A null area throws here; only the centre is kept, not the area itself.
		this.centerLocation = area.getCenterLocation();
	}

	public Location getCenterLocation() {
		return centerLocation;
	}
}
