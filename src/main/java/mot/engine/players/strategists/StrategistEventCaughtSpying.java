/*
 * Records a player caught spying, at -5 relation for 100 days. The stolen technology's full name
 * is kept as text, so it can be saved and shown in an HTML description.
 */
package mot.engine.players.strategists;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventCaughtSpying extends StratagistEvent {

	private static final int EXPIRY_INTERVAL = 100;
	private static final int RELATION_EFFECT = - 5;
	/**
	 * Null when no technology was given.
	 */
	private String techDescription;

	public StrategistEventCaughtSpying() {}
	
	public StrategistEventCaughtSpying( Player pPlayer, Technology tech) {
		super( pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
		if (tech != null) {
			techDescription = tech.getFullName();
		}
	}

	@Override
	public String getDescription() {
		String description;
		if (hasExpired()) {
			description = "(effects expired)";
		}
		else {
			description = "(" + RELATION_EFFECT + ")";
		}
		// HTML over two lines, for example "Act of spying (-5)" and then "<player> stole <tech>".
		// The name comes from the player reference.
		return "<html>Act of spying " + description + "<br/>" + getPlayerName() + " stole " + techDescription + "</html>";
	}


	@Override
	protected int getBaseRelationEffect() {
		return RELATION_EFFECT;
	}

	@Override
	protected void writeXml( XMLWriter xmlWriter) throws ApplicationError {
		xmlWriter.addElement( "tech-description", techDescription);
		super.writeXml( xmlWriter);
	}
	
	public String getTechDescription() {
		return techDescription;
	}

	public void setTechDescription(String techDescription) {
		this.techDescription = techDescription;
	}
	
}
