/*
 * Builds a new planet in a solar system that is named when the project is made. The design keeps
 * the construction and the system's name. The system is looked up by that name in the engine's
 * stellar objects each time it is needed. Building passes the construction's size and terraforming
 * to PlanetFactory, which puts the planet in the system's next free slot and adds it to the
 * engine's planet list.
 */
package mot.engine.planets;

import mot.common.designs.ConstructPlanetDesign;
import mot.common.designs.ProjectDesign;
import mot.common.technology.PlanetConstruction;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.ProjectBuilder;

/**
 * Build project that makes a new, unowned planet in a solar system, of the size and terraforming
 * the construction technology gives.
 */
public class ProjectConstructPlanet extends XMLBean implements Project {

	private ConstructPlanetDesign constructPlanetDesign;

	public ProjectConstructPlanet() {
	}

	/**
	 * @param solarSystem the name of the solar system the planet is built in
	 */
	public ProjectConstructPlanet(PlanetConstruction construction, String solarSystem) {
		// Only the system's name is kept, so the project can be saved and the system found again
		// after loading.
		this.constructPlanetDesign = new ConstructPlanetDesign(construction, solarSystem);
	}

	/** The solar system must still exist and have a free planet slot. */
	@Override
	public boolean canBuildProjectNow(ProjectBuilder builder) throws ApplicationError {
		SolarSystem ss = getSolarSystem();
		// The slot check matters because createPlanet throws an ApplicationError once all ten
		// slots of the system are taken.
		return builder.getOwner() != null && ss != null && PlanetFactory.getFreeSlot(ss) != null;
	}

	@Override
	public void build(ProjectBuilder builder) throws ApplicationError {
		SolarSystem ss = getSolarSystem();
		PlanetConstruction construction = constructPlanetDesign.getPlanetConstructionTech();
		if (Logger.isInfo()) Logger.logInfo("ProjectConstructPlanet.build() " + builder.getName() + " builds a planet in " + ss.getName());
		// The builder does not become the owner: createPlanet makes the new planet unowned and
		// unpopulated.
		PlanetFactory.createPlanet(ss, construction.getPlanetSize(), construction.getTeraforming());
	}

	private SolarSystem getSolarSystem() {
		// Returns null when the engine has no stellar objects or none of that name.
		StellarObjects objects = MotEngine.instance.getStellarObjects();
		return objects == null ? null : objects.getSolarSystem(constructPlanetDesign.getSolarSystem());
	}

	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError {
		return constructPlanetDesign.getCostToBuildOnPlanet();
	}

	@Override
	public ProjectDesign getProjectDesign() {
		return constructPlanetDesign;
	}

	@Override
	public String getName() {
		return constructPlanetDesign.getName();
	}

	public ConstructPlanetDesign getConstructPlanetDesign() {
		return constructPlanetDesign;
	}

	public void setConstructPlanetDesign(ConstructPlanetDesign constructPlanetDesign) {
		this.constructPlanetDesign = constructPlanetDesign;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		constructPlanetDesign.toXML(writer);
	}

	@Override
	protected String getElementName() {
		return "construct-planet-project";
	}
}
