package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.Comp;
import mot.common.util.Logger;

/**
 * The graphics of every race, read from xml/graphics_races.xml, and the hull pictures used when a
 * race has none for a hull. Players are named after their race, so a player name finds its race.
 */
public class RaceGraphicsList implements Serializable {

	private ArrayList<RaceGraphics> graphics = new ArrayList<RaceGraphics>();
	/**
	 * Used for any hull a race has no pictures for; when it is null, getHullGraphics returns null
	 * for those hulls too.
	 */
	private CraftGraphics defaultHullGraphics;

	public ArrayList<RaceGraphics> getGraphics() {
		// The list itself, not a copy, so changes made through it change this object.
		return graphics;
	}

	public RaceGraphics[] getRaceGraphicsAsArray() {
		return graphics.toArray(new RaceGraphics[graphics.size()]);
	}

	/**
	 * Adds a race, replacing any race of that name.
	 */
	public void setRaceGraphics(RaceGraphics raceGraphics) {
		// Finding the old entry by name keeps race names unique, and the replaced race keeps its
		// place in file order.
		RaceGraphics old = getGraphicsFor(raceGraphics.getName());
		if(old != null) {
			graphics.set(graphics.indexOf(old), raceGraphics);
		} else {
			graphics.add(raceGraphics);
		}
	}

	/**
	 * Null for an unknown race.
	 */
	public RaceGraphics getGraphicsFor(String raceName) {
		for(Iterator<RaceGraphics> i = graphics.iterator(); i.hasNext();) {
			RaceGraphics raceGraphics = i.next();
			if(Comp.same(raceGraphics.getName(), raceName)) {
				return raceGraphics;
			}
		}
		return null;
	}

	/**
	 * The races of a type ("playable", "ancient", "monster") in file order; empty when none.
	 */
	public RaceGraphics[] getGraphicsType(String type) {
		ArrayList<RaceGraphics> found = new ArrayList<RaceGraphics>();
		for(Iterator<RaceGraphics> i = graphics.iterator(); i.hasNext();) {
			RaceGraphics raceGraphics = i.next();
			if(Comp.same(raceGraphics.getType(), type)) {
				found.add(raceGraphics);
			}
		}
		return found.toArray(new RaceGraphics[found.size()]);
	}

	public CraftGraphics getDefaultHullGraphics() {
		return defaultHullGraphics;
	}

	public void setDefaultHullGraphics(CraftGraphics defaultHullGraphics) {
		this.defaultHullGraphics = defaultHullGraphics;
	}

	/**
	 * The race's pictures for the hull; an unknown race, or a race without pictures for that hull,
	 * gets the default hull pictures.
	 */
	public CraftGraphics getHullGraphics(String raceName, String hullName) {
		RaceGraphics raceGraphics = getGraphicsFor(raceName);
		// An unknown race and a known race without that hull both fall through to the default
		// below.
		CraftGraphics hullGraphics = raceGraphics == null ? null : raceGraphics.getHullGraphics(hullName);
		if(hullGraphics == null) {
			// The check skips building the message string when debug logging is off.
			if(Logger.isDebug()) {
				Logger.logDebug("RaceGraphicsList.getHullGraphics() default graphics for race=" + raceName + " hull=" + hullName);
			}
			return defaultHullGraphics;
		}
		return hullGraphics;
	}

	/**
	 * The hull pictures of largest area over all races and the default, or null when there are
	 * none; on equal areas the first found wins.
	 */
	public CraftGraphics getBiggestCraft() {
		// Starting from the default lets it stand unless a race hull is strictly larger; if the
		// default is null, the first hull takes its place.
		CraftGraphics biggest = defaultHullGraphics;
		for(Iterator<RaceGraphics> i = graphics.iterator(); i.hasNext();) {
			CraftGraphics[] crafts = i.next().getCraftGraphicsAsArray();
			for(int j = 0; j < crafts.length; j++) {
				// Strictly greater, so on equal areas the hull found earlier stays.
				if(biggest == null || getArea(crafts[j]) > getArea(biggest)) {
					biggest = crafts[j];
				}
			}
		}
		return biggest;
	}

	/**
	 * The longer side of the biggest hull picture, or 0 when there are none.
	 */
	public int getBiggestCraftSize() {
		CraftGraphics biggest = getBiggestCraft();
		if(biggest == null || biggest.getSize() == null) {
			return 0;
		}
		// E.g. a 40x60 picture gives 60.
		return Comp.max(biggest.getSize().getX(), biggest.getSize().getY());
	}

	private static int getArea(CraftGraphics craft) {
		Size size = craft.getSize();
		// A hull without a size counts as area 0, so it loses to any hull with a positive area.
		return size == null ? 0 : size.getX() * size.getY();
	}

}
