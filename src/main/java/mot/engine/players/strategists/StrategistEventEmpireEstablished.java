/*
 * Marks the point at which a player's empire was established, with no relation effect. Its
 * description shows the owner's level and foreign policy when a character is available.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.PlayerCharacter;

public class StrategistEventEmpireEstablished extends StratagistEvent {

	private static final int RELATION_EFFECT = 0;
	private String description;
	
	public StrategistEventEmpireEstablished() {}
	
	public StrategistEventEmpireEstablished( Player pPlayer) {
		// The player is passed as owner with no player reference, so getRelationshipEffect gives 0
		// to everyone. The expiry is the creation day, so hasExpired is already true.
		super( pPlayer, null, MotEngine.instance.getDate());
	}

	@Override
	protected int getBaseRelationEffect() {
		return RELATION_EFFECT;
	}


	@Override
	public String getDescription() throws ApplicationError {
		if (description == null) {
			Player owner = getOwner();
			// A missing owner or character leads to the plain fallback text.
			PlayerCharacter character = (owner == null ? null : owner.getPlayerCharacter());
			if (character != null) {
				// Built fresh each time; only the plain fallback is cached
				return "<html>Empire Established<br/>" +
					"  Level: " + character.getLevelDescription() + "<br/>" +
					"  Foreign Policy: " + character.getForeignPolicyDescription() + "</html>";
			}
			description = "Empire Established";
		}
		return description;
	}
	
}
