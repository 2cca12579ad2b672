package mot.engine.planets;

import java.util.ArrayList;

import mot.common.bean.GalaxyDetails;
import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;

/**
 * The galaxy: its details (size and nebulae) and its stellar objects (solar systems and black
 * holes), kept in the order they were added.
 */
public class StellarObjects extends XMLBean {

	private GalaxyDetails galaxyDetails = new GalaxyDetails();
	private ArrayList<StellarObject> stellarObjects = new ArrayList<StellarObject>();

	public StellarObjects() {
	}

	// ----------------------------- Galaxy details ------------------------------------------

	public GalaxyDetails getGalaxyDetails() {
		return galaxyDetails;
	}

	public void setGalaxyDetails(GalaxyDetails galaxyDetails) {
		this.galaxyDetails = galaxyDetails;
	}

	/** set the size of the galaxy map */
	public void setSize(Size size) {
		galaxyDetails.setSize(size);
	}

	/** add a nebula to the galaxy */
	public void setNebula(Nebula nebula) {
		galaxyDetails.setNebulae(nebula);
	}

	/** @return the nebulae, null when there are none */
	public Nebula[] getNebulae() {
		return galaxyDetails.getNebulaeAsArray();
	}

	public Nebula getNebula(String name) {
		Nebula[] nebulae = getNebulae();
		for (int i = 0; nebulae != null && i < nebulae.length; i++) {
			if (Comp.same(name, nebulae[i].getName())) return nebulae[i];
		}
		return null;
	}

	// ----------------------------- Stellar objects ------------------------------------------

	public void add(StellarObject stellarObject) {
		stellarObjects.add(stellarObject);
	}

	/** a solar system read back from a saved game */
	public void setSolarSystem(SolarSystem solarSystem) {
		// Solar systems go into the same ordered list as every other stellar object.
		add(solarSystem);
	}

	/** a black hole read back from a saved game, or added to the galaxy */
	public void setBlackHole(BlackHole blackHole) {
		add(blackHole);
	}

	public int getQty() {
		return stellarObjects.size();
	}

	/** @return all the stellar objects, in the order added; empty when there are none */
	public StellarObject[] getStellarObjects() {
		// This is a new array each call, so changing it does not change the galaxy.
		return stellarObjects.toArray(new StellarObject[stellarObjects.size()]);
	}

	/** @return the stellar object of this name, or that had this name before a rename; null if none */
	public StellarObject getStellarObject(String name) {
		if (name == null) return null;
		// The current names are searched first. An object named X is found even if an earlier
		// object once had the name X.
		for (StellarObject so : stellarObjects) {
			if (Comp.same(name, so.getName())) return so;
		}
		for (StellarObject so : stellarObjects) {
			// Only when no current name matches is a former name accepted. Among those, the first
			// object added wins.
			if (so.didHaveName(name)) return so;
		}
		return null;
	}

	/** @return the solar system of this name, null if there is none or it is not a solar system */
	public SolarSystem getSolarSystem(String name) {
		StellarObject so = getStellarObject(name);
		return so instanceof SolarSystem ? (SolarSystem) so : null;
	}

	/** @return the black hole of this name, null if there is none or it is not a black hole */
	public BlackHole getBlackHole(String name) {
		StellarObject so = getStellarObject(name);
		return so instanceof BlackHole ? (BlackHole) so : null;
	}

	/** @return the solar systems in the order added; empty when there are none */
	public SolarSystem[] getSolarSystems() {
		ArrayList<SolarSystem> list = new ArrayList<SolarSystem>();
		for (StellarObject so : stellarObjects) {
			if (so instanceof SolarSystem) list.add((SolarSystem) so);
		}
		return list.toArray(new SolarSystem[list.size()]);
	}

	/** @return the black holes (worm holes included) in the order added; empty when there are none */
	public BlackHole[] getBlackHoles() {
		ArrayList<BlackHole> list = new ArrayList<BlackHole>();
		for (StellarObject so : stellarObjects) {
			if (so instanceof BlackHole) list.add((BlackHole) so);
		}
		return list.toArray(new BlackHole[list.size()]);
	}

	/** @return the stellar object exactly at this location, null if none */
	public StellarObject getStellarObjectAt(int x, int y) {
		for (StellarObject so : stellarObjects) {
			// Only an exact match of the coordinates counts, with no nearby tolerance.
			if (so.getLocation().equals(x, y)) return so;
		}
		return null;
	}

	/** @return the stellar object nearest to the location, null when there are none */
	public StellarObject getClosestStellarObject(Location location) {
		StellarObject closest = null;
		// The search starts at MAX_VALUE so the first object always becomes the closest. On equal
		// distances the object added earlier is kept.
		int closestDistance = Integer.MAX_VALUE;
		for (StellarObject so : stellarObjects) {
			int distance = so.getLocation().getDistanceTo(location);
			if (distance < closestDistance) {
				closest = so;
				closestDistance = distance;
			}
		}
		return closest;
	}

	// ----------------------------- Galactic incumbents ------------------------------------------

	/**
	 * @return the black holes lying across the path between the two locations (not at its ends),
	 * null when there are none. Nebulae do not stop travel.
	 */
	public GalacticIncumbent[] getGalacticIncumbentsBetween(Location from, Location to) {
		ArrayList<GalacticIncumbent> list = new ArrayList<GalacticIncumbent>();
		for (StellarObject so : stellarObjects) {
			// Only black holes count as lying in the way. Solar systems and nebulae never block a
			// path.
			if (so instanceof BlackHole && GalacticIncumbent.liesBetween(so, from, to)) {
				list.add(new GalacticIncumbent(so));
			}
		}
		// Null rather than an empty array, unlike the other getters here. Callers must test for
		// null.
		if (list.isEmpty()) return null;
		return list.toArray(new GalacticIncumbent[list.size()]);
	}

	/** @return true if a stellar object of the given kind lies across the path between the locations */
	public boolean hasGalacticIncumbentsBetween(Location from, Location to, Class kind) {
		// Only black holes can be found here, so a kind that no black hole is an instance of
		// always gives false. The kind must not be null.
		GalacticIncumbent[] incumbents = getGalacticIncumbentsBetween(from, to);
		for (int i = 0; incumbents != null && i < incumbents.length; i++) {
			if (kind.isInstance(incumbents[i].getStellarObject())) return true;
		}
		return false;
	}

	// ----------------------------- XML ------------------------------------------

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// The galaxy details are written before the stellar objects. The objects follow in the
		// order they were added, which reading the file back keeps.
		writer.addElement("galaxy-details", galaxyDetails);
		for (StellarObject so : stellarObjects) {
			so.toXML(writer);
		}
	}

	@Override
	public String toString() {
		return "StellarObjects [" + stellarObjects.size() + "]";
	}
}
