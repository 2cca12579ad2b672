package mot.engine.relations;

import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * Peace Treaty between two players. Can only be proposed if there is an existing 
 * War Treaty between the two players.
 */
public class PeaceTreaty extends Treaty {

	/**
	 * Holds no state; its presence in a Relation's treaty list is the whole meaning.
	 */
	public PeaceTreaty() {

	}
	
	/**
	 * Serialize this object to XML format.
	 * 
	 * @param writer Generates XML representation
	 */
	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError {}


	/**
	 * Name of the XML element.
	 * 
	 * @return XML element name.
	 */
	protected String getElementName() {
		return "peace-treaty";
	}
	
	/**
	 * Returns a descriptive name for this treaty.
	 */
	public String getName()
	{
		return L.PEACE_TREATY;
	}
}
