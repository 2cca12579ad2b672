/*
 * Holds an error message that writeXml adds as a message element inside the result element named
 * application-error-cr.
 */
package mot.common.command_results;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * The command failed inside the engine; the client reports the message as an application error.
 */
public class ApplicationErrorCR extends CommandResult {
	private String message;

	/**
	 * Leaves message null until setMessage is called.
	 */
	public ApplicationErrorCR() {
	}

	public ApplicationErrorCR(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	protected void writeXml(XMLWriter xw) throws ApplicationError {
		// The parent's fields are written first, so the message element follows them.
		super.writeXml(xw);
		xw.addElement("message", message);
	}

	@Override
	public String toString() {
		return "ApplicationErrorCR " + getSequence() + " [" + message + "]";
	}

	@Override
	protected String getResultElementName() {
		return "application-error-cr";
	}
}
