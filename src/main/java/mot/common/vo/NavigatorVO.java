/*
 * Holds where a craft is headed and its ETA, turns them into a short readable label, and writes
 * both as a navigator XML element through the XMLBean writeXml hook.
 */
package mot.common.vo;

import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class NavigatorVO extends XMLBean implements ValueObject {

	/**
	 * May be null: toString and writeXml check for this, but getDescription needs it to be set.
	 */
	private OrbitVO destination;
	private int eta;
	
	public NavigatorVO() {
	}
	
	public NavigatorVO(OrbitVO destination, int eta) {
		this.destination = destination;
		this.eta = eta;
	}
	
	public OrbitVO getDestination() {
		return this.destination;
	}

	public void setDestination(OrbitVO destination) {
		this.destination = destination;
	}

	public int getEta() {
		return this.eta;
	}

	public void setEta(int eta) {
		this.eta = eta;
	}

	/**
	 * Uses the planet name if the orbit has one and falls back to the stellar object otherwise.
	 * For example, with planet null, stellar object Sol and eta 3, the result is L.E followed by
	 * "Sol [ETA 3]".
	 */
	public String getDescription() throws ApplicationError {
		OrbitVO destination = this.getDestination();
		String destinationName = destination.getPlanet() == null ? destination.getStellarObject() : destination.getPlanet();
		return L.E + destinationName + " [ETA " + this.getEta() + "]"; 
	}
	
	@Override
	public String toString() {
		// Returns the bare label when there is no destination, so getDescription is never reached
		// with a null orbit.
		if (this.getDestination() == null)
			return "CraftVO";
		try {
			return "CraftVO [" + this.getDescription() + "]";
		} catch (ApplicationError e) {
			// If the description fails, the error is logged and the bare label is still returned,
			// so toString itself never throws ApplicationError.
			Logger.logError("", e);
			return "CraftVO";
		}
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// The destination child element is left out when there is no orbit, but eta is always
		// written, including the default 0.
		if (destination != null)
			this.destination.toXML(writer, "destination");
		writer.addElement("eta", this.eta);
	}

	@Override
	protected String getElementName() {
		return "navigator";
	}
}
