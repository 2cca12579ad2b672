package mot.engine.battles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.vo.BattleStateVO;
import mot.engine.common.EngineVoFactory;
import mot.engine.event.BattleStateUpdateContainerEF;
import mot.engine.players.Player;

/**
 * Remembers, for each player, which battle state (turn, next object to move, ended) was last sent
 * to him, so that the state is only sent again once it has changed.
 */
public class NextObjectToMoveCache implements Serializable {

	private Battle battle;
	/**
	 * Player name to the key last sent to that player.
	 */
	private HashMap<String, String> reported = new HashMap<String, String>();

	public NextObjectToMoveCache(Battle battle) {
		this.battle = battle;
	}

	/**
	 * Adds the battle state and the next object to move to an event for the user players of the
	 * battle, when one of them has not been sent it yet; the first time, the battle's objects come
	 * first, in the order they are in the battle.
	 */
	public void checkForUpdates(BattleStateUpdateContainerEF ef) throws ApplicationError {
		String key = getKey();
		Player[] players = battle.getStartingUserPlayers();
		// With no user players the state is always added.
		boolean changed = players.length == 0;
		boolean first = false;
		for (int i = 0; i < players.length; i++) {
			// The first time is when any player has no entry yet. The full object list then goes
			// out for everyone.
			first |= !reported.containsKey(players[i].getName());
			changed |= !key.equals(reported.get(players[i].getName()));
			// Every player's entry is updated, because the same event goes to all of them.
			reported.put(players[i].getName(), key);
		}
		if (first) {
			if (battle.getCrafts() != null) {
				ef.addStateUpdate(EngineVoFactory.getBattleCrafts(battle.getCrafts(), null));
			}
			if (battle.getPlanet() != null) {
				ef.addStateUpdate(EngineVoFactory.getBattleObject(battle.getPlanet(), null));
			}
			if (battle.getAutomatons() != null) {
				ef.addStateUpdate(EngineVoFactory.getAutomitons(battle.getAutomatons(), null));
			}
		}
		if (changed) {
			ef.addStateUpdate(createBattleState());
			BattlePrimaryObject next = battle.getNextObjectToMove();
			if (next != null) {
				// The container event is built for no particular viewer; the command path passes
				// its player.
				ef.addStateUpdate(EngineVoFactory.getBattleObject(next, null));
			}
		}
	}

	/**
	 * Adds to a command's result the battle state and the next object to move when the player has
	 * not been sent them yet, and the weapon state of the player's objects whose weapons changed.
	 */
	public void checkForUpdates(StateUpdateCommandResult result, Player player) throws ApplicationError {
		String key = getKey();
		// Only this player's entry is updated here.
		if (!key.equals(reported.get(player.getName()))) {
			reported.put(player.getName(), key);
			result.addStateUpdate(createBattleState());
			BattlePrimaryObject next = battle.getNextObjectToMove();
			if (next != null) {
				result.addStateUpdate(EngineVoFactory.getBattleObject(next, player));
			}
		}
		ArrayList<BattleObject> changed = new ArrayList<BattleObject>();
		BattlePrimaryObject[] objects = battle.getPrimaryObjects();
		for (int i = 0; objects != null && i < objects.length; i++) {
			// Only objects this player controls are reported, and only their dirty flag is
			// cleared. Each change is sent once, and objects of other players stay dirty for their
			// own commands.
			if (objects[i].isWeaponStateDirty() && objects[i].isControlledBy(player)) {
				changed.add(objects[i]);
				objects[i].setWeaponStateDirty(false);
			}
		}
		if (!changed.isEmpty()) {
			result.addStateUpdate(EngineVoFactory.getBattleObjectWeaponStates(changed.toArray(new BattleObject[changed.size()]), player));
		}
	}

	private String getKey() throws ApplicationError {
		BattlePrimaryObject next = battle.getNextObjectToMove();
		// The key looks like "3/Scout/false", with an empty middle part when no object is next to
		// move.
		return battle.getTurn() + "/" + (next == null ? "" : next.getName()) + "/" + battle.hasEnded();
	}

	private BattleStateVO createBattleState() throws ApplicationError {
		return new BattleStateVO(battle.getName(), battle.getTurn(), battle.hasEnded(), battle.getWinners());
	}
}
