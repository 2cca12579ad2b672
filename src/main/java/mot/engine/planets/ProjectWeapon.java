/*
 * Planet build project for one weapon. canBuildProjectNow caps how many copies a planet may hold,
 * using getQtyOnPlanet to count the equal weapons already there. build casts the builder to a
 * Planet and adds the weapon, creating the collection on the first one. Cost, name and project
 * design come from the weapon design, which writeXml saves alone under the weapon-project element.
 */
package mot.engine.planets;

import mot.common.designs.ProjectDesign;
import mot.common.designs.WeaponDesign;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.ProjectBuilder;

/**
 * Build project that adds one weapon to the planet's defences.
 */
public class ProjectWeapon extends XMLBean implements Project {

	private WeaponDesign weaponDesign;

	public ProjectWeapon() {
	}

	public ProjectWeapon(WeaponDesign weaponDesign) {
		this.weaponDesign = weaponDesign;
	}

	/**
	 * The planet may hold only so many of the weapon (its max quantity on a planet; none set means
	 * no limit).
	 */
	@Override
	public boolean canBuildProjectNow(ProjectBuilder builder) throws ApplicationError {
		if (builder.getOwner() == null) return false;
		Weapon weapon = getWeapon();
		// A max of zero or less means no cap. With a max of 3, a planet holding 2 equal weapons
		// may build (2 < 3), but one holding 3 may not.
		int max = weapon.getMaxQtyOnPlanet();
		return max <= 0 || getQtyOnPlanet((Planet) builder, weapon) < max;
	}

	/**
	 * Counts entries equal to the weapon by equals, so other weapons do not count toward its cap;
	 * a planet with no weapons gives 0.
	 */
	private static int getQtyOnPlanet(Planet planet, Weapon weapon) {
		Weapons weapons = planet.getWeapons();
		Weapon[] all = weapons == null ? null : weapons.getWeapons();
		int qty = 0;
		for (int i = 0; all != null && i < all.length; i++) {
			if (weapon.equals(all[i])) qty++;
		}
		return qty;
	}

	@Override
	public void build(ProjectBuilder builder) throws ApplicationError {
		Planet planet = (Planet) builder;
		Weapon weapon = getWeapon();
		if (Logger.isDebug()) Logger.logDebug("ProjectWeapon.build() " + weapon.getName() + " on planet " + planet.getName());
		// A planet with no weapons yet holds null, so the first weapon creates the collection.
		if (planet.getWeapons() == null) {
			planet.setWeapons(new Weapons(weapon));
		} else {
			planet.getWeapons().add(weapon);
		}
	}

	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError {
		return weaponDesign.getCostToBuildOnPlanet();
	}

	@Override
	public ProjectDesign getProjectDesign() {
		return weaponDesign;
	}

	@Override
	public String getName() {
		return weaponDesign.getName();
	}

	public Weapon getWeapon() throws ApplicationError {
		return weaponDesign.getWeapon();
	}

	public WeaponDesign getWeaponDesign() {
		return weaponDesign;
	}

	public void setWeaponDesign(WeaponDesign weaponDesign) {
		this.weaponDesign = weaponDesign;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		weaponDesign.toXML(writer);
	}

	@Override
	protected String getElementName() {
		return "weapon-project";
	}
}
