package mot.engine.common;

import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Project;
import mot.engine.players.Player;

/**
 * Something that builds projects (a planet): it gathers production for its current project and
 * receives what the projects build, its installations, orbital and mining station.
 */
public interface ProjectBuilder {

	/** Name of the builder */
	String getName();

	/** Owner of the builder */
	Player getOwner();

	/** The orbit around the builder, where what it builds appears */
	Orbit getOrbit();

	/** The project being built, or null */
	Project getProject();

	/** The design of the project being built, or null */
	ProjectDesign getProjectDesign();

	/** Production gathered towards the current project */
	int getProduction();

	/** Adds production to the current project, building it once enough is gathered */
	void addProduction(int value) throws ApplicationError, ValidationError;

	/**
	 * The builder's weapons, shields and scanners each have a setter, through which what its
	 * projects build is fitted.
	 */
	Weapons getWeapons();

	void setWeapons(Weapons weapons);

	Shields getShields();

	void setShields(Shields shields);

	/**
	 * A setter replaces the whole list; it does not merge with the one already there.
	 */
	Scanners getScanners();

	void setScanners(Scanners scanners);

	/** Puts an orbital (battle station, space station) in orbit of the builder */
	void setOrbital(Orbital orbital);

	/** Sets the planet whose orbital is the builder's mining station */
	void setMiningStation(OrbitalReference miningStation);
}
