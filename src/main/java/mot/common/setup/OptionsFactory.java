package mot.common.setup;

import java.util.HashMap;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLDocumentHandler;

/**
 * The setup options of the game, read once from classpath resources: the general options from
 * xml/setup_general.xml, and the options of each race from xml/setup_race_[race name].xml. A race
 * without such a resource sets no options of its own.
 */
public class OptionsFactory {
	private static final String GENERAL_PATH = "xml/setup_general.xml";
	private static final String RACE_PATH_PREFIX = "xml/setup_race_";
	private static final String RACE_PATH_SUFFIX = ".xml";

	/**
	 * Null until first read or set, and null again after flush.
	 */
	private static SetupOptions generalOptions;
	/**
	 * Keyed by race name; a race known to have no options maps to null.
	 */
	private static HashMap<String, SetupOptions> raceOptions = new HashMap<String, SetupOptions>();

	private OptionsFactory() {
	}

	public static synchronized SetupOptions getGeneralOptions() throws ApplicationError {
		if (generalOptions == null) {
			generalOptions = (SetupOptions)XMLDocumentHandler.parseResource(GENERAL_PATH, false, null);
		}
		return generalOptions;
	}

	public static synchronized void setGeneralOptions(SetupOptions options) {
		generalOptions = options;
	}

	public static synchronized boolean generalOptionsLoaded() {
		return generalOptions != null;
	}

	/**
	 * @return the options the race sets, or null when it sets none
	 */
	public static synchronized SetupOptions getSetupOptions(String raceName) throws ApplicationError {
		// containsKey rather than get, so a race stored as null is not looked up again.
		if (!raceOptions.containsKey(raceName)) {
			String path = RACE_PATH_PREFIX + raceName + RACE_PATH_SUFFIX;
			SetupOptions options = null;
			// The resource is checked for first, so a race without a file gets null rather than a
			// parse error.
			if (Thread.currentThread().getContextClassLoader().getResource(path) != null) {
				options = (SetupOptions)XMLDocumentHandler.parseResource(path, false, null);
			}
			// Cached even when null; only setSetupOptions or flush change it afterwards.
			raceOptions.put(raceName, options);
		}
		return raceOptions.get(raceName);
	}

	public static synchronized void setSetupOptions(String raceName, SetupOptions options) {
		// Null marks the race as having no options, as a missing resource does.
		raceOptions.put(raceName, options);
	}

	/**
	 * The race's options over the general options.
	 */
	public static RaceOptions getRaceOptions(String raceName) throws ApplicationError {
		// A new RaceOptions on each call; it keeps the two option sets it was given, not whatever
		// the factory holds later.
		return new RaceOptions(raceName, getSetupOptions(raceName), getGeneralOptions());
	}

	/**
	 * Forgets every loaded or set option, so the next calls read the resources again.
	 */
	public static synchronized void flush() {
		generalOptions = null;
		raceOptions.clear();
	}
}
