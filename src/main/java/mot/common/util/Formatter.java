package mot.common.util;

import java.text.DecimalFormat;

/**
 * Numbers as the player reads them. A fraction such as 0.25 shows as the percentage 25%.
 */
public class Formatter
{
	private static final String THOUSANDS = "K";
	private static final String MILLIONS = "M";

	/**
	 * Rounded to a whole number; from ten thousand up in thousands (12K), from ten million up in
	 * millions (12M).
	 */
	public static String whole( double value )
	{
		// The thresholds test the absolute value, so -25000 shows as -25K.
		double size = Math.abs( value );
		// 12,600,000 gives 13M. Just below ten million, 9,999,600 gives 10000K.
		if ( size >= 10000000 ) return Math.round( value / 1000000 ) + MILLIONS;
		if ( size >= 10000 ) return Math.round( value / 1000 ) + THOUSANDS;
		return wholeNoUnits( value );
	}

	/**
	 * Rounded to a whole number, with thousands separated: 12,345.
	 */
	public static String wholeNoUnits( double value )
	{
		// Uses the separators of the default locale.
		return new DecimalFormat( "#,##0" ).format( Math.round( value ) );
	}

	/**
	 * Rounded up to a whole number.
	 */
	public static String wholeRoundedUp( double value )
	{
		return wholeNoUnits( Math.ceil( value ) );
	}

	/**
	 * One decimal place: 12.3.
	 */
	public static String fraction( double value )
	{
		// DecimalFormat rounds half to even, so 0.25 shows as 0.2.
		return new DecimalFormat( "#,##0.0" ).format( value );
	}

	/**
	 * One decimal place with its sign, in brackets after a space: " (+1.2)".
	 */
	public static String fractionWithSign( double value )
	{
		// Zero gets a plus sign: " (+0.0)".
		return " (" + ( value >= 0 ? "+" : "" ) + fraction( value ) + ")";
	}

	/**
	 * The fraction as a percentage with its sign: +25%.
	 */
	public static String percentLabel( double value )
	{
		return ( value >= 0 ? "+" : "" ) + percentLabelNoSign( value );
	}

	/**
	 * The fraction as a percentage: 25%.
	 */
	public static String percentLabelNoSign( double value )
	{
		// 0.125 gives 13%, and -0.125 gives -12%, since Math.round rounds halves up.
		return Math.round( value * 100 ) + "%";
	}

	/**
	 * A change of a quantity: "Production +25%".
	 */
	public static String changeLabel( String label, double value )
	{
		return label + " " + percentLabel( value );
	}

	/**
	 * A change of a quantity named by the two labels: "Production Bonus +25%" for a rise, and the
	 * first label alone for a fall, "Production -25%".
	 */
	public static String changeLabel( String label, String bonusLabel, double value )
	{
		// Zero is not a rise, so it uses the first label: "Production +0%".
		return ( value > 0 ? bonusLabel : label ) + " " + percentLabel( value );
	}
}
