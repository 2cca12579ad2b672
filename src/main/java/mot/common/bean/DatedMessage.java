/*
 * Read-only view of a message paired with a numeric date.
 */
package mot.common.bean;

public interface DatedMessage {

	public double getDate();

	public String getMessage();

}
