package mot.engine.players;

import java.util.ArrayList;

import mot.common.bean.NameIntPair;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.technology.Factories;
import mot.common.technology.Factory;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.crafts.Craft;

/**
 * How many crafts of each hull a player has built. The better its factories and the more crafts
 * of a hull it has built, the better built the next one is.
 */
public class CraftBuildExperience extends XMLBean {

	/** Build quality without any factory. */
	public static final double BASE_BUILD_QUALITY = 0.5;

	/** Build quality gained for each craft of the hull built before. */
	public static final double EXPERIENCE_BONUS = 0.1;

	public static final double MAX_BUILD_QUALITY = 1.0;

	private ArrayList<NameIntPair> experience = new ArrayList<NameIntPair>();

	public CraftBuildExperience() {
	}

	/**
	 * @return the crafts of the hull built so far, or null when none was
	 */
	public NameIntPair getDesignExperience(String hullName) {
		// Copies the list and searches it by hull name on every call.
		return Comp.find(hullName, experience.toArray(new NameIntPair[experience.size()]));
	}

	/**
	 * One more craft of the hull has been built.
	 */
	public void addDesignExperience(String hullName) {
		NameIntPair entry = getDesignExperience(hullName);
		// The first craft of a hull creates its entry, and later crafts raise its count.
		if (entry == null) {
			entry = new NameIntPair();
			entry.setName(hullName);
			experience.add(entry);
		}
		entry.setValue(entry.getValue() + 1);
	}

	/**
	 * Reads back an entry of a saved game.
	 */
	public void setDesignExperience(NameIntPair entry) {
		// Added as read, with no check for an entry of the same name.
		experience.add(entry);
	}

	/**
	 * The quality the player builds a craft of the design (or hull) of this name to: that of its
	 * best factory, better by a tenth for each craft of the hull built before, at most 1.
	 */
	public double getBuildQuality(Player player, String designName) {
		Factories factories = player.getFactories();
		Technology[] all = factories == null ? null : factories.getAllAsArray();
		// The base applies only when there are no factories. With factories, the best one sets the
		// start, even when it is below the base.
		double quality = all == null || all.length == 0 ? BASE_BUILD_QUALITY : 0.0;
		for (int i = 0; all != null && i < all.length; i++) {
			quality = Math.max(quality, ((Factory)all[i]).getBuildQuality());
		}
		NameIntPair built = getDesignExperience(getHullName(player, designName));
		if (built != null) {
			// Example: a best factory of 0.6 and 3 crafts of the hull built before give 0.9. With
			// 5 built before it would be 1.1, which is capped at 1.0.
			quality += EXPERIENCE_BONUS * built.getValue();
		}
		return Math.min(MAX_BUILD_QUALITY, quality);
	}

	/**
	 * The hull of the design of this name, among the player's designs, the shared designs and the
	 * crafts the player has; the name itself when it is not a design's.
	 */
	private static String getHullName(Player player, String designName) {
		CraftDesign design = null;
		// The player's own designs are searched first, then the shared designs, then the designs
		// of its crafts.
		if (player instanceof UserPlayer && ((UserPlayer)player).getCraftDesigns() != null) {
			design = ((UserPlayer)player).getCraftDesigns().get(designName);
		}
		try {
			if (design == null) {
				design = CraftDesigns.getInstance().get(designName);
			}
			if (design == null) {
				Craft[] crafts = player.getCrafts();
				for (int i = 0; crafts != null && i < crafts.length && design == null; i++) {
					if (crafts[i].getCraftDesign() != null && Comp.same(designName, crafts[i].getCraftDesign().getName())) {
						design = crafts[i].getCraftDesign();
					}
				}
			}
		} catch (ApplicationError e) {
			// A failed lookup is logged, and the name itself is then used as the hull name.
			Logger.logError("CraftBuildExperience.getHullName() cannot look up design " + designName, e);
		}
		// Experience is counted by hull, so designs on the same hull share it.
		return design == null ? designName : design.getHullName();
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		for (NameIntPair entry : experience) {
			entry.toXML(writer, "design-experience");
		}
	}
}
