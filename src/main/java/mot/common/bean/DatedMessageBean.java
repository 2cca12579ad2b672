/*
 * Mutable holder that implements DatedMessage with the date and message given to its constructor;
 * the setters can replace either value later.
 */
package mot.common.bean;

public class DatedMessageBean implements DatedMessage {

	private double date;
	private String message;

	public DatedMessageBean(double date, String message) {
		this.date = date;
		this.message = message;
	}

	@Override
	public double getDate() {
		return date;
	}

	public void setDate(double date) {
		this.date = date;
	}

	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
