package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * A swap of assets the strategist turned down, kept so that the same offer made again is seen as a
 * repeat. It has no effect on relations and no description.
 */
public class StrategistEventRejectSwapAssets extends StratagistEvent {

	/**
	 * The event expires this much after the engine date when the swap was turned down, e.g. 100
	 * becomes 120.
	 */
	private static final int EXPIRY_INTERVAL = 20;
	private int wantedAssetScore;
	private int offeredAssetScore;

	public StrategistEventRejectSwapAssets() {}

	public StrategistEventRejectSwapAssets(Player pPlayer, int wantedAssetScore, int offeredAssetScore) {
		// The engine date is read when the event is built, so MotEngine.instance must already
		// exist.
		super(pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
		this.wantedAssetScore = wantedAssetScore;
		this.offeredAssetScore = offeredAssetScore;
	}

	public int getWantedAssetScore() {
		return wantedAssetScore;
	}

	public void setWantedAssetScore(int wantedAssetScore) {
		this.wantedAssetScore = wantedAssetScore;
	}

	public int getOfferedAssetScore() {
		return offeredAssetScore;
	}

	public void setOfferedAssetScore(int offeredAssetScore) {
		this.offeredAssetScore = offeredAssetScore;
	}

	@Override
	protected void writeXml(XMLWriter xmlWriter) throws ApplicationError {
		// Both scores are written before the fields of the super class.
		xmlWriter.addElement("wanted-asset-score", wantedAssetScore);
		xmlWriter.addElement("offered-asset-score", offeredAssetScore);
		super.writeXml(xmlWriter);
	}
}
