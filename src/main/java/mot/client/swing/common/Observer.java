package mot.client.swing.common;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Something drawn on a map that follows the object it shows and answers mouse clicks at a point.
 */
public interface Observer
{
	/**
	 * Brings the drawing up to date with the object it shows.
	 */
	void update() throws ApplicationError;

	/**
	 * Unlike update, this may also throw ValidationError; x and y are the point clicked.
	 */
	void mouseClicked(int x, int y) throws ApplicationError, ValidationError;
}
