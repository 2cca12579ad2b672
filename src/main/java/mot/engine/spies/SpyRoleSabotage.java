package mot.engine.spies;

import mot.common.lang.GameText;
import mot.engine.players.Player;

/**
 * On success, sabotages one random planet of the target.
 */
public class SpyRoleSabotage extends SpyRole {

	public SpyRoleSabotage() {
		// contructor for jbean initialization
	}

	public SpyRoleSabotage(Player _owner, Player _target, int _qtySpies) {
		super(_owner, _target, _qtySpies);
	}

	/**
     * Return description of what spies are doing.
     */
	@Override
	public String getTaskDescription() {
		return GameText.spyTaskSabotage;
	}

	/**
	 * Return name of Java Bean.
	 */
	@Override
	protected String getElementName() {
		return "spy-role-sabotage";
	}

}
