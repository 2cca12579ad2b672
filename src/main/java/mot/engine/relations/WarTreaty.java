/*
 * A treaty whose only state is its start date, set through a constructor or setter; writeXml
 * writes that date as a date-started element and getElementName supplies war-treaty as the element
 * name.
 */
package mot.engine.relations;

import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class WarTreaty extends Treaty {

	private int dateStarted;

	/**
	 * @return the dateStarted
	 */
	public int getDateStarted() {
		return dateStarted;
	}

	/**
	 * @param dateStarted the dateStarted to set
	 */
	public void setDateStarted(int dateStarted) {
		this.dateStarted = dateStarted;
	}

	/**
	 * Leaves dateStarted at 0 until setDateStarted assigns it.
	 */
	public WarTreaty() {

	}

	public WarTreaty(int dateStarted) {
		this.dateStarted = dateStarted;
	}

	/*
	 * (non-Javadoc)
	 * @see mot.engine.relations.Treaty#writeXml(mot.common.xml.XMLWriter)
	 */
	@Override
	protected void writeXml(XMLWriter xw) throws ApplicationError {
		xw.addElement("date-started", dateStarted);
	}

	/*
	 * (non-Javadoc)
	 * @see mot.engine.relations.Treaty#getElementName()
	 */
	@Override
	protected String getElementName() {
		return "war-treaty";
	}

	/*
	 * (non-Javadoc)
	 * @see mot.engine.relations.Treaty#getName()
	 */
	@Override
	public String getName() {
		// The display name comes from the GameText table rather than a literal.
		return GameText.warTreaty;
	}

}
