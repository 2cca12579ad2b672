/*
 * Answers a command the engine refused, carrying the message for the player; its XML gives the
 * sequence, then the message element.
 */
package mot.common.command_results;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * The engine refused the command as invalid; the message is shown to the player.
 */
public class ValidationErrorCR extends CommandResult {
	private String message;

	public ValidationErrorCR() {
	}

	public ValidationErrorCR(String message) {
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
		// Calling the superclass first puts the sequence ahead of the message in the element.
		super.writeXml(xw);
		xw.addElement("message", message);
	}

	@Override
	public String toString() {
		return "ValidationErrorCR " + getSequence() + " [" + message + "]";
	}

	@Override
	protected String getResultElementName() {
		return "validation-error-cr";
	}
}
