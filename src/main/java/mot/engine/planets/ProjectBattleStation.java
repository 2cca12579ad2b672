package mot.engine.planets;

import mot.common.designs.BattleStationDesign;
import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.technology.Hull;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.ProjectBuilder;
import mot.engine.players.Player;
import mot.engine.transports.TransportTaskDeployStation;

/**
 * Build project that puts a battle station straight into the orbit of the planet, fitted with
 * the owner's modules that suit a battle station.
 */
public class ProjectBattleStation extends XMLBean implements Project {

	private BattleStationDesign battleStationDesign;

	public ProjectBattleStation() {
	}

	public ProjectBattleStation(BattleStationDesign battleStationDesign) {
		this.battleStationDesign = battleStationDesign;
	}

	/**
	 * A battle station goes into a free orbit, or replaces the battle station there; it cannot
	 * displace a station or outpost.
	 */
	@Override
	public boolean canBuildProjectNow(ProjectBuilder builder) throws ApplicationError {
		if (builder.getOwner() == null) return false;
		Orbital orbital = ((Planet) builder).getOrbital();
		// An existing battle station may be replaced; any other orbital blocks the build.
		return orbital == null || orbital.getHullTech().isBattleStation();
	}

	@Override
	public void build(ProjectBuilder builder) throws ApplicationError {
		Planet planet = (Planet) builder;
		Hull hull = getBattleStation();
		if (Logger.isDebug()) Logger.logDebug("ProjectBattleStation.build() " + hull.getName() + " on planet " + planet.getName());
		// The hull is read from the design and the modules from the owner at build time, so
		// modules gained while the project was under way are fitted.
		planet.setOrbital(new Orbital(hull, null, getFittingModules(builder.getOwner(), hull)));
	}

	/**
	 * @return the base modules every station gets, then the owner's modules that suit the hull:
	 * those of the hull's own kind and those not made for another kind of orbital; null when
	 * there are none
	 */
	static Modules getFittingModules(Player owner, Hull hull) throws ApplicationError {
		Modules fitting = new Modules();
		Modules catalogue = Technologies.getModules();
		Module[] all = catalogue == null ? null : catalogue.getModules();
		for (int i = 0; all != null && i < all.length; i++) {
			// Base modules come from the full catalogue, whether or not the owner has them.
			if (TransportTaskDeployStation.BASE_MODULE_GROUP.equals(all[i].getGroup())) fitting.add(all[i]);
		}
		Modules modules = owner == null ? null : owner.getModules();
		all = modules == null ? null : modules.getModules();
		for (int i = 0; all != null && i < all.length; i++) {
			// The owner's fitting modules are added after the base ones.
			if (fits(all[i], hull)) fitting.add(all[i]);
		}
		// Null, not an empty Modules, when nothing fits.
		return fitting.getQuantity() == 0 ? null : fitting;
	}

	public static boolean fits(Module module, Hull hull) {
		String group = module.getGroup();
		// A module with no group fits every hull, as does a module of the hull's own group.
		if (group == null || group.equals(hull.getGroup())) return true;
		// Otherwise a module fits unless it belongs to another orbital kind. Example: a mining
		// station module does not fit a battle station hull.
		return !group.equals(Hull.BATTLE_STATION) && !group.equals(Hull.SPACE_STATION)
			&& !group.equals(Hull.OUTPOST) && !group.equals(Hull.MINING_STATION);
	}

	@Override
	public int getCostToBuildOnPlanet() throws ApplicationError {
		return battleStationDesign.getCostToBuildOnPlanet();
	}

	@Override
	public ProjectDesign getProjectDesign() {
		return battleStationDesign;
	}

	@Override
	public String getName() {
		return battleStationDesign.getName();
	}

	public Hull getBattleStation() throws ApplicationError {
		return battleStationDesign.getBattleStation();
	}

	public BattleStationDesign getBattleStationDesign() {
		return battleStationDesign;
	}

	public void setBattleStationDesign(BattleStationDesign battleStationDesign) {
		this.battleStationDesign = battleStationDesign;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		battleStationDesign.toXML(writer);
	}

	@Override
	protected String getElementName() {
		return "battle-station-project";
	}
}
