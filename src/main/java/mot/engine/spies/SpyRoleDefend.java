package mot.engine.spies;

import mot.common.lang.GameText;
import mot.engine.players.Player;

/**
 * Owner and target are the same player. That is how Spies recognises defending spies, and it makes
 * both chance methods return 0.
 */
public class SpyRoleDefend extends SpyRole {

	public SpyRoleDefend() {
		// contructor for jbean initialization
	}

    public SpyRoleDefend(Player _player, int _qtySpies) {
		super(_player, _player, _qtySpies);
	}

	/**
	 * Return description: what are you doing?
	 */
	@Override
	public String getTaskDescription() {
		return GameText.spyTaskDefend;
	}

	/**
	 * Return name of Java Bean.
	 */
	@Override
	protected String getElementName() {
		return "spy-role-defend";
	}

}
