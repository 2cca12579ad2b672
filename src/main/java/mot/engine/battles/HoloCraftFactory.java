package mot.engine.battles;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;

/**
 * Makes holograms of crafts in a battle.
 */
public class HoloCraftFactory {

	/** How far from the craft it copies a hologram appears. */
	public static final int DISTANCE_FROM_ORIGINAL = 40;

	/**
	 * Puts a hologram of the craft into the battle, beside it and facing the same way. Its design
	 * copies the craft's hull, engine and equipment, without weapons, under a name made from the
	 * craft's.
	 *
	 * @param notifyPlayers
	 *            true to tell the players of the battle about the new craft
	 */
	public static HoloCraft create(Battle battle, BattleCraft original, boolean notifyPlayers) throws ApplicationError {
		Craft source = original.getCraft();
		ArrayList<Technology> technologies = new ArrayList<Technology>();
		// The hull is always copied; the engine is copied only when the craft has one.
		technologies.add(source.getHull());
		if (source.getEngine() != null) technologies.add(source.getEngine());
		// Weapons are left out on purpose. The HoloCraft constructor also drops any weapons.
		addAll(technologies, source.getComputers());
		addAll(technologies, source.getScanners());
		addAll(technologies, source.getShields());
		addAll(technologies, source.getSpecials());
		CraftDesign design = new CraftDesign(MotEngine.instance.getNameGenerator().getNextName(source.getName()),
				technologies.toArray(new Technology[technologies.size()]));
		// The hologram has the same owner and origin player as the craft it copies.
		Craft craft = new Craft(original.getOwner(), original.getOriginPlayer(), design, null);
		HoloCraft holo = new HoloCraft(battle, craft);
		Location at = new Location(original.getLocation());
		// It is placed 40 units off to the side of the craft, at 90 degrees from the way the craft
		// faces.
		at.shiftInDirection(original.getDirection() + 90, DISTANCE_FROM_ORIGINAL);
		// The spot beside the craft goes through getAllowedLocation() before it is used.
		holo.setLocation(battle.getAllowedLocation(at));
		holo.setDirection(original.getDirection());
		battle.addCraft(holo, notifyPlayers);
		return holo;
	}

	private static void addAll(ArrayList<Technology> technologies, TechnologyList list) {
		// A null list, or one with no array, adds nothing.
		if (list != null && list.getAllAsArray() != null) {
			for (Technology technology : list.getAllAsArray()) {
				technologies.add(technology);
			}
		}
	}
}
