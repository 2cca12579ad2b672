/*
 * Records that a player broke a named treaty, at -3 relation for 150 days. The treaty name is
 * kept, saved to XML and shown in the description.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventBrokeNonAggression extends StratagistEvent {

	private static final int EXPIRY_INTERVAL = 150;
	private static final int RELATION_EFFECT = - 3;
	/**
	 * Free text placed in the description, for example "Broke X treaty (-3)". It stays null after
	 * the no-argument constructor until it is set.
	 */
	private String treatyName;

	public StrategistEventBrokeNonAggression() {
		super();
	}
	
	public StrategistEventBrokeNonAggression( Player pPlayer, String pTreatyName) {
		super( pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
		treatyName = pTreatyName;
	}

	@Override
	public String getDescription() {
		String result;
		if (hasExpired()) {
			result = "Broke " + treatyName + " treaty (effects expired)";
		}
		else {
			result = "Broke " + treatyName + " treaty (" + RELATION_EFFECT + ")";
		}
		return result;
	}


	@Override
	protected int getBaseRelationEffect() {
		return RELATION_EFFECT;
	}
	
	@Override
	protected void writeXml( XMLWriter xmlWriter) throws ApplicationError {
		// This field is written before the shared event fields.
		xmlWriter.addElement( "treaty-name", treatyName);
		super.writeXml( xmlWriter);
	}


	public String getTreatyName() {
		return treatyName;
	}

	public void setTreatyName(String treatyName) {
		this.treatyName = treatyName;
	}
	
	
}
