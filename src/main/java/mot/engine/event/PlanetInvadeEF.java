package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.util.ApplicationError;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

/**
 * Troops of a transport have invaded a planet: the troops on each side before the fight, the
 * attacker's advantage and the troops left on each side after it.
 */
public class PlanetInvadeEF extends StatefulEventFactory
{
	private String attackerRace;
	private String defenderRace;
	private String target;
	private int qtyAttackers;
	private int qtyDefenders;
	private double attackerAdvantage;
	private int remainingAttackers;
	private int remainingDefenders;

	/**
	 * The races are taken now, before the planet may change hands.
	 */
	public PlanetInvadeEF(Transport transport, Planet planet, int qtyAttackers, int qtyDefenders,
			double attackerAdvantage, int remainingAttackers, int remainingDefenders) throws ApplicationError
	{
		Player attacker = transport.getOwner();
		Player defender = planet.getOwner();
		// These hold the players' names, as taken now; a transport or planet without an owner
		// gives null.
		this.attackerRace = attacker == null ? null : attacker.getName();
		this.defenderRace = defender == null ? null : defender.getName();
		this.target = planet.getName();
		this.qtyAttackers = qtyAttackers;
		this.qtyDefenders = qtyDefenders;
		this.attackerAdvantage = attackerAdvantage;
		this.remainingAttackers = remainingAttackers;
		this.remainingDefenders = remainingDefenders;
	}

	@Override
	public MotEvent createEvent(Player player)
	{
		// Every player gets the same figures; nothing is shaped by the player's view.
		PlanetInvadeEvent event = new PlanetInvadeEvent(attackerRace, defenderRace, target, qtyAttackers, qtyDefenders,
				attackerAdvantage, remainingAttackers, remainingDefenders);
		attachStateUpdates(event);
		return event;
	}
}
