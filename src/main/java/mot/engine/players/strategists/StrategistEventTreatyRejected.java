package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * Another player turned down a proposal the strategist made. It lowers relations a little for a
 * while; like the requests it has no description.
 */
public class StrategistEventTreatyRejected extends StratagistEvent {

	private static final int EXPIRY_INTERVAL = 20;
	/**
	 * Relations lose 2 while the event is in force, for 20 after the rejection.
	 */
	private static final int RELATION_EFFECT = -2;
	/**
	 * The treaty proposed; null when not known.
	 */
	private String treatyName;

	public StrategistEventTreatyRejected() {}

	public StrategistEventTreatyRejected(Player pPlayer, String treatyName) {
		// The engine date is read here, so MotEngine.instance must already exist.
		super(pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
		this.treatyName = treatyName;
	}

	public void setTreatyName(String treatyName) {
		this.treatyName = treatyName;
	}

	@Override
	protected int getBaseRelationEffect() {
		return RELATION_EFFECT;
	}

	@Override
	protected void writeXml(XMLWriter xmlWriter) throws ApplicationError {
		// treatyName may be null when the treaty was not known.
		xmlWriter.addElement("treaty-name", treatyName);
		super.writeXml(xmlWriter);
	}
}
