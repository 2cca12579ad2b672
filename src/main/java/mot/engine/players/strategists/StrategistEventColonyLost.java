/*
 * Records the loss of one of the strategist's colonies to a player, for 100 days. A genocide flag
 * chooses between an invasion penalty of -10 and a genocide penalty of -15. The flag sets both the
 * relation effect and the wording of the description, and it is saved to XML with the planet name.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventColonyLost extends StratagistEvent {

	private static final int EXPIRY_INTERVAL = 100;
	private static final int RELATION_EFFECT_INVADE= - 10;
	private static final int RELATION_EFFECT_BOMBARD= - 15;
	private String planetName;
	/**
	 * Set from the constructor's bombard argument; true selects the heavier penalty.
	 */
	private boolean genocide;

	public StrategistEventColonyLost() {}
	
	public StrategistEventColonyLost( Player pPlayer, String pPlanetName, boolean bombard) {
		super( pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
		this.planetName = pPlanetName;
		this.genocide = bombard;
	}

	@Override
	public String getDescription() {
		String result;
		// Both branches build the same expired note and differ only in the value and the sentence
		// shown.
		if (genocide) {
			String effects;
			if (hasExpired()) {
				effects = "(effects expired)";
			}
			else {
				effects = "(" + RELATION_EFFECT_BOMBARD + ")";
			}
			result = "Destruction of my colony on " + planetName + " Genocide " + effects;
		}
		else {
			String effects;
			if (hasExpired()) {
				effects = "(effects expired)";
			}
			else {
				effects = "(" + RELATION_EFFECT_INVADE + ")";
			}
			result = "Invasion of my colony on " + planetName + " " + effects;
		}
		return result;
	}


	@Override
	protected int getBaseRelationEffect() {
		// Example: genocide true gives -15 and false gives -10. Expiry is not checked here.
		return (genocide ? RELATION_EFFECT_BOMBARD : RELATION_EFFECT_INVADE);
	}

	public String getPlanetName() {
		return planetName;
	}

	public void setPlanetName(String planetName) {
		this.planetName = planetName;
	}
	
	@Override
	protected void writeXml( XMLWriter xmlWriter) throws ApplicationError {
		xmlWriter.addElement( "planet-name", planetName);
		xmlWriter.addElement( "genocide", genocide);
		super.writeXml( xmlWriter);
	}

	public boolean isGenocide() {
		return genocide;
	}

	public void setGenocide(boolean bombard) {
		this.genocide = bombard;
	}
	

	
}
