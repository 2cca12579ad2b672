/*
 * Builds an asteroid field around the planet doing the building. The project wraps an
 * AsteroidDesign made from the construction technology, and that design supplies its cost, name
 * and saved form. Building only sets the planet's asteroid flag.
 */
package mot.engine.planets;

import mot.common.designs.AsteroidDesign;
import mot.common.designs.ProjectDesign;
import mot.common.technology.AsteroidFieldConstruction;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.ProjectBuilder;

/**
 * Build project that puts an asteroid field into the orbit of the planet.
 */
public class ProjectAsteroids extends XMLBean implements Project {

	private AsteroidDesign asteroidDesign;

	public ProjectAsteroids() {
	}

	public ProjectAsteroids(AsteroidFieldConstruction construction) {
		this.asteroidDesign = new AsteroidDesign(construction);
	}

	/** A planet has at most one asteroid field. */
	@Override
	public boolean canBuildProjectNow(ProjectBuilder builder) throws ApplicationError {
		// The builder is cast to Planet, so only a planet can run this project, and an unowned
		// planet cannot build it.
		return builder.getOwner() != null && !((Planet) builder).getHasAsteroids();
	}

	@Override
	public void build(ProjectBuilder builder) throws ApplicationError {
		// Sets the flag without checking it again; canBuildProjectNow is what keeps a planet to
		// one field.
		if (Logger.isDebug()) Logger.logDebug("ProjectAsteroids.build() asteroid field at planet " + builder.getName());
		((Planet) builder).setHasAsteroids(true);
	}

	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError {
		return asteroidDesign.getCostToBuildOnPlanet();
	}

	@Override
	public ProjectDesign getProjectDesign() {
		return asteroidDesign;
	}

	@Override
	public String getName() {
		return asteroidDesign.getName();
	}

	public AsteroidFieldConstruction getAsteroids() throws ApplicationError {
		return asteroidDesign.getAsteroids();
	}

	public AsteroidDesign getAsteroidDesign() {
		return asteroidDesign;
	}

	public void setAsteroidDesign(AsteroidDesign asteroidDesign) {
		this.asteroidDesign = asteroidDesign;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// Only the design is saved, nested in the element named by getElementName.
		asteroidDesign.toXML(writer);
	}

	@Override
	protected String getElementName() {
		return "asteroid-project";
	}
}
