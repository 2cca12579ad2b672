package mot.engine.planets;

import java.util.ArrayList;

import mot.common.designs.CraftDesign;
import mot.common.designs.DesignBuilder;
import mot.common.designs.ProjectDesign;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.Orbit;
import mot.engine.common.ProjectBuilder;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * Build project that builds a craft of a design in the planet's orbit. When told to use salvage,
 * the salvaged technologies of the owner that the design can use are fitted instead of being
 * built, which takes their cost off the project.
 */
public class ProjectCraft extends XMLBean implements Project {

	private CraftDesign craftDesign;
	private PlanetReference planetReference;
	private boolean useSalvage;

	public ProjectCraft() {
	}

	/**
	 * @param planet the planet that builds the craft
	 * @param useSalvage whether the owner's salvage is used for the craft
	 */
	public ProjectCraft(CraftDesign craftDesign, Planet planet, boolean useSalvage) {
		this.craftDesign = craftDesign;
		// Only a reference to the planet is kept, so the project can be saved. With no planet, no
		// salvage is fitted and the cost is the full design cost.
		this.planetReference = planet == null ? null : new PlanetReference(planet);
		this.useSalvage = useSalvage;
	}

	/** Any owned planet can build a craft. */
	@Override
	public boolean canBuildProjectNow(ProjectBuilder builder) throws ApplicationError {
		return builder.getOwner() != null;
	}

	/**
	 * The craft is built for the planet's owner, takes the planet's origin, uses up the salvage it
	 * was fitted with, and heads for the owner's fleet way point when one is set.
	 */
	@Override
	public void build(ProjectBuilder builder) throws ApplicationError {
		Planet planet = (Planet) builder;
		Player owner = planet.getOwner();
		// The salvage is worked out before any of it is removed, because removing it first would
		// leave nothing to fit.
		Technology[] salvage = getSalvageUsed(planet);
		if (Logger.isDebug()) Logger.logDebug("ProjectCraft.build() " + craftDesign.getName() + " on planet " + planet.getName());
		Craft craft = CraftFactory.getCraftInstance(craftDesign, owner, planet.getOrigin(), planet.getOrbit(), true, false);
		// Null means nothing was fitted. Otherwise one technology is taken from the owner's
		// salvage for each unit of quantity counted.
		if (salvage != null) owner.getSalvage().removeAll(salvage);
		if (owner instanceof UserPlayer) {
			Orbit wayPoint = ((UserPlayer) owner).getFleetWayPoint();
			// Without a way point, or for an owner who is not a UserPlayer, the craft stays in the
			// planet's orbit.
			if (wayPoint != null) craft.moveTo(wayPoint);
		}
	}

	/** The design's cost, less that of the salvage fitted. */
	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError {
		int cost = craftDesign.getCostToBuildOnPlanet();
		// The planet reference is null until it is set on a project made by the no-argument
		// constructor. The cost is then the design's full cost.
		Planet planet = planetReference == null ? null : planetReference.getPlanet();
		Technology[] salvage = planet == null ? null : getSalvageUsed(planet);
		for (int i = 0; salvage != null && i < salvage.length; i++) {
			cost -= salvage[i].getCostToBuild();
		}
		// The cost is floored at zero. For example, a design costing 100 with salvage of 60 and 50
		// costs 0, not -10.
		return Math.max(cost, 0);
	}

	/** @return the salvaged technologies of the owner the design uses, null when none or not wanted */
	private Technology[] getSalvageUsed(Planet planet) throws ApplicationError {
		Player owner = planet.getOwner();
		if (!useSalvage || owner == null) return null;
		TechnologyBundle[] usable = craftDesign.getUsableSalvage(asDesignBuilder(planet), owner.getSalvage());
		ArrayList<Technology> fitted = new ArrayList<Technology>();
		for (int i = 0; usable != null && i < usable.length; i++) {
			// A bundle adds its technology once per unit of quantity. A quantity of 3 gives three
			// entries, so that cost is taken off three times.
			for (int q = 0; q < usable[i].getQty(); q++) fitted.add(usable[i].getTechnology());
		}
		// Null rather than an empty array, so callers test a single case.
		return fitted.isEmpty() ? null : fitted.toArray(new Technology[fitted.size()]);
	}

	/** the planet as the builder of the design, as the design sees it */
	private static DesignBuilder asDesignBuilder(final Planet planet) {
		// The planet is read on every call, so the design sees the planet's current name, project
		// design and production.
		return new DesignBuilder() {
			@Override
			public String getName() {
				return planet.getName();
			}

			@Override
			public ProjectDesign getProjectDesign() {
				return planet.getProjectDesign();
			}

			@Override
			public int getProduction() {
				return planet.getProduction();
			}
		};
	}

	@Override
	public ProjectDesign getProjectDesign() {
		return craftDesign;
	}

	@Override
	public String getName() {
		return craftDesign.getName();
	}

	public CraftDesign getCraftDesign() {
		return craftDesign;
	}

	public void setCraftDesign(CraftDesign craftDesign) {
		this.craftDesign = craftDesign;
	}

	public void setPlanetReference(PlanetReference planetReference) {
		this.planetReference = planetReference;
	}

	public void setUseSalvage(boolean useSalvage) {
		this.useSalvage = useSalvage;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		craftDesign.toXML(writer);
		if (planetReference != null) planetReference.toXML(writer);
		writer.addElement("use-salvage", useSalvage);
	}

	@Override
	protected String getElementName() {
		return "craft-project";
	}
}
