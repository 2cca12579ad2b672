package mot.engine.spies;

import mot.common.lang.GameText;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.players.Player;

/**
 * Steals a random technology from the target unless one is chosen; choosing one multiplies N by 4.
 */
public class SpyRoleEspionage extends SpyRole {

	private Technology technology;
	
	public SpyRoleEspionage() {
		// contructor for xml parser
		super();
	}

	public SpyRoleEspionage(Player _owner, Player _target, int _qtySpies) {
		super(_owner, _target, _qtySpies);
	}

	/**
     * Return description of what spies are doing.
     */
	@Override
	public String getTaskDescription() {
		return GameText.spyTaskEspionage;
	}

	/**
	 * Return name of Java Bean.
	 */
	@Override
	protected String getElementName() {
		return "spy-role-espionage";
	}

	@Override
	protected void writeXml(XMLWriter _writer) throws ApplicationError {
		super.writeXml(_writer);

		// Nothing is written when no technology is chosen, so reading the XML back gives null.
		if(technology != null){
			_writer.addElement("technology", technology.getFullName());
		}
	}
	

	/**
	 * Return the technology this spy group is trying to steal from the other player
	 */
	public Technology getTechnology() {
		return technology;
	}

	/**
	 * Set the technology this spy group is trying to steal from the other player
	 */

	public void setTechnology(Technology _technology) {
		technology = _technology;
	}
	
	/**
	 * Used when loading from XML; the name is resolved through Technologies.
	 */
	public void setTechnology(String _technology) throws ApplicationError {
		technology = Technologies.getTechnology(_technology);
	}
	
}
