package mot.engine.planets;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;

/**
 * Points at a planet by name, so that it can be saved; the planet is found again through the
 * engine's planet list (a planet renamed since is still found by its old name).
 */
public class PlanetReference extends XMLBean {

	private String name;
	/**
	 * Transient: only the name is saved, and the planet is looked up again on first use.
	 */
	private transient Planet planet;

	public PlanetReference() {
	}

	public PlanetReference(Planet planet) {
		this.planet = planet;
		this.name = planet == null ? null : planet.getName();
	}

	/** @return the planet, or null when the engine has no planet of this name */
	public Planet getPlanet() {
		// Only a found planet is cached, so a failed lookup is retried on the next call.
		if (planet == null && name != null && MotEngine.instance != null) {
			Planets planets = MotEngine.instance.getPlanets();
			if (planets != null) planet = planets.getPlanet(name);
		}
		return planet;
	}

	/** @return the orbit of the planet */
	public Orbit getOrbit() {
		Planet p = getPlanet();
		return p == null ? null : p.getOrbit();
	}

	public String getName() {
		Planet p = getPlanet();
		// Prefers the planet's current name, so a renamed planet is saved under its new name.
		return p == null ? name : p.getName();
	}

	public void setName(String name) {
		this.name = name;
		// Drops the cached planet so the next getPlanet looks up the new name.
		this.planet = null;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		writer.addElement("name", getName());
	}

	@Override
	public String toString() {
		return "PlanetReference [" + name + "]";
	}
}
