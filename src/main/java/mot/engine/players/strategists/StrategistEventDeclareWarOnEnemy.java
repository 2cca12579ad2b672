/*
 * Records a player declaring war on a shared enemy, which raises relation by +5 for 25 days. The
 * enemy is held as a PlayerReference, so its name can be shown in the description and saved under
 * common-enemy.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

public class StrategistEventDeclareWarOnEnemy extends StratagistEvent {

	private static final int EXPIRY_INTERVAL = 25;
	private static final int RELATION_EFFECT = + 5;

	/**
	 * Null after the no-argument constructor unless it is set; the description then reports an
	 * unknown player.
	 */
	private PlayerReference commonEnemy;
	
	public StrategistEventDeclareWarOnEnemy() {}
	
	public StrategistEventDeclareWarOnEnemy( Player pPlayer, Player pCommonEnemy) {
		super( pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
		this.commonEnemy = new PlayerReference( pCommonEnemy);
	}

	@Override
	public String getDescription() {
		String result;
		String effectsDescription;
		if (hasExpired()) {
			effectsDescription = " (effects expired)";
		}
		else {
			// The plus sign is added by hand because the positive constant would otherwise print
			// as "(5)".
			effectsDescription = " (+" + RELATION_EFFECT + ")";
		}

		if (commonEnemy != null) {
			result = "declaration of war on " + commonEnemy.getName() + effectsDescription; 
		}
		else {
			result = "declaration of war on UNKNOWN PLAYER" + effectsDescription;
		}
		return result;
	}


	@Override
	protected int getBaseRelationEffect() {
		return RELATION_EFFECT;
	}
	
	
	@Override
	protected void writeXml( XMLWriter xmlWriter) throws ApplicationError {
		// Unlike most events, the shared fields are written first and the enemy after them.
		super.writeXml( xmlWriter);
		if (commonEnemy != null) {
			commonEnemy.toXML( xmlWriter, "common-enemy");
		}
	}
	
	public void setCommonEnemy(PlayerReference cmmonEnemy) {
		this.commonEnemy = cmmonEnemy;
	}

	public PlayerReference getCommonEnemy() {
		return commonEnemy;
	}
	
}
