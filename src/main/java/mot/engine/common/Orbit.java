package mot.engine.common;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetReference;
import mot.engine.players.Player;

/**
 * A place something can orbit: a stellar object, and optionally one of the planets of that
 * stellar object. Both are held by reference so the orbit can be saved.
 */
public class Orbit extends XMLBean {

	private StellarObjectReference stellarObjectReference;
	private PlanetReference planetReference;

	/** Constructor */
	public Orbit() {
	}

	/** Orbit of a stellar object */
	public Orbit(StellarObject stellarObject) {
		this(stellarObject, null);
	}

	/** Orbit of a planet, within its stellar object */
	public Orbit(Planet planet) {
		this(planet.getStellarObject(), planet);
	}

	/** Orbit of a planet of a stellar object; a null stellar object is taken from the planet */
	public Orbit(StellarObject stellarObject, Planet planet) {
		// Filling in the stellar object here means the saved orbit names it even when only a
		// planet was given.
		if (stellarObject == null && planet != null) {
			stellarObject = planet.getStellarObject();
		}
		if (stellarObject != null) {
			stellarObjectReference = stellarObject.getObjectReference();
		}
		if (planet != null) {
			planetReference = new PlanetReference(planet);
		}
	}

	/** Orbit from references; a null stellar object reference is taken from the planet */
	public Orbit(StellarObjectReference stellarObjectReference, PlanetReference planetReference) {
		// Stored as given; a null stellar object reference is resolved through the planet only on
		// reading, in getStellarObject().
		this.stellarObjectReference = stellarObjectReference;
		this.planetReference = planetReference;
	}

	/** Copy constructor */
	public Orbit(Orbit orbit) {
		// The references are shared with the original, not copied.
		this.stellarObjectReference = orbit.stellarObjectReference;
		this.planetReference = orbit.planetReference;
	}

	/** Get the stellar object being orbited */
	public StellarObject getStellarObject() {
		// The stellar object reference wins; the planet's stellar object is used only when there
		// is no such reference.
		if (stellarObjectReference != null) {
			return stellarObjectReference.getStellarObject();
		}
		Planet planet = getPlanet();
		return planet == null ? null : planet.getStellarObject();
	}

	/** Get the planet being orbited, or null when orbiting the stellar object itself */
	public Planet getPlanet() {
		return planetReference == null ? null : planetReference.getPlanet();
	}

	/** Set the planet being orbited */
	public void setPlanet(Planet planet) {
		// The stellar object reference is left as it is, so a planet of another stellar object
		// leaves the two out of step.
		planetReference = planet == null ? null : new PlanetReference(planet);
	}

	/** Return true if the stellar object orbited is the one given */
	public boolean atSameSO(StellarObject stellarObject) {
		// Compared by identity; a null argument matches an orbit whose stellar object cannot be
		// found.
		return getStellarObject() == stellarObject;
	}

	/** Location of the orbit: that of its stellar object */
	public Location getLocation() {
		StellarObject stellarObject = getStellarObject();
		return stellarObject == null ? null : stellarObject.getLocation();
	}

	/** The planet's name, else the stellar object's name */
	public String getName() {
		if (planetReference != null) {
			return planetReference.getName();
		}
		return stellarObjectReference == null ? null : stellarObjectReference.getName();
	}

	/** Describe the orbit */
	public String getDescription() {
		String stellarName = stellarObjectReference == null ? null : stellarObjectReference.getName();
		if (planetReference == null) {
			return stellarName;
		}
		// Only the stored stellar object reference is used here, so an orbit built from a planet
		// reference alone shows just the planet's name. With both names present, stellar object A
		// and planet B give "A/B".
		return stellarName == null ? planetReference.getName() : stellarName + "/" + planetReference.getName();
	}

	/** Return true if the planet orbited, or else the stellar object, is owned by the player */
	public boolean isOwnedBy(Player player) throws ApplicationError {
		// When there is a planet its owner decides, even if the stellar object is owned.
		Planet planet = getPlanet();
		if (planet != null) {
			return planet.isOwnedBy(player);
		}
		StellarObject stellarObject = getStellarObject();
		return stellarObject != null && stellarObject.isOwnedBy(player);
	}

	public StellarObjectReference getStellarObjectReference() {
		return stellarObjectReference;
	}

	public void setStellarObjectReference(StellarObjectReference stellarObjectReference) {
		this.stellarObjectReference = stellarObjectReference;
	}

	public PlanetReference getPlanetReference() {
		return planetReference;
	}

	public void setPlanetReference(PlanetReference planetReference) {
		this.planetReference = planetReference;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// A null reference writes no element.
		if (stellarObjectReference != null) {
			stellarObjectReference.toXML(writer, "stellar-object-reference");
		}
		if (planetReference != null) {
			planetReference.toXML(writer, "planet-reference");
		}
	}


	/** Orbits of the same stellar object and planet are equal */
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Orbit)) {
			return false;
		}
		Orbit other = (Orbit) object;
		// The resolved objects are compared, not the references, so two orbits whose objects can
		// no longer be found are equal.
		return getStellarObject() == other.getStellarObject() && getPlanet() == other.getPlanet();
	}

	@Override
	public int hashCode() {
		// Only the stellar object is hashed, which agrees with equals(). Orbits of different
		// planets of one stellar object share a hash.
		return System.identityHashCode(getStellarObject());
	}

	@Override
	public String toString() {
		return getDescription();
	}
}
