package mot.common.util;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's named values, read once from the classpath resource mot.properties: colours,
 * directories, rules and the version. A colour is written as three or four numbers, "r,g,b" or
 * "r,g,b,a", each 0 to 255.
 */
public class PropertyManager
{
	public static final String RESOURCE_NAME = "mot.properties";

	private static Properties properties;

	/**
	 * Loads the resource on the first call only; synchronized so that two threads never load it
	 * twice. When the resource is missing or unreadable, the empty or partly read properties stay,
	 * and later calls never try again.
	 */
	private static synchronized Properties getProperties()
	{
		if ( properties == null )
		{
			properties = new Properties();
			InputStream in = PropertyManager.class.getClassLoader().getResourceAsStream( RESOURCE_NAME );
			if ( in != null )
			{
				try
				{
					properties.load( in );
					in.close();
				}
				catch ( IOException exception )
				{
					System.err.println( "PropertyManager unable to read " + RESOURCE_NAME + " due to error " + exception );
				}
			}
		}
		return properties;
	}

	/**
	 * @return the value of the named property, or null when there is none
	 */
	public static String getMandatoryNoError( String name )
	{
		String value = getProperties().getProperty( name );
		// Trimmed, so a value of "3 " reads as "3".
		return value == null ? null : value.trim();
	}

	public static String getMandatory( String name ) throws ApplicationError
	{
		String value = getMandatoryNoError( name );
		if ( value == null )
		{
			throw new ApplicationError( "PropertyManager.getMandatory() Property " + name + " is not set in " + RESOURCE_NAME );
		}
		return value;
	}

	public static int getMandatoryAsInt( String name ) throws ApplicationError
	{
		String value = getMandatory( name );
		try
		{
			return Integer.parseInt( value );
		}
		catch ( NumberFormatException exception )
		{
			throw new ApplicationError( "PropertyManager.getMandatoryAsInt() Property " + name + " is not a whole number: " + value );
		}
	}

	/**
	 * @return the value as a whole number, or 0 when it is missing or not a number
	 */
	public static int getMandatoryNoErrorAsInt( String name )
	{
		// Logs the reason before falling back to 0, so a caller cannot tell a stored 0 from a
		// missing or bad value.
		try
		{
			return getMandatoryAsInt( name );
		}
		catch ( ApplicationError error )
		{
			Logger.logError( error.getMessage() );
			return 0;
		}
	}

	public static float getMandatoryAsFloat( String name ) throws ApplicationError
	{
		String value = getMandatory( name );
		try
		{
			return Float.parseFloat( value );
		}
		catch ( NumberFormatException exception )
		{
			throw new ApplicationError( "PropertyManager.getMandatoryAsFloat() Property " + name + " is not a number: " + value );
		}
	}

	public static Color getMandatoryAsColor( String name ) throws ApplicationError
	{
		String value = getMandatory( name );
		String[] parts = value.split( "," );
		// RuntimeException covers a part that is not a number, fewer than three parts, and a part
		// outside 0 to 255, which Color rejects; all of them become ApplicationError.
		try
		{
			int red = Integer.parseInt( parts[ 0 ].trim() );
			int green = Integer.parseInt( parts[ 1 ].trim() );
			int blue = Integer.parseInt( parts[ 2 ].trim() );
			// Alpha defaults to 255, fully opaque; parts after the fourth are ignored.
			int alpha = parts.length > 3 ? Integer.parseInt( parts[ 3 ].trim() ) : 255;
			return new Color( red, green, blue, alpha );
		}
		catch ( RuntimeException exception )
		{
			throw new ApplicationError( "PropertyManager.getMandatoryAsColor() Property " + name + " is not a colour r,g,b: " + value );
		}
	}

	/**
	 * The colour made partly transparent.
	 * @param opacity from 0 (invisible) to 1 (solid)
	 */
	public static Color getMandatoryAsColor( String name, double opacity ) throws ApplicationError
	{
		Color color = getMandatoryAsColor( name );
		// Replaces any alpha the property gave. Example: opacity 0.5 gives round(127.5) = 128.
		// Opacity must stay within 0 to 1, since Color rejects an alpha outside 0 to 255.
		return new Color( color.getRed(), color.getGreen(), color.getBlue(), (int)Math.round( 255 * opacity ) );
	}

	/**
	 * @return the colour, or black when it is missing or malformed
	 */
	public static Color getMandatoryAsColorNoError( String name )
	{
		try
		{
			return getMandatoryAsColor( name );
		}
		catch ( ApplicationError error )
		{
			Logger.logError( error.getMessage() );
			return Color.BLACK;
		}
	}

	public static String getVersion()
	{
		// Null when no version is set.
		return getMandatoryNoError( "version" );
	}

	/**
	 * True while the game is run by its developers (property development=true).
	 */
	public static boolean isDevelopment()
	{
		// No value, or any value other than "true" in any case, means false.
		return "true".equalsIgnoreCase( getMandatoryNoError( "development" ) );
	}
}
