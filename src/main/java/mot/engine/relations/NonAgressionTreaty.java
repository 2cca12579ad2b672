package mot.engine.relations;

import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;

/**
 * Non-aggression Treaty between two players.
 */
public class NonAgressionTreaty extends Treaty {

	// Date the treaty was started
	private int dateStarted;
	
	/**
	 * Minimum number of turns a non-aggression treaty must run before isOutOfDate() reports true.
	 */
	public static final int MIN_TIME = 50;
	
	public int getDateStarted() {
		return dateStarted;
	}
	
	public void setDateStarted(int dateStarted) {
		this.dateStarted = dateStarted;
	}
	
	/**
	 * Constructs a new non-aggression treaty.
	 */
	public NonAgressionTreaty() {
		
	}
	
	/**
	 * Constructs a new non-aggression treaty.
	 * @param dateStarted Date the treaty was started.
	 */
	public NonAgressionTreaty( int dateStarted) {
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
		// The element name is spelled "agression"; saved data written under this name must match
		// it exactly.
		return "non-agression-treaty";
	}
	
	/**
	 * Returns a descriptive name for this treaty.
	 */
	public String getName()
	{
		return L.NON_AGRESSION_TREATY;
	}

	/**
	 * Checks if more than the minimum time has passed since the treaty was started.
	 */
	public boolean isOutOfDate()
	{
		// Strictly greater: started at 10, the treaty is out of date from date 61; date 60 still
		// counts as in force.
		return MotEngine.instance.getDate() > (dateStarted + MIN_TIME);
	}
}
