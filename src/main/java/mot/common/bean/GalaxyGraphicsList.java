package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.Comp;

/**
 * The pictures of the galaxy's objects, read from xml/graphics_galaxy.xml: for each star type a
 * star (the small picture of the galaxy view) and a sun (the picture at the centre of the
 * planets, when they are shown), the black hole, the worm hole and the nebulae.
 */
public class GalaxyGraphicsList implements Serializable {

	private ArrayList stars = new ArrayList();
	private ArrayList suns = new ArrayList();
	private ArrayList nebulae = new ArrayList();
	private StellarObjectGraphics blackHoleGraphics;
	private StellarObjectGraphics wormHoleGraphics;

	/**
	 * Adds a star picture.
	 */
	public void setStarGraphics(StellarObjectGraphics graphics) {
		// Entries are searched in the order they were added, so that order decides which picture
		// wins a lookup.
		stars.add(graphics);
	}

	/**
	 * Adds a sun picture.
	 */
	public void setSunGraphics(StellarObjectGraphics graphics) {
		suns.add(graphics);
	}

	/**
	 * Adds a nebula picture.
	 */
	public void setNebulaGraphics(StellarObjectGraphics graphics) {
		nebulae.add(graphics);
	}

	public void setBlackHoleGraphics(StellarObjectGraphics blackHoleGraphics) {
		// Replaces any earlier picture; only one black hole picture is kept, and likewise one worm
		// hole picture.
		this.blackHoleGraphics = blackHoleGraphics;
	}

	public void setWormHoleGraphics(StellarObjectGraphics wormHoleGraphics) {
		this.wormHoleGraphics = wormHoleGraphics;
	}

	public StellarObjectGraphics getBlackHoleGraphics() {
		return blackHoleGraphics;
	}

	public StellarObjectGraphics getWormHoleGraphics() {
		return wormHoleGraphics;
	}

	public StellarObjectGraphics[] getNebulaGraphics() {
		return toArray(nebulae);
	}

	public StellarObjectGraphics[] getStarGraphicsAsArray() {
		return toArray(stars);
	}

	public StellarObjectGraphics[] getSunGraphicsAsArray() {
		return toArray(suns);
	}

	/**
	 * Null for an unknown star type.
	 */
	public StellarObjectGraphics getStarGraphicsFor(String starType) {
		// Only the star pictures are searched here, never the black or worm hole.
		return findByStarType(stars, starType);
	}

	/**
	 * The pictures named by a stellar object: the black or worm hole by their graphics name,
	 * a solar system by its star type, its sun for the primary (planets shown) view and its star
	 * otherwise. Null when nothing matches.
	 */
	public StellarObjectGraphics getStellarObjectGraphics(String name, boolean primary) {
		// The holes are matched by name before any star type, so a star type equal to a hole's
		// name gets the hole's picture.
		if(blackHoleGraphics != null && Comp.same(blackHoleGraphics.getName(), name)) {
			return blackHoleGraphics;
		}
		if(wormHoleGraphics != null && Comp.same(wormHoleGraphics.getName(), name)) {
			return wormHoleGraphics;
		}
		return findByStarType(primary ? suns : stars, name);
	}

	private static StellarObjectGraphics findByStarType(ArrayList list, String starType) {
		for(Iterator i = list.iterator(); i.hasNext();) {
			StellarObjectGraphics graphics = (StellarObjectGraphics)i.next();
			// The first match wins; a later entry with the same star type is never returned.
			if(Comp.same(graphics.getStarType(), starType)) {
				return graphics;
			}
		}
		return null;
	}

	private static StellarObjectGraphics[] toArray(ArrayList list) {
		// Gives an empty array, not null, when nothing was added.
		return (StellarObjectGraphics[])list.toArray(new StellarObjectGraphics[list.size()]);
	}

}
