package mot.common.command_results;

/**
 * The answer to reloading a saved game: the name of the user player found in it, with the full
 * state of the reloaded game for that player.
 */
public class ReloadCR extends StringCR {

	public ReloadCR() {
	}

	public ReloadCR(String playerName) {
		super(playerName);
	}

	@Override
	protected String getResultElementName() {
		// Its own element name, so it is told apart from a plain string-cr.
		return "reload-cr";
	}
}
