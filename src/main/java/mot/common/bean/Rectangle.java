package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A rectangle given by its top-left corner and size; the right and bottom edges are left + width
 * and top + height, e.g. (75,75,50,50) spans 75 to 125 on both axes.
 */
public class Rectangle extends XMLBean implements Serializable {

	private int left;
	private int top;
	private int width;
	private int height;

	public Rectangle() {
	}

	public Rectangle(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	/**
	 * Square reaching border units out from the centre on each side, like Location.getArea.
	 */
	public Rectangle(Location centre, int border) {
		// E.g. centre (100,100) with border 25 gives (75,75,50,50), spanning 75 to 125 on both
		// axes.
		this(centre.getX() - border, centre.getY() - border, border * 2, border * 2);
	}

	/**
	 * Same as the four-argument constructor, applied to an existing object.
	 */
	public void setRectangle(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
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

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getRight() {
		return left + width;
	}

	public int getBottom() {
		return top + height;
	}

	/**
	 * Midpoint, halves truncated, e.g. (100,200,50,50) gives (125,225).
	 */
	public Location getCenterLocation() {
		// Halving truncates, so an odd width puts the centre nearer the left edge, e.g. width 5
		// gives left + 2.
		return new Location(left + width / 2, top + height / 2);
	}

	/**
	 * The left and top edges are inside, the right and bottom edges outside, so rectangles that
	 * touch do not both hold a point.
	 */
	public boolean contains(int x, int y) {
		// Half-open bounds: a rectangle of width or height 0 contains no point.
		return x >= left && x < getRight() && y >= top && y < getBottom();
	}

	/**
	 * True when the two share some area; touching edges do not count.
	 */
	public boolean intersects(Rectangle r) {
		if(r == null) {
			return false;
		}
		// All comparisons are strict, e.g. (0,0,10,10) and (10,0,10,10) share the edge x=10 but do
		// not intersect.
		return r.getLeft() < getRight() && left < r.getRight() && r.getTop() < getBottom() && top < r.getBottom();
	}

	@Override
	protected void writeXml(XMLWriter xmlw) throws ApplicationError {
		// Only the four stored fields are written; the edges and centre are derived from them.
		xmlw.addElement("left", left);
		xmlw.addElement("top", top);
		xmlw.addElement("width", width);
		xmlw.addElement("height", height);
	}

	@Override
	public String toString() {
		return "(" + left + "," + top + " " + width + "x" + height + ")";
	}

}
