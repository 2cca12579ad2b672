package mot.common.command_results;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.vo.TechnologyListVO;
import mot.common.xml.XMLWriter;

/**
 * A list of technologies, sent by full name so the client resolves them to its own instances.
 */
public class TechnologyListCR extends CommandResult {
	private TechnologyListVO result;

	public TechnologyListCR() {
	}

	public TechnologyListCR(TechnologyList list) {
		result = new TechnologyListVO(list);
	}

	public TechnologyListCR(Technology technology) {
		// A null technology leaves the result null: no result element is written, and
		// getResultAsList gives null.
		if (technology != null)
			result = new TechnologyListVO(technology);
	}

	public TechnologyListVO getResult() {
		return result;
	}

	public void setResult(TechnologyListVO result) {
		this.result = result;
	}

	/**
	 * The technologies as a list; null when there are none.
	 */
	public TechnologyList getResultAsList() throws ApplicationError {
		// With no result, nothing is resolved and null comes back.
		return result == null ? null : result.getAllAsList();
	}

	@Override
	protected void writeXml(XMLWriter xw) throws ApplicationError {
		super.writeXml(xw);
		// With no result, only the sequence is written.
		if (result != null)
			result.toXML(xw, "result");
	}

	@Override
	public String toString() {
		return "TechnologyListCR " + getSequence() + " [" + result + "]";
	}

	@Override
	protected String getResultElementName() {
		// A fixed name, so renaming the class does not change the XML.
		return "technology-list-cr";
	}
}
