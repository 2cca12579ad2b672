/*
 * Holds an integer region as its four edge coordinates, gives its midpoint as a Location, writes
 * the edges as XML elements through XMLBean's writeXml hook, and prints itself as two corner
 * points.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A region given by its four edges, e.g. (0,0,100,50) reaches from x 0 to 100 and y 0 to 50.
 */
public class Area extends XMLBean implements Serializable {

	private int left;
	private int top;
	private int right;
	private int bottom;

	/**
	 * All four edges stay 0 until the setters are called.
	 */
	public Area() {
	}

	/**
	 * Edges are stored as given, and nothing orders left against right or top against bottom.
	 */
	public Area(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	/**
	 * Midpoint of the edges, halves truncated, e.g. (0,0,5,5) gives (2,2).
	 */
	public Location getCenterLocation() {
		return new Location((left + right) / 2, (top + bottom) / 2);
	}

	@Override
	protected void writeXml(XMLWriter xmlw) throws ApplicationError {
		// The four edges are written as separate child elements, in this order.
		xmlw.addElement("left", left);
		xmlw.addElement("top", top);
		xmlw.addElement("right", right);
		xmlw.addElement("bottom", bottom);
	}

	@Override
	public String toString() {
		// For example, (0,0,100,50) prints as "(0,0)-(100,50)".
		return "(" + left + "," + top + ")-(" + right + "," + bottom + ")";
	}

}
