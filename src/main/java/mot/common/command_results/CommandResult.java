package mot.common.command_results;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * The engine's answer to one command. It carries the sequence of the command it answers, so the
 * client can match it to the command it sent.
 */
public abstract class CommandResult extends XMLBean {
	/**
	 * Zero until set; set it to the sequence of the command being answered.
	 */
	private int sequence;

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * The XML element name of the result; by default the class name, hyphenated.
	 */
	protected String getResultElementName() {
		return super.getElementName();
	}

	@Override
	protected String getElementName() {
		return getResultElementName();
	}

	@Override
	protected void writeXml(XMLWriter xw) throws ApplicationError {
		xw.addElement("sequence", sequence);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + sequence;
	}
}
