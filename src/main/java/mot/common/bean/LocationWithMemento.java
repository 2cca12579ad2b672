package mot.common.bean;

/**
 * A location that remembers where it was made, so it can be moved about and put back.
 */
public class LocationWithMemento extends Location {

	private int mementoX;
	private int mementoY;

	public LocationWithMemento(int x, int y) {
		super(x, y);
		// These are kept apart from x and y, so setX and setY never change the point restore()
		// goes back to.
		mementoX = x;
		mementoY = y;
	}

	/**
	 * Moves back to the point given at construction.
	 */
	public void restore() {
		setX(mementoX);
		setY(mementoY);
	}

}
