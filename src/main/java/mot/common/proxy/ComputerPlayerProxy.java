package mot.common.proxy;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattlePlanet;
import mot.engine.event.BattleEndEF;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

/**
 * The proxy of a computer player. The engine tells a computer player most of what concerns it by
 * calling it directly, so the broadcast events are only logged here (the end of a battle may call
 * for troops); a factory is turned into an event only when full logging wants to show it.
 */
public class ComputerPlayerProxy implements ClientProxy
{
	private ComputerPlayer owner;

	public ComputerPlayerProxy( ComputerPlayer owner )
	{
		this.owner = owner;
	}

	@Override
	public void notify( MotEventFactory eventFactory ) throws ApplicationError
	{
		// Checked whatever the log level, so troops are asked for even without full logging.
		if ( eventFactory instanceof BattleEndEF )
		{
			notifyBattleEnd( ((BattleEndEF) eventFactory).getBattle() );
		}
		// The event is built only for the log; without full logging the factory is never run here.
		if ( Logger.isFull() )
		{
			notify( eventFactory.createEvent( owner ) );
		}
	}

	@Override
	public void notify( MotEvent event ) throws ApplicationError
	{
		// A factory may build no event for this player.
		if ( event != null && Logger.isFull() )
		{
			Logger.logFull( "ComputerPlayerProxy.notify() " + owner.getName() + " " + event );
		}
	}

	/**
	 * A battle won at a planet of an enemy at war leaves that planet to be invaded: the mayor is
	 * asked for troops.
	 */
	private void notifyBattleEnd( Battle battle ) throws ApplicationError
	{
		BattlePlanet battlePlanet = battle == null ? null : battle.getPlanet();
		Planet planet = battlePlanet == null ? null : battlePlanet.getPlanet();
		// Nothing to invade when there is no planet, it is unowned, it is already ours, or the
		// battle was lost. battle is not null past this check, as the planet came from it.
		if ( planet == null || planet.getOwner() == null || planet.getOwner() == owner || ! battle.isWinner( owner ))
			return;
		if ( MotEngine.instance.getRelationsNotNull().isWar( owner, planet.getOwner() ))
		{
			owner.notifyNeedTroops( planet );
		}
	}

	@Override
	public Player getOwner()
	{
		return owner;
	}

	public String toString()
	{
		return "ComputerPlayerProxy [" + owner.getName() + "]";
	}
}
