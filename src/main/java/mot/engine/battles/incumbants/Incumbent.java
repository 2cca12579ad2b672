package mot.engine.battles.incumbants;

import java.io.Serializable;

import mot.common.bean.Location;
import mot.engine.battles.Battle;

/**
 * Something that lies on the battle field and acts on the crafts that move through the area it
 * covers (a mine's alarm, an asteroid field).
 */
public abstract class Incumbent implements Serializable {

	protected Battle battle;

	protected Incumbent(Battle battle) {
		this.battle = battle;
	}

	/**
	 * True when the location lies in the area the incumbent covers. The lookups in Incumbents use
	 * it to find what a craft is in.
	 */
	public abstract boolean contains(Location loc);
}
