package mot.engine.planets;

import mot.common.designs.CraftUpgradeDesign;
import mot.common.designs.ProjectDesign;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.ProjectBuilder;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;

/**
 * Build project that refits crafts to a newer design: each craft named in the design that is in
 * orbit of the refitting planet's system is replaced by a craft of the new design.
 */
public class ProjectCraftUpgrade extends XMLBean implements Project {

	private CraftUpgradeDesign craftDesign;
	private PlanetReference planetReference;

	public ProjectCraftUpgrade() {
	}

	/**
	 * @param planet the planet where the crafts are refitted
	 */
	public ProjectCraftUpgrade(CraftUpgradeDesign craftDesign, Planet planet) {
		this.craftDesign = craftDesign;
		// Only a reference is kept, so the project can be saved. A null planet makes the refit use
		// the building planet's stellar object.
		this.planetReference = planet == null ? null : new PlanetReference(planet);
	}

	/** At least one of the crafts must be waiting in orbit to be refitted. */
	@Override
	public boolean canBuildProjectNow(ProjectBuilder builder) throws ApplicationError {
		if (builder.getOwner() == null) return false;
		String[] names = craftDesign.getCrafts();
		for (int i = 0; names != null && i < names.length; i++) {
			// Returns true at the first craft ready to refit. The others are not checked.
			if (getCraftToRefit(names[i], builder) != null) return true;
		}
		return false;
	}

	@Override
	public void build(ProjectBuilder builder) throws ApplicationError {
		String[] names = craftDesign.getCrafts();
		for (int i = 0; names != null && i < names.length; i++) {
			Craft craft = getCraftToRefit(names[i], builder);
			// A craft that is gone, belongs to someone else or is elsewhere is skipped, and the
			// rest are still refitted.
			if (craft == null) continue;
			if (Logger.isDebug()) Logger.logDebug("ProjectCraftUpgrade.build() refit " + craft.getName() + " to " + getName());
			// The new craft is made before the old one is destroyed, so it can take the old
			// craft's owner, origin and orbit.
			CraftFactory.getCraftInstance(craftDesign.getDesign(), craft.getOwner(), craft.getOrigin(), craft.getOrbit(), true, false);
			craft.destroy();
		}
	}

	/** @return the builder's craft of that name if it is in orbit of the refitting system, else null */
	private Craft getCraftToRefit(String name, ProjectBuilder builder) throws ApplicationError {
		MoveableOwnedObject moo = MotEngine.instance.getMoveableOwnedObjects().getMOO(name);
		// Names are looked up among all moveable owned objects, so a name that now belongs to a
		// non-craft or to another player gives null.
		if (!(moo instanceof Craft) || moo.getOwner() != builder.getOwner()) return null;
		Planet planet = planetReference == null ? null : planetReference.getPlanet();
		// With no planet reference the builder itself is taken as the planet, and it must be a
		// Planet.
		StellarObject yard = planet != null ? planet.getStellarObject() : ((Planet) builder).getStellarObject();
		return moo.isOrbiting(yard) ? (Craft) moo : null;
	}

	@Override
	public int getCostToBuildOnPlanet() {
		return craftDesign.getCostToBuildOnPlanet();
	}

	@Override
	public ProjectDesign getProjectDesign() {
		return craftDesign;
	}

	@Override
	public String getName() {
		return craftDesign.getName();
	}

	public CraftUpgradeDesign getCraftDesign() {
		return craftDesign;
	}

	public void setCraftUpgradeDesign(CraftUpgradeDesign craftDesign) {
		this.craftDesign = craftDesign;
	}

	public void setPlanetReference(PlanetReference planetReference) {
		this.planetReference = planetReference;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		craftDesign.toXML(writer);
		if (planetReference != null) planetReference.toXML(writer);
	}

	@Override
	protected String getElementName() {
		return "craft-upgrade-project";
	}
}
