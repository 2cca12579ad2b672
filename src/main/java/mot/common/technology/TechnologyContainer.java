/*
 * Declares the set of category getters an object must provide to expose a complete technology set,
 * matching the static getters in Technologies.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;

/**
 * Each getter may throw ApplicationError, so implementations are free to load lazily as
 * Technologies does.
 */
public interface TechnologyContainer
{
	public Biotechnologies getBiotechnologies() throws ApplicationError;

	public Computers getComputers() throws ApplicationError;

	public Engines getEngines() throws ApplicationError;

	public Factories getFactories() throws ApplicationError;

	public Hulls getHulls() throws ApplicationError;

	public Laboratories getLaboratories() throws ApplicationError;

	public Scanners getScanners() throws ApplicationError;

	public Shields getShields() throws ApplicationError;

	public Specials getSpecials() throws ApplicationError;

	public Weapons getWeapons() throws ApplicationError;

	public Modules getModules() throws ApplicationError;

	public Humanities getHumanities() throws ApplicationError;

	public Theories getTheories() throws ApplicationError;

	public MiscTechnologies getMiscTechnologies() throws ApplicationError;
}
