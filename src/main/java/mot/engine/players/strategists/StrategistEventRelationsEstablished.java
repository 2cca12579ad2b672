package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * Diplomatic relations with another player started or stopped. It is history only: it expires the
 * day it happens, has no effect, and no description, since the diplomatic history already tells of
 * it.
 */
public class StrategistEventRelationsEstablished extends StratagistEvent {

	/**
	 * True when relations started, false when they were lost.
	 */
	private boolean starting;

	public StrategistEventRelationsEstablished() {}

	public StrategistEventRelationsEstablished(Player pPlayer, boolean starting) {
		// The expiry is the current date itself, with no interval added.
		super(pPlayer, MotEngine.instance.getDate());
		this.starting = starting;
	}

	public boolean isStarting() {
		return starting;
	}

	public void setStarting(boolean starting) {
		this.starting = starting;
	}

	@Override
	protected void writeXml(XMLWriter xmlWriter) throws ApplicationError {
		// The flag is written before the fields of the super class.
		xmlWriter.addElement("starting", starting);
		super.writeXml(xmlWriter);
	}
}
