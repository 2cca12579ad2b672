/*
 * Records a player demanding assets from the strategist, at -5 relation for 50 days. An asset
 * score and a text description of what was wanted are also kept. The score is saved but does not
 * change the relation effect, which is always the constant.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventDemandAssets extends StratagistEvent {

	private static final int RELATION_EFFECT = - 5;
	private static final int EXPIRY_INTERVAL = 50;
	/**
	 * Saved and exposed through getters; getBaseRelationEffect and getDescription do not use it.
	 */
	private int assetScore;
	private String assetsDescription;

	public StrategistEventDemandAssets(){}
	
	public StrategistEventDemandAssets( Player pPlayer, int assetScore, boolean accepted, String description) {
		super( pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
		this.assetScore = assetScore;
		assetsDescription = description;
	}

	@Override
	protected int getBaseRelationEffect() {
		return RELATION_EFFECT;
	}

	@Override
	public String getDescription() {
		String result;
		String effects;
		if (hasExpired()) {
			effects = "(effects expired)";
		}
		else {
			effects = "(" + RELATION_EFFECT + ")";
		}
		// The heading changes tense after expiry: "Demand for assets (-5)" while active, "Demanded
		// assets (effects expired)" afterwards.
		if (hasExpired()) {
			result = "<html>Demanded assets " + effects + "<br/>Wanted: " + assetsDescription + "</html>";
		}
		else {
			result = "<html>Demand for assets " + effects + "<br/>Wanted: " + assetsDescription + "</html>";
		}
		return result;
	}

	public void setAssetScore(int relationEffect) {
		this.assetScore = relationEffect;
	}

	public int getAssetScore() {
		return assetScore;
	}
	
	@Override
	protected void writeXml( XMLWriter xmlWriter) throws ApplicationError {
		// Both own fields are written before the shared event fields.
		xmlWriter.addElement( "asset-score", assetScore);
		xmlWriter.addElement( "assets-description", assetsDescription);
		super.writeXml( xmlWriter);
	}

	public String getAssetsDescription() {
		return assetsDescription;
	}

	public void setAssetsDescription(String assetsDescription) {
		this.assetsDescription = assetsDescription;
	}
	
	
}
