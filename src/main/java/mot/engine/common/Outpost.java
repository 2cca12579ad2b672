package mot.engine.common;

import mot.common.designs.Orbital;
import mot.engine.players.Player;

/**
 * An outpost in orbit of a stellar object: it claims the object for its owner and extends the
 * range its owner's crafts can travel from.
 */
public class Outpost extends StellarObjectOrbital {

	/** Constructor */
	public Outpost() {
	}

	/** Constructor */
	public Outpost(Orbital orbital, Player owner) {
		super(orbital, owner);
	}

	/** Influence spread by the outpost: that of a newly deployed orbital */
	@Override
	public int getInfluence() {
		// Without an orbital there is no influence; the fractional influence is cut toward zero,
		// so 2.9 gives 2.
		return getOrbital() == null ? 0 : (int) getOrbital().getInfluence(null);
	}
}
