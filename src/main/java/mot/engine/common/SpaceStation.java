package mot.engine.common;

import mot.common.designs.Orbital;
import mot.engine.players.Player;

/**
 * A space station in orbit of a stellar object (such as a black hole, whose research bonus and
 * space jump it gives its owner).
 */
public class SpaceStation extends StellarObjectOrbital {

	/** Constructor */
	public SpaceStation() {
	}

	/** Constructor */
	public SpaceStation(Orbital orbital, Player owner) {
		super(orbital, owner);
	}

	/** Influence spread by the station: that of a newly deployed orbital */
	@Override
	public int getInfluence() {
		// Without an orbital there is no influence; the fractional influence is cut toward zero,
		// so 2.9 gives 2.
		return getOrbital() == null ? 0 : (int) getOrbital().getInfluence(null);
	}
}
