/*
 * Shared constants: small double and int literals, three sizes of 25, 50 and 100 with the smallest
 * as the default, and four fixed names.
 */
package mot.common.bean;

public class GameConstants {

	public static final double HALF = 0.5;
	public static final double ONE = 1.0;
	public static final double TWO = 2.0;
	public static final double FOUR = 4.0;
	public static final int ZERO = 0;

	public static final int MIN_SIZE = 25;
	public static final int MEDIUM_SIZE = 50;
	public static final int MAX_SIZE = 100;
	public static final int DEFAULT_SIZE = MIN_SIZE;

	public static final String HOME_NAME = "Home";
	public static final String FIRST_NAME = "First";
	public static final String EXPLORE_ME_NAME = "ExploreMe";
	public static final String GUARDED_NAME = "Guarded";

}
