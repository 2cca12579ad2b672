package mot.engine.planets;

/**
 * Hands out the blockade states; there are only two, so they are shared.
 */
public class BlockadeFactory {

	private static final Blockade BLOCKADED = new Blockade(true);
	private static final Blockade NOT_BLOCKADED = new Blockade(false);

	private BlockadeFactory() {
	}

	public static Blockade create(boolean blockaded) {
		// Every call with the same flag returns the same instance.
		return blockaded ? BLOCKADED : NOT_BLOCKADED;
	}
}
