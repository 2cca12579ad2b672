package mot.engine.crafts;

import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.players.Player;

/**
 * Makes crafts and adds them to the crafts of the game.
 */
public class CraftFactory {

	/**
	 * Only static methods; never instantiated.
	 */
	private CraftFactory() {
	}

	/**
	 * A craft of the design of that name (from the designs every player shares).
	 *
	 * @see #getCraftInstance(CraftDesign, Player, Player, Orbit, boolean, boolean)
	 */
	public static Craft create(String designName, Player owner, Player origin, Orbit orbit, boolean built,
			boolean hasMoved) throws ApplicationError {
		CraftDesign design = CraftDesigns.getInstance().get(designName);
		// An unknown name fails here rather than making a craft with no design.
		if (design == null) {
			throw new ApplicationError("CraftFactory.create() No craft design " + designName);
		}
		return getCraftInstance(design, owner, origin, orbit, built, hasMoved);
	}

	/**
	 * A craft of the design for the owner in the orbit, added to the crafts of the game.
	 *
	 * @param origin the player the craft comes from; null when that is the owner
	 * @param built true when the owner built the craft: its build quality comes from the owner's
	 *            experience with the design, and that experience grows
	 * @param hasMoved true when the craft may not act before next turn
	 */
	public static Craft getCraftInstance(CraftDesign design, Player owner, Player origin, Orbit orbit, boolean built,
			boolean hasMoved) throws ApplicationError {
		Craft craft = new Craft(owner, origin, design, orbit);
		if (built) {
			// Quality is read before experience is added, so this craft gets the quality earned by
			// earlier builds. Quality is asked by design name, but experience grows by hull name.
			craft.setBuildQuality(owner.getCraftBuildExperienceNotNull().getBuildQuality(owner, design.getName()));
			owner.getCraftBuildExperienceNotNull().addDesignExperience(design.getHullName());
		}
		craft.setHasMoved(hasMoved);
		Crafts crafts = MotEngine.instance.getCrafts();
		// The first craft of a game creates the list, so the engine's crafts are never null after
		// this.
		if (crafts == null) {
			crafts = new Crafts();
			MotEngine.instance.setCrafts(crafts);
		}
		// Adding a craft that is already listed is ignored.
		crafts.add(craft);
		if (Logger.isDebug()) {
			Logger.logDebug("CraftFactory.getCraftInstance() " + craft.getName() + " for " + owner.getName() + " at " + orbit);
		}
		return craft;
	}
}
