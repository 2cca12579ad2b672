/*
 * Records a player invading a planet, for 10 days. The effect depends on the victim: +2 when the
 * victim, looked up by name, counts the event's owner as an enemy, and -2 otherwise. The victim is
 * resolved through the engine's player list each time the effect or description is computed, so
 * the result follows current relations.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventInvasion extends StratagistEvent {

	private static final int EXPIRY_INTERVAL = 10;
	private static final int RELATION_EFFECT = - 2;
	private String planetName;
	/**
	 * Player name, resolved on each use; if it cannot be resolved, the event counts as plain
	 * expansion.
	 */
	private String victim;

	public StrategistEventInvasion(){}
	
	public StrategistEventInvasion( Player pPlayer, Player pOwner, String pPlanetName, String victimName) {
		super( pPlayer, pOwner, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
		this.planetName = pPlanetName;
		this.victim = victimName;
	}

	@Override
	public String getDescription() throws ApplicationError {
		String result;
		Player victim = MotEngine.instance.getPlayersNotNull().getPlayer( this.victim);
		Player player = getOwner();
		// The owner is treated as the invader. Both players must resolve, and the victim must
		// count the owner as an enemy, for the favourable wording.
		if ((victim != null) && (player != null) && (victim.isEnemy( player))) {
			String effects;
			if (hasExpired()) {
				effects = "(effects expired)";
			}
			else {
				// Negating -2 shows "(+2)".
				effects = "(+" + (-RELATION_EFFECT) + ")";
			}
			result = "Invasion of my enemy's planet " + planetName + " " + effects;
		}
		else {
			String effects;
			if (hasExpired()) {
				effects = "(effects expired)";
			}
			else {
				effects = "(" + RELATION_EFFECT + ")";
			}
			result = "Expansionist Behaviour - Your invasion of " + planetName + " " + effects;
		}
		return result;
	}


	@Override
	protected int getBaseRelationEffect() throws ApplicationError {
		int result;
		Player victim = MotEngine.instance.getPlayersNotNull().getPlayer( this.victim);
		Player attacker = getOwner();
		// Example: if the victim now counts the invader as an enemy the result is 2, otherwise -2.
		// A later change in their relations changes this value for the same event.
		if ((victim != null) && (attacker != null) && (victim.isEnemy( attacker))) {
			result = -RELATION_EFFECT;
		}
		else {
			result = RELATION_EFFECT;
		}
		return result;
	}

	public String getPlanetName() {
		return planetName;
	}

	public void setPlanetName(String planetName) {
		this.planetName = planetName;
	}

	public void setVictim(String victim) {
		this.victim = victim;
	}
	
	@Override
	protected void writeXml( XMLWriter xmlWriter) throws ApplicationError {
		xmlWriter.addElement( "planet-name", planetName);
		xmlWriter.addElement( "victim", victim);
		super.writeXml( xmlWriter);
	}

}
