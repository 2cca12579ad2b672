package mot.engine.planets;

import mot.common.bean.Location;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;

/**
 * Puts black holes and worm holes into the galaxy. They are named in the order made: "Black Hole1",
 * "Black Hole2", ... and "Worm Hole1", ...
 */
public class BlackHoleFactory {

	/** A station at a black hole gives its owner this much more research. */
	public static final float BLACK_HOLE_RESEARCH_BONUS = 0.1f;

	private static final String WORM_HOLE = "Worm Hole";

	private BlackHoleFactory() {
	}

	/** a black hole: a station there gives research, but nothing can jump from it */
	public static BlackHole createBlackHole(Location location) throws ApplicationError {
		// The name comes from the game text, followed by a number.
		return create(GameText.blackHole, location, BLACK_HOLE_RESEARCH_BONUS, false);
	}

	/** a worm hole: no research, but what is in its orbit can jump across the galaxy */
	public static BlackHole createWormHole(Location location) throws ApplicationError {
		return create(WORM_HOLE, location, 0f, true);
	}

	private static BlackHole create(String kind, Location location, float researchBonus, boolean spaceJump) throws ApplicationError {
		StellarObjects objects = MotEngine.instance.getStellarObjectsNotNull();
		// Takes the lowest free number: with "Worm Hole1" and "Worm Hole3" taken, the new one is
		// "Worm Hole2".
		int index = 1;
		while (objects.getStellarObject(kind + index) != null) index++;
		BlackHole hole = new BlackHole(kind + index, location.getX(), location.getY(), researchBonus, spaceJump);
		// Added at once, so the next call finds this name taken.
		objects.add(hole);
		if (Logger.isDebug()) Logger.logDebug("BlackHoleFactory.create() " + hole.getName() + " at " + location.getX() + "," + location.getY());
		return hole;
	}
}
