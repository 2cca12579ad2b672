package mot.engine.setup;

import mot.common.bean.RaceGraphics;
import mot.common.setup.RelicsFactory;
import mot.common.setup.SetupOption;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.AncientPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.generals.CraftTaskProtect;
import mot.engine.prizes.RelicPrize;

/**
 * Settles one of the ancient races in the solar system of a planet: a mother ship and its guards
 * protect the system and the relic the ancients keep there.
 */
public class AncientFactory {

	/** Guard ships each ancient race keeps at home besides its mother ship. */
	public static final int QTY_GUARDS = 3;

	/**
	 * The mother ship's design is this prefix followed by the race's name; guards use the next
	 * prefix the same way.
	 */
	private static final String MOTHER_SHIP_DESIGN = "large_";
	private static final String GUARD_DESIGN = "medium_";

	private AncientFactory() {
	}

	/**
	 * @param graphics the graphics of the ancient race, whose name is the race's
	 * @return the ancients now living by the planet
	 */
	public static AncientPlayer createAncient(Planet planet, RaceGraphics graphics) throws ApplicationError {
		// The crafts belong to the monster player and are controlled by it, not by the ancient
		// player, which only names the race and its home.
		MonsterPlayer monster = MotEngine.instance.getMonsterPlayer();
		String name = graphics.getName();
		SolarSystem home = planet.getSolarSystem();
		AncientPlayer ancient = new AncientPlayer(name, home);
		monster.addAncient(ancient);

		Orbit orbit = new Orbit(home, planet);
		// All crafts share one orbit of the planet, so the guards start where the mother ship
		// does.
		Craft mother = CraftFactory.create(MOTHER_SHIP_DESIGN + name, monster, monster, orbit, false, false);
		CraftTaskProtect task = new CraftTaskProtect(home, monster, mother);
		// The task must be with the general before the guards join it, or they would not be part
		// of the protection.
		monster.getGeneral()._add(task);
		for (int i = 0; i < QTY_GUARDS; i++) {
			task.add(CraftFactory.create(GUARD_DESIGN + name, monster, monster, orbit, false, false));
		}

		SetupOption[] relics = RelicsFactory.getRelics().getOptionsAsArray();
		SetupOption relic = (SetupOption)Utils.random(relics);
		// When no relic is drawn, the home system keeps no prize.
		if (relic != null) {
			home.setPrize(new RelicPrize(relic));
		}
		if (Logger.isDebug()) {
			Logger.logDebug("AncientFactory.createAncient() " + name + " at " + home.getName() + " guarding " + relic);
		}
		return ancient;
	}
}
