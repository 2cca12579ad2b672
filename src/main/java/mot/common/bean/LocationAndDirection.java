package mot.common.bean;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * A map point with a heading in degrees (0 toward lower y, 90 toward higher x, as in Location).
 */
public class LocationAndDirection extends Location {

	private int direction;

	public LocationAndDirection() {
	}

	/**
	 * A plain location gets direction 0; another LocationAndDirection keeps its own.
	 */
	public LocationAndDirection(Location l) {
		super(l);
		if(l instanceof LocationAndDirection) {
			// Only a LocationAndDirection carries a heading to copy; any other Location leaves it
			// at 0.
			direction = ((LocationAndDirection)l).getDirection();
		}
	}

	public LocationAndDirection(int x, int y, int direction) {
		super(x, y);
		this.direction = direction;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	@Override
	protected void writeXml(XMLWriter xmlw) throws ApplicationError {
		super.writeXml(xmlw);
		// Written after the location's own elements, so the direction element always comes last.
		xmlw.addElement("direction", direction);
	}

	@Override
	public String toString() {
		// For example, a location at heading 90 prints as the location's text followed by "@90".
		return super.toString() + "@" + direction;
	}

}
