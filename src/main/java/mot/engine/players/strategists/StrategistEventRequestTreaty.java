package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * A treaty another player asked for, kept so that a request no better than an earlier one is
 * seen as a repeat. It has no effect on relations and no description.
 */
public abstract class StrategistEventRequestTreaty extends StratagistEvent {

	/**
	 * A request counts as a repeat for this long after it was made, e.g. a request at 100 is in
	 * force until 120.
	 */
	private static final int EXPIRY_INTERVAL = 20;

	/**
	 * What the proposal offered less what it asked for, as the strategist valued it.
	 */
	private int netAssetScore;

	protected StrategistEventRequestTreaty() {}

	protected StrategistEventRequestTreaty(Player pPlayer, int netAssetScore) {
		// The engine date is read here, so MotEngine.instance must already exist.
		super(pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
		this.netAssetScore = netAssetScore;
	}

	public int getNetAssetScore() {
		return netAssetScore;
	}

	public void setNetAssetScore(int netAssetScore) {
		this.netAssetScore = netAssetScore;
	}

	@Override
	protected void writeXml(XMLWriter xmlWriter) throws ApplicationError {
		// The score is written before the fields of the super class, like the other events.
		xmlWriter.addElement("net-asset-score", netAssetScore);
		super.writeXml(xmlWriter);
	}
}
