package mot.engine.relations;

import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;

/**
 * Alliance Treaty between two players.
 */
public class AllianceTreaty extends Treaty {

	// Date the treaty was started
	private int dateStarted;
	
	/**
	 * Minimum number of turns an alliance must run before isOutOfDate() reports true.
	 */
	public static final int MIN_TIME = 50;
	
	public int getDateStarted() {
		return dateStarted;
	}
	
	public void setDateStarted(int dateStarted) {
		this.dateStarted = dateStarted;
	}
	
	/**
	 * Constructs a new alliance treaty.
	 */
	public AllianceTreaty() {
		
	}
	
	/**
	 * Constructs a new alliance treaty.
	 * @param dateStarted Date the treaty was started.
	 */
	public AllianceTreaty( int dateStarted) {
		this.dateStarted = dateStarted;
	}
	
	/**
	 * Serialize this object to XML format.
	 * 
	 * @param writer Generates XML representation
	 */
	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError 
	{
		writer.addElement( "date-started", dateStarted);
	}


	/**
	 * Name of the XML element.
	 * 
	 * @return XML element name.
	 */
	protected String getElementName() {
		return "alliance-treaty";
	}


	/**
	 * Returns a descriptive name for this treaty.
	 */
	public String getName()
	{
		return L.ALLIANCE_TREATY;
	}

	/**
	 * Checks if more than the minimum time has passed since the treaty was started.
	 */
	public boolean isOutOfDate()
	{
		// Strictly greater: started at 10, the treaty is out of date from date 61, not at date 60.
		return MotEngine.instance.getDate() > (dateStarted + MIN_TIME);
	}
}
