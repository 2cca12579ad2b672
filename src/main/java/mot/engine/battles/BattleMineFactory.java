package mot.engine.battles;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * Lays mines on a battle field.
 */
public class BattleMineFactory {

	/** Distance from the centre of the battle field of the ring a mine field is laid in. */
	public static final int MINE_RING_RADIUS = 150;

	/**
	 * Lays qty mines evenly round a ring about the centre of the battle field.
	 *
	 * @param radius
	 *            the distance within which a craft sets a mine off
	 */
	public static BattleMine[] create(Player owner, Battle battle, int radius, int qty) throws ApplicationError {
		BattleMine[] mines = new BattleMine[qty];
		Location center = Battle.getCenter();
		for (int i = 0; i < qty; i++) {
			// Mine i sits i/qty of a full turn round the ring; qty 0 gives an empty array, because
			// the loop never runs.
			double angle = 2 * Math.PI * i / qty;
			// Sine gives x and minus cosine gives y. For example, 4 mines about centre (cx, cy) go
			// to (cx, cy-150), (cx+150, cy), (cx, cy+150) and (cx-150, cy).
			Location loc = new Location((int) Math.round(center.getX() + MINE_RING_RADIUS * Math.sin(angle)),
					(int) Math.round(center.getY() - MINE_RING_RADIUS * Math.cos(angle)));
			mines[i] = create(owner, battle, radius, loc);
		}
		return mines;
	}

	/**
	 * Lays one mine at the location.
	 */
	public static BattleMine create(Player owner, Battle battle, int radius, Location loc) throws ApplicationError {
		// Each mine gets the next "Mine" name from the engine's name generator.
		BattleMine mine = new BattleMine(owner, battle, MotEngine.instance.getNameGenerator().getNextName("Mine"), loc, radius);
		// The mine is added to the battle as an automaton before it is returned.
		battle.addAutomaton(mine);
		return mine;
	}
}
