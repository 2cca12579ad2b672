package mot.engine.planets;

import java.io.Serializable;

/**
 * Whether a planet was found to be blockaded by enemy crafts; the planet caches it until the
 * engine flushes the cache.
 */
public class Blockade implements Serializable {

	private final boolean blockaded;

	/**
	 * Package-private: outside this package, instances come only from BlockadeFactory, which
	 * shares one per state.
	 */
	Blockade(boolean blockaded) {
		this.blockaded = blockaded;
	}

	public boolean isBlockaded() {
		return blockaded;
	}

	@Override
	public String toString() {
		return "Blockade [" + blockaded + "]";
	}
}
