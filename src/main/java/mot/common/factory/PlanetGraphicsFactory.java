package mot.common.factory;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.GameConstants;
import mot.common.bean.PlanetGraphics;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLDocumentHandler;

/**
 * The planet pictures by terraforming level, read from xml/graphics_planets.xml on first use.
 */
public class PlanetGraphicsFactory {

	private static final String CONFIG_PATH = "xml/graphics_planets.xml";

	/**
	 * Built by parsing CONFIG_PATH, which fills graphics through setPlanetGraphics. A failed parse
	 * leaves it null, so the next call retries.
	 */
	private static PlanetGraphicsFactory instance;

	/**
	 * Kept in file order; the order decides ties in getPlanetGraphics.
	 */
	private ArrayList graphics = new ArrayList();

	private PlanetGraphicsFactory() {
	}

	private static synchronized PlanetGraphicsFactory getInstance() throws ApplicationError {
		if(instance == null) {
			instance = (PlanetGraphicsFactory)XMLDocumentHandler.parseResource(CONFIG_PATH, false, null);
		}
		return instance;
	}

	/**
	 * Adds a picture while the file is read.
	 */
	public void setPlanetGraphics(PlanetGraphics planetGraphics) {
		graphics.add(planetGraphics);
	}

	/**
	 * The picture with the highest level not above the terraforming, e.g. with levels 1.0 and 1.1
	 * a terraforming of 1.05 gets the 1.0 picture; below every level the lowest is used. The same
	 * level always gives the same instance.
	 */
	public static PlanetGraphics getPlanetGraphics(double teraforming) throws ApplicationError {
		PlanetGraphics best = null;
		PlanetGraphics lowest = null;
		for(Iterator i = getInstance().graphics.iterator(); i.hasNext();) {
			PlanetGraphics g = (PlanetGraphics)i.next();
			// Only a strictly higher level replaces the current best, so among pictures of equal
			// level the first one read wins. The same holds for lowest.
			if(g.getTeraforming() <= teraforming && (best == null || g.getTeraforming() > best.getTeraforming())) {
				best = g;
			}
			if(lowest == null || g.getTeraforming() < lowest.getTeraforming()) {
				lowest = g;
			}
		}
		if(best == null) {
			if(lowest == null) {
				// Reached only when the file gave no pictures at all.
				throw new ApplicationError("PlanetGraphicsFactory.getPlanetGraphics() No planet graphics in " + CONFIG_PATH);
			}
			return lowest;
		}
		return best;
	}

	/**
	 * The widest planet picture, in pixels.
	 */
	public static int getMaxPlanetSize() throws ApplicationError {
		// Starts at 0, so with no pictures the result is 0 rather than an error.
		int max = 0;
		for(Iterator i = getInstance().graphics.iterator(); i.hasNext();) {
			max = Comp.max(max, ((PlanetGraphics)i.next()).getImageSize().getX());
		}
		return max;
	}

	/**
	 * Share of the largest picture a planet of that size is drawn at: size / MAX_SIZE, kept
	 * between MIN_SIZE / MAX_SIZE and 1, e.g. 50 gives 0.5, 10 gives 0.25 and 140 gives 1.
	 */
	public static double getScale(int planetSize) {
		// Cast before dividing, so that integer division does not round every size below MAX_SIZE
		// down to 0.
		double scale = (double)planetSize / GameConstants.MAX_SIZE;
		return Comp.min(1.0, Comp.max((double)GameConstants.MIN_SIZE / GameConstants.MAX_SIZE, scale));
	}

}
