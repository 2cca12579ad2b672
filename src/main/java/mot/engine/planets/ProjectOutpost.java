package mot.engine.planets;

import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ProjectDesign;
import mot.common.lang.GameText;
import mot.common.technology.Hull;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.ProjectBuilder;
import mot.engine.common.StellarObject;
import mot.engine.event.MessageEF;
import mot.engine.players.Player;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;

/**
 * Build project that hands an outpost to a transport, which carries it to the orbit of a solar
 * system or black hole. Without a target the transport's deploy task picks one.
 */
public class ProjectOutpost extends XMLBean implements Project {

	private OutpostDesign outpostDesign;
	/** The name of the stellar object the outpost goes to; null lets the transport task choose. */
	private String target;

	public ProjectOutpost() {
	}

	public ProjectOutpost(OutpostDesign outpostDesign, StellarObject target) {
		this.outpostDesign = outpostDesign;
		setTarget(target);
	}

	/**
	 * With a free transport the outpost can go now. Without one, the first call switches the
	 * design to include its own transport (so its cost is added) and returns false.
	 */
	@Override
	public boolean canBuildProjectNow(ProjectBuilder builder) throws ApplicationError {
		// The builder's owner is used unchecked, so the builder must be owned.
		if (builder.getOwner().getTransportManagerNotNull().getQtyFreeTransport() > 0) {
			return true;
		}
		if (!outpostDesign.isIncludeTransport()) {
			// This changes the design itself and not just this call. Once set, later calls return
			// true even with no free transport.
			outpostDesign.setIncludeTransport(true);
			MessageEF message = new MessageEF("Project " + getName() + GameText.transportIncludedOn + builder.getName() + GameText.sentenceEnd);
			MotEngine.instance.broadcast(message, builder.getOwner());
			return false;
		}
		// The design already carries a transport, so build makes its own and needs no free one.
		return true;
	}

	@Override
	public void build(ProjectBuilder builder) throws ApplicationError {
		build(builder, true);
	}

	/**
	 * @param deployImmediate passed on to the deploy task
	 */
	public void build(ProjectBuilder builder, boolean deployImmediate) throws ApplicationError {
		if (Logger.isInfo()) Logger.logInfo("ProjectOutpost.build() Build outpost " + getName() + " on planet " + builder.getName());
		Orbital outpost = new Orbital(outpostDesign.getOutpost(), null, null);
		Player player = builder.getOwner();
		Transport transport;
		// A design that includes a transport always gets a new one.
		if (outpostDesign.isIncludeTransport()) {
			transport = new Transport(player);
			player.getTransportManagerNotNull().setTransport(transport);
		} else {
			transport = player.getTransportManagerNotNull().getFreeTransport();
		}
		if (transport == null) {
			// A computer player gets a new transport anyway. A user player only gets a message.
			if (player.isComputerPlayer()) {
				transport = new Transport(player);
				player.getTransportManagerNotNull().setTransport(transport);
			} else {
				MessageEF message = new MessageEF(builder.getName() + GameText.noTransportFor + getName() + GameText.sentenceEnd);
				MotEngine.instance.broadcast(message, player);
			}
		}
		StellarObject so = getTarget();
		// A target name that no longer resolves gives a null orbit, the same as having no target.
		new TransportTaskDeployStation(transport, (Planet) builder, so == null ? null : new Orbit(so), outpost, deployImmediate);
	}

	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError {
		return outpostDesign.getCostToBuildOnPlanet();
	}

	@Override
	public ProjectDesign getProjectDesign() {
		return outpostDesign;
	}

	@Override
	public String getName() {
		return outpostDesign.getName();
	}

	public Hull getOutpost() throws ApplicationError {
		return outpostDesign.getOutpost();
	}

	public boolean isIncludeTransport() {
		return outpostDesign.isIncludeTransport();
	}

	public OutpostDesign getOutpostDesign() {
		return outpostDesign;
	}

	public void setOutpostDesign(OutpostDesign outpostDesign) {
		this.outpostDesign = outpostDesign;
	}

	/** @return the stellar object the outpost goes to, null when the transport task chooses */
	public StellarObject getTarget() {
		// Null when the engine or its stellar objects do not exist yet, for example while a saved
		// game is still being read.
		if (target == null || MotEngine.instance == null || MotEngine.instance.getStellarObjects() == null) return null;
		return MotEngine.instance.getStellarObjects().getStellarObject(target);
	}

	public void setTarget(StellarObject target) {
		// Only the name is kept. The object is looked up on each call, so a renamed target is
		// still found through its old name.
		this.target = target == null ? null : target.getName();
	}

	/** the name of the target, as saved */
	public void setTarget(String target) {
		this.target = target;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		outpostDesign.toXML(writer);
		writer.addElement("target", target);
	}

	@Override
	protected String getElementName() {
		return "outpost-project";
	}
}
