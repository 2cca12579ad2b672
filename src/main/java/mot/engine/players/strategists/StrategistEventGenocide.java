/*
 * Records genocide by a player on a named planet, at -5 relation for 50 days. The planet name
 * appears in the description and is saved to XML.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventGenocide extends StratagistEvent {

	private static final int EXPIRY_INTERVAL = 50;
	private static final int RELATION_EFFECT = - 5;
	private String planetName;
	private String victim;

	public StrategistEventGenocide(){}
	
	public StrategistEventGenocide( Player pPlayer, String pPlanetName) {
		super( pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
		this.planetName = pPlanetName;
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
				// Example: planet "Vega" within 50 days gives "Genocide - Killing all life on Vega
				// (-5)".
				result = "Genocide - Killing all life on " + planetName + " " + effects;
			return result;
		}


		@Override
		protected int getBaseRelationEffect() {
			return RELATION_EFFECT;
		}

		public String getPlanetName() {
			return planetName;
		}
	
		public void setPlanetName(String planetName) {
			this.planetName = planetName;
		}
		
		@Override
		protected void writeXml( XMLWriter xmlWriter) throws ApplicationError {
			// The planet name is written before the shared event fields.
			xmlWriter.addElement( "planet-name", planetName);
			super.writeXml( xmlWriter);
		}

}
