package mot.client.swing.common;

/**
 * Where a picture sits in a panel taller than the picture.
 */
public enum Alignment
{
	/**
	 * The constant names are lower case, so valueOf needs lower-case text.
	 */
	top, center, bottom
}
