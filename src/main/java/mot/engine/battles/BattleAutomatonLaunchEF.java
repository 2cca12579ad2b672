/*
 * Builds, for one player, the event announcing an automaton's launch into a battle. createEvent
 * turns the automaton into that player's value object and wraps it in a droid mine launch event,
 * or a missile launch event for any other automaton. The base factory then attaches the state
 * updates and linked events.
 */
package mot.engine.battles;

import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.vo.BattleAutomatonVO;
import mot.common.vo.DroidMineVO;
import mot.common.vo.MissilesVO;
import mot.engine.common.EngineVoFactory;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * Missiles or a droid mine have been launched into a battle.
 */
public class BattleAutomatonLaunchEF extends LinkedEventFactoryBase {

	private Automaton automaton;

	public BattleAutomatonLaunchEF(Automaton automaton) {
		this.automaton = automaton;
	}

	public MotEvent createEvent(Player player) throws ApplicationError {
		BattleAutomatonVO vo = EngineVoFactory.getBattleAutomiton(automaton, player);
		LinkedEventBase event;
		// The value object is cast to match the chosen event type, so the factory must return the
		// same kind of object.
		if (automaton instanceof DroidMine) {
			event = new BattleDroidMineLaunchEvent(automaton.getBattle().getName(), (DroidMineVO) vo);
		} else {
			event = new BattleMissileLaunchEvent(automaton.getBattle().getName(), (MissilesVO) vo);
		}
		attachStateUpdates(event);
		attachLinkedEvents(event, player);
		return event;
	}
}
