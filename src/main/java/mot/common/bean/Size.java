/*
 * Holds a width and height as two ints, written to XML as "x" and "y" elements.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A width (x) and height (y), in map units or pixels.
 */
public class Size extends XMLBean implements Serializable {

	private int x;
	private int y;

	/**
	 * Leaves both sides at 0 until the setters fill them in.
	 */
	public Size() {
	}

	public Size(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	@Override
	protected void writeXml(XMLWriter xmlw) throws ApplicationError {
		xmlw.addElement("x", x);
		xmlw.addElement("y", y);
	}

	@Override
	public String toString() {
		// For example, x=40 and y=30 give "40x30".
		return x + "x" + y;
	}

}
