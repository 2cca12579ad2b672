package mot.common.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The game's log. Lines go to the log file named by the property log.file (mot.log when unset),
 * at once, or kept in memory until flushLog when setInMemory(true) is called. The level comes
 * from the property log.level (error, warning, info, debug or full) and can be changed at run time.
 */
public class Logger
{
	public static final int ERROR = 0;
	public static final int WARNING = 1;
	public static final int INFO = 2;
	public static final int DEBUG = 3;
	public static final int FULL = 4;

	private static final String[] LEVEL_NAMES = { "error", "warning", "info", "debug", "full" };

	/**
	 * True while debug lines are logged; kept in step with the level.
	 */
	public static boolean debugEnabled;

	/**
	 * Static fields and blocks run in textual order, so the level is loaded before the block below
	 * reads it.
	 */
	private static int level = loadedLevel();
	private static boolean inMemory = false;
	private static StringBuffer contents = new StringBuffer();

	static
	{
		debugEnabled = level >= DEBUG;
	}

	private static int loadedLevel()
	{
		String name = PropertyManager.getMandatoryNoError( "log.level" );
		for ( int i = 0; name != null && i < LEVEL_NAMES.length; i++ )
		{
			if ( LEVEL_NAMES[ i ].equalsIgnoreCase( name.trim() ) ) return i;
		}
		// A missing or unknown level name gives WARNING.
		return WARNING;
	}

	private static String fileName()
	{
		String name = PropertyManager.getMandatoryNoError( "log.file" );
		return name == null ? "mot.log" : name;
	}

	private static void setLevel( int newLevel )
	{
		// Both fields change together. debugEnabled is public, so setting it directly lets it
		// drift from the level.
		level = newLevel;
		debugEnabled = level >= DEBUG;
	}

	// ------------------------------ Levels -------------------------------------

	public static void setLogLevelLoaded()
	{
		setLevel( loadedLevel() );
	}

	public static void setDebug()
	{
		setLevel( DEBUG );
	}

	public static void setFull()
	{
		setLevel( FULL );
	}

	public static boolean isFull()
	{
		return level >= FULL;
	}

	public static boolean isDebug()
	{
		return level >= DEBUG;
	}

	public static boolean isInfo()
	{
		return level >= INFO;
	}

	// ------------------------------ Output -------------------------------------

	/**
	 * In memory, lines are only kept until flushLog; otherwise each line is written at once.
	 */
	public static synchronized void setInMemory( boolean keepInMemory )
	{
		// Lines kept in memory are flushed before switching to direct writes, so they reach the
		// file ahead of the new lines.
		if ( inMemory && !keepInMemory ) flushLog();
		inMemory = keepInMemory;
	}

	/**
	 * Empties the log: the lines kept in memory and the log file.
	 */
	public static synchronized void clearContents()
	{
		contents.setLength( 0 );
		// Opening without append empties the log file.
		write( "", false );
	}

	/**
	 * Writes the lines kept in memory to the log file.
	 */
	public static synchronized void flushLog()
	{
		if ( contents.length() > 0 )
		{
			// The buffer is cleared even when the write fails and the text goes to stderr instead.
			write( contents.toString(), true );
			contents.setLength( 0 );
		}
	}

	private static void write( String text, boolean append )
	{
		try
		{
			// The file name is read again on every write, so a change to log.file applies to the
			// next line.
			FileWriter writer = new FileWriter( fileName(), append );
			writer.write( text );
			writer.close();
		}
		catch ( IOException exception )
		{
			// If the file cannot be written, the text goes to stderr instead.
			System.err.print( text );
		}
	}

	private static synchronized void log( int lineLevel, String message )
	{
		// Lower numbers are more severe. At WARNING, only ERROR and WARNING lines are logged.
		if ( lineLevel > level ) return;
		String line = new SimpleDateFormat( "HH:mm:ss.SSS" ).format( new Date() ) + " "
				+ LEVEL_NAMES[ lineLevel ].toUpperCase() + " " + message + "\n";
		if ( inMemory )
		{
			contents.append( line );
		}
		else
		{
			write( line, true );
		}
		// Error lines also go to stderr, on top of the file or the buffer.
		if ( lineLevel == ERROR ) System.err.print( line );
	}

	// ------------------------------ Logging -------------------------------------

	public static void logError( String message )
	{
		log( ERROR, message );
	}

	public static void logError( String message, Throwable exception )
	{
		StringWriter trace = new StringWriter();
		if ( exception != null ) exception.printStackTrace( new PrintWriter( trace ) );
		// The trace follows the message with no separator; a null exception logs the message
		// alone.
		log( ERROR, message + trace );
	}

	public static void logWarning( String message )
	{
		log( WARNING, message );
	}

	public static void logInfo( String message )
	{
		log( INFO, message );
	}

	public static void logDebug( Object message )
	{
		log( DEBUG, String.valueOf( message ) );
	}

	public static void logFull( String message )
	{
		log( FULL, message );
	}

	/**
	 * Logs where it was called from, at debug level.
	 */
	public static void logStackTrace()
	{
		// Checked first so the trace is not built when it would be dropped anyway.
		if ( !isDebug() ) return;
		StringWriter trace = new StringWriter();
		new Exception( "Stack trace" ).printStackTrace( new PrintWriter( trace ) );
		log( DEBUG, trace.toString() );
	}
}
