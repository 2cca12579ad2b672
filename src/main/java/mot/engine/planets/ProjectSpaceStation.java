/*
 * Represents an order to build a space station from a SpaceStationDesign and hand the station to a
 * transport that carries it to an optional target orbit. A ProjectBuilder first calls
 * canBuildProjectNow, which may switch the design to bring its own transport. It then calls build,
 * which creates the station Orbital, picks or creates a Transport and starts a
 * TransportTaskDeployStation. The design is the shared state: name, cost, hull and the
 * include-transport flag are all read from it or written to it. The project is saved as a
 * space-station-project element holding the design and, when set, the target.
 */
package mot.engine.planets;

import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.lang.GameText;
import mot.common.technology.Hull;
import mot.common.technology.TechnologyReference;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.ProjectBuilder;
import mot.engine.event.MessageEF;
import mot.engine.players.Player;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;

public class ProjectSpaceStation extends XMLBean implements Project {

	/*---------------------------------------------------------------------------------------
	Data
	------------------------------------------------------------------------------------ --*/
	private SpaceStationDesign spaceStationDesign;
	/**
	 * Destination orbit for the deploy task; it may stay null, in which case null is passed to the
	 * task and no target element is written.
	 */
	private Orbit target;

	/*=======================================================================================
	Constructor
	=======================================================================================*/
	public ProjectSpaceStation() {
	}
	
	public ProjectSpaceStation(SpaceStationDesign spaceStationDesign) {
		this.spaceStationDesign = spaceStationDesign;
	}

	public ProjectSpaceStation(SpaceStationDesign spaceStationDesign, Orbit target) {
		this.spaceStationDesign = spaceStationDesign;
		setTarget(target);
	}

	/*=======================================================================================
	Project
	=======================================================================================*/
	@Override
	public boolean canBuildProjectNow(ProjectBuilder builder) throws ApplicationError {
		// A free transport already exists, so the station can leave as soon as it is built.
		if (builder.getOwner().getTransportManagerNotNull().getQtyFreeTransport() > 0) {
			return true;
		}
		// With no free transport and none bundled, the design is changed to include one, the owner
		// is told, and false is returned. On the next call the flag is already set, so the check
		// passes.
		if (!spaceStationDesign.isIncludeTransport()) {
			spaceStationDesign.setIncludeTransport(true);
			MessageEF message = new MessageEF("Project " + getName() + GameText.transportIncludedOn + builder.getName() + GameText.sentenceEnd);
			MotEngine.instance.broadcast(message, builder.getOwner());
			return false;
		}
		return true;
	}

	@Override
	public void build(ProjectBuilder builder) throws ApplicationError {
		build(builder, true);
	}

	/**
	 * deployImmediate goes straight to the deploy task; the one-argument build passes true.
	 */
	public void build(ProjectBuilder builder, boolean deployImmediate) throws ApplicationError {
		if (Logger.isInfo()) {
			Logger.logInfo("SpaceStation.build() Build SpaceStation "
					+ getName() + " on planet " + builder.getName());
		}
		// The new Orbital wraps the design's hull, with both other constructor arguments left
		// null.
		Orbital spaceStation = new Orbital(
				spaceStationDesign.getSpaceStation(), null, null);
		
		Player player = builder.getOwner();
		Transport freeTransport;
		// With a transport included, a fresh Transport is created and registered with the owner's
		// transport manager instead of taking an existing free one.
		if (spaceStationDesign.isIncludeTransport()) {
			freeTransport = new Transport(player);
			player.getTransportManagerNotNull().setTransport(freeTransport);
		} else {
			freeTransport = player.getTransportManagerNotNull().getFreeTransport();
		}
		// Computer players get a transport created on the spot; human players only receive a
		// message.
		if (freeTransport == null) {
			if (player.isComputerPlayer()) {
				// Robot instantly produces required transport
				freeTransport = new Transport(player);
				player.getTransportManagerNotNull().setTransport(freeTransport);
			} else {
				notifyTransportMissing(builder);
			}
		}
		// The builder is cast to Planet, so this only works for builders that are planets; the
		// task is constructed here and not stored.
		new TransportTaskDeployStation(freeTransport, (Planet) builder, target, spaceStation, deployImmediate);
	}

	private void notifyTransportMissing(ProjectBuilder builder) throws ApplicationError {
		MessageEF message = new MessageEF(builder.getName() + GameText.noTransportFor + getName() + GameText.sentenceEnd);
		MotEngine.instance.broadcast(message, builder.getOwner());
	}

	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError {
		return spaceStationDesign.getCostToBuildOnPlanet();
	}
	
	@Override
	public ProjectDesign getProjectDesign() {
		return spaceStationDesign;
	}

	@Override
	public String getName() {
		return spaceStationDesign.getName();
	}
	
	/*=======================================================================================
	SpaceStationProject
	=======================================================================================*/
	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		spaceStationDesign.toXML(writer);
		if (target != null) target.toXML(writer, "target");
	}

	@Override
	protected String getElementName() {
		return "space-station-project";
	}

	public void setTarget(Orbit target) {
		this.target = target;
	}

	/**
	 * Wraps a planet reference in an Orbit whose first argument is null.
	 */
	public void setTarget(PlanetReference target) {
		this.target = new Orbit(null, target);
	}

	public Orbit getTarget() {
		return target;
	}

	public Hull getSpaceStation() throws ApplicationError {
		return spaceStationDesign.getSpaceStation();
	}

	public boolean isIncludeTransport() {
		return spaceStationDesign.isIncludeTransport();
	}

	public SpaceStationDesign getSpaceStationDesign() {
		return spaceStationDesign;
	}

	public void setSpaceStationDesign(SpaceStationDesign spaceStationDesign) {
		this.spaceStationDesign = spaceStationDesign;
	}

	/**
	 * With no design yet, this builds one from the referenced technology cast to Hull; otherwise
	 * it keeps the existing design and only copies the reference's name onto it.
	 */
	public void setTechnologyReference(TechnologyReference ref) throws ApplicationError {
		if (spaceStationDesign == null) {
			spaceStationDesign = new SpaceStationDesign((Hull) ref.getTechnology());
		} else {
			spaceStationDesign.setName(ref.getName());
		}
	}

	/**
	 * Writes through to the design, so a design must already be set.
	 */
	public void setIncludeTransport(boolean newIncludeTransport) {
		this.spaceStationDesign.setIncludeTransport(newIncludeTransport);
	}

}
