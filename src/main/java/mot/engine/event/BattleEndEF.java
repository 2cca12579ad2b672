package mot.engine.event;

import mot.common.event.BattleEndEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.vo.BattleStateVO;
import mot.common.vo.RemoveMooVO;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.battles.Battle;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.players.Player;

/**
 * The end of a battle. Each player gets the battle's final state, the destroyed crafts removed
 * from their view, and the place of the battle and their own objects and funds as they are now.
 */
public class BattleEndEF extends StatefulEventFactory
{
	private Battle battle;
	private String[] craftDestroyed;

	/**
	 * @param craftDestroyed the names of the crafts destroyed in the battle; null for none
	 */
	public BattleEndEF(Battle battle, String[] craftDestroyed)
	{
		this.battle = battle;
		this.craftDestroyed = craftDestroyed;
	}

	public Battle getBattle()
	{
		return battle;
	}

	@Override
	public MotEvent createEvent(Player player) throws ApplicationError
	{
		BattleEndEvent event = new BattleEndEvent(battle.getName(), craftDestroyed);
		// The battle is always marked ended here, with its winners, whatever the battle's own flag
		// says.
		event.addStateUpdate(new BattleStateVO(battle.getName(), battle.getTurn(), true, battle.getWinners()));
		Orbit orbit = battle.getOrbit();
		if (orbit != null)
		{
			// The place of the battle is read now, as this player sees it after the fight.
			event.addStateUpdate(EngineVoFactory.getStellarObject(orbit.getStellarObject(), player));
			if (orbit.getPlanet() != null)
			{
				event.addStateUpdate(new PlanetVOAdapter(orbit.getPlanet(), player));
			}
		}
		// The player's own record first, then their objects as they stand now.
		event.addStateUpdate(EngineVoFactory.getPlayer(player));
		event.addStateUpdate(EngineVoFactory.getMoos(MotEngine.instance.getMoveableOwnedObjects().getMOOs(player, true,
				true), player));
		// The removals come after the player's objects, which may still list the lost crafts.
		if (craftDestroyed != null)
		{
			for (int i = 0; i < craftDestroyed.length; i++)
			{
				// Null names are skipped.
				if (craftDestroyed[i] != null)
				{
					event.addStateUpdate(new RemoveMooVO(craftDestroyed[i]));
				}
			}
		}
		// The factory's own updates go last, after the removals.
		attachStateUpdates(event);
		return event;
	}
}
