/*
 * Records a gift of assets from a player, with a relation effect chosen by the caller that lasts
 * 20 days and is halved over the last 10. The effect and a text description of the gift are saved
 * to XML.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventGiveAssets extends StratagistEvent {

	private static final int EXPIRY_INTERVAL = 20;
	private static final int HALF_EXPIRY_INTERVAL = 10;
	/**
	 * Full effect supplied by the caller; getBaseRelationEffect scales it by the time left.
	 */
	private int relationEffect;
	private String assetsDescription;

	public StrategistEventGiveAssets(){}
	
	public StrategistEventGiveAssets( Player pPlayer, int relationEffect, String description) {
		super( pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
		this.relationEffect = relationEffect;
		assetsDescription = description;
	}

	@Override
	protected int getBaseRelationEffect() {
		int result;
		// Example: effect 7 created on day 100 expires on day 120. Day 105 leaves 15 days and
		// yields 7; day 115 leaves 5 and yields 3 by integer division; day 121 leaves -1 and
		// yields 0.
		int expiresIn = getExpiryDate() - MotEngine.instance.getDate();
		if (expiresIn < 0) {
			result = 0;
		}
		else if (expiresIn < HALF_EXPIRY_INTERVAL) {
			result = relationEffect / 2;
		}
		else {
			result = relationEffect;
		}
		return result;
	}

	@Override
	public String getDescription() {
		String result;
		String effects;
		if (hasExpired()) {
			effects = "(effects expired)";
		}
		else {
			// Shows the current effect, possibly halved, rather than the stored full value.
			effects = "(+" + getBaseRelationEffect() + ")";
		}
		result = "<html>Gift of assets " + effects + "<br/>Given: " + assetsDescription + "</html>";
		return result;
	}

	
	@Override
	protected void writeXml( XMLWriter xmlWriter) throws ApplicationError {
		xmlWriter.addElement( "relation-effect", relationEffect);
		xmlWriter.addElement( "assets-description", assetsDescription);
		super.writeXml( xmlWriter);
	}

	public void setRelationEffect(int relationEffect) {
		this.relationEffect = relationEffect;
	}

	public int getRelationEffect() {
		return relationEffect;
	}

	public String getAssetsDescription() {
		return assetsDescription;
	}

	public void setAssetsDescription(String assetsDescription) {
		this.assetsDescription = assetsDescription;
	}
	
	
}
