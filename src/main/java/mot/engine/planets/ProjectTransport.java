package mot.engine.planets;

import mot.common.designs.ProjectDesign;
import mot.common.designs.TransportDesign;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.ProjectBuilder;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

/**
 * Build project that adds a free transport to the owner's fleet of transports.
 */
public class ProjectTransport extends XMLBean implements Project {

	/**
	 * The design is fixed and never set, which is why no setter exists and nothing of it is
	 * written to XML.
	 */
	private final TransportDesign transportDesign = new TransportDesign();

	public ProjectTransport() {
	}

	/** Any owned planet can build a transport. */
	@Override
	public boolean canBuildProjectNow(ProjectBuilder builder) throws ApplicationError {
		return builder.getOwner() != null;
	}

	@Override
	public void build(ProjectBuilder builder) throws ApplicationError {
		Player owner = builder.getOwner();
		if (Logger.isDebug()) Logger.logDebug("ProjectTransport.build() transport for " + owner.getName() + " on planet " + builder.getName());
		// This never checks a planet, so any kind of owned builder works.
		owner.getTransportManagerNotNull().setTransport(new Transport(owner));
	}

	@Override
	public int getCostToBuildOnPlanet() {
		// Every transport project costs the same, whatever the planet.
		return transportDesign.getCostToBuildOnPlanet();
	}

	@Override
	public ProjectDesign getProjectDesign() {
		return transportDesign;
	}

	@Override
	public String getName() {
		return transportDesign.getName();
	}

	/** The design is fixed, so nothing is written but the element. */
	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
	}

	/** Saved under the element its design names, which the planet reads with setTransportDesign. */
	@Override
	protected String getElementName() {
		return transportDesign.getProjectElementName();
	}
}
