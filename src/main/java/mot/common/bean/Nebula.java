package mot.common.bean;

import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * A nebula: a round cloud on the galaxy map, centred on its location, where space kaans sleep
 * until a battle wakes one.
 */
public class Nebula extends NamedObject {

	private Location location;
	private int diameter;
	/**
	 * Starts at 0 until it is set.
	 */
	private int dateOfLastKaanRelease;

	public Nebula() {
	}

	public Nebula(String name, int x, int y, int diameter) {
		super(name);
		this.location = new Location(x, y);
		this.diameter = diameter;
	}

	/**
	 * The first of the nebula pictures; null when there are none.
	 */
	public static StellarObjectGraphics _getNedulaGraphics() throws ApplicationError {
		StellarObjectGraphics[] graphics = GraphicsFactory.getGalaxyGraphicsList().getNebulaGraphics();
		// This does not depend on any nebula: every caller gets the first picture.
		return graphics == null || graphics.length == 0 ? null : graphics[0];
	}

	/**
	 * One of the nebula pictures, chosen by the nebula's name so that it is the same picture
	 * every time and on either side of the connection; null when there are none.
	 */
	public StellarObjectGraphics getNedulaGraphics() throws ApplicationError {
		StellarObjectGraphics[] graphics = GraphicsFactory.getGalaxyGraphicsList().getNebulaGraphics();
		if (graphics == null || graphics.length == 0) {
			return null;
		}
		// floorMod keeps the index in range even when hashCode is negative. For example, a hash of
		// -7 with 3 pictures gives index 2. String.hashCode is fixed by the language, so both
		// sides of the connection pick the same picture.
		int index = getName() == null ? 0 : Math.floorMod(getName().hashCode(), graphics.length);
		return graphics[index];
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public int getDiameter() {
		return diameter;
	}

	public void setDiameter(int diameter) {
		this.diameter = diameter;
	}

	public int getDateOfLastKaanRelease() {
		return dateOfLastKaanRelease;
	}

	public void setDateOfLastKaanRelease(int dateOfLastKaanRelease) {
		this.dateOfLastKaanRelease = dateOfLastKaanRelease;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		super.writeXml(writer);
		writer.addElement("location", location);
		writer.addElement("diameter", diameter);
		writer.addElement("date-of-last-kaan-release", dateOfLastKaanRelease);
	}
}
