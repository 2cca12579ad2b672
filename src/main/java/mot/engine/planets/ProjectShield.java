/*
 * Planet build project for a shield. canBuildProjectNow needs only an owned builder. build casts
 * the builder to a Planet and adds the design's shield to the planet's shields. Cost, name and
 * project design come straight from the shield design, and writeXml saves that design alone under
 * the shield-project element.
 */
package mot.engine.planets;

import mot.common.designs.ProjectDesign;
import mot.common.designs.ShieldDesign;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.ProjectBuilder;

/**
 * Build project that adds a shield to the planet's defences.
 */
public class ProjectShield extends XMLBean implements Project {

	private ShieldDesign shieldDesign;

	public ProjectShield() {
	}

	public ProjectShield(ShieldDesign shieldDesign) {
		this.shieldDesign = shieldDesign;
	}

	/** Any owned planet can raise a shield. */
	@Override
	public boolean canBuildProjectNow(ProjectBuilder builder) throws ApplicationError {
		return builder.getOwner() != null;
	}

	@Override
	public void build(ProjectBuilder builder) throws ApplicationError {
		// A builder that is not a Planet makes this cast throw ClassCastException.
		Planet planet = (Planet) builder;
		Shield shield = getShield();
		if (Logger.isDebug()) Logger.logDebug("ProjectShield.build() " + shield.getName() + " on planet " + planet.getName());
		// A planet with no shields yet holds null, so its first shield creates the collection and
		// later shields are added to it.
		if (planet.getShields() == null) {
			planet.setShields(new Shields(shield));
		} else {
			planet.getShields().add(shield);
		}
	}

	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError {
		return shieldDesign.getCostToBuildOnPlanet();
	}

	@Override
	public ProjectDesign getProjectDesign() {
		return shieldDesign;
	}

	@Override
	public String getName() {
		return shieldDesign.getName();
	}

	/**
	 * Read from the design on each call, so build adds the shield the design holds at build time.
	 */
	public Shield getShield() throws ApplicationError {
		return shieldDesign.getShield();
	}

	public ShieldDesign getShieldDesign() {
		return shieldDesign;
	}

	public void setShieldDesign(ShieldDesign shieldDesign) {
		this.shieldDesign = shieldDesign;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// Only the design is written, since the planet comes from the builder passed to build.
		shieldDesign.toXML(writer);
	}

	@Override
	protected String getElementName() {
		return "shield-project";
	}
}
