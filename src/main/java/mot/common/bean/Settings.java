package mot.common.bean;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;

/**
 * The player's settings, kept between runs in settings.xml in the working directory. The file is
 * read on first use; without one (or with one that cannot be read) the defaults apply, and it is
 * written by save(). Windows keep their own values as generic settings, by key.
 */
public class Settings extends XMLBean {

	private static final String FILE_NAME = "settings.xml";

	/**
	 * One shared instance, created by getInstance on first use.
	 */
	private static Settings instance;

	private String lastGameSaved;
	private String lastGamePlayer;
	private boolean fullScreen;
	/**
	 * These initial values are the defaults when no settings file is read.
	 */
	private boolean moveCraftWarning = true;
	private boolean drawOrbitRingsInGalaxyMap = true;
	private int scrollSpeed = 16;
	private String[] weaponsToExcludeFromFireAll;
	/**
	 * LinkedHashMap keeps insertion order, so the file lists settings in the order they were first
	 * added; putting an existing key again keeps its place.
	 */
	private Map<String, String> genericSettings = new LinkedHashMap<String, String>();
	/**
	 * Set by the applet launcher for this run only, never saved; an applet may not write files.
	 */
	private transient boolean appletMode;

	/**
	 * Synchronized so that two threads arriving at first use do not both load the file.
	 */
	public static synchronized Settings getInstance() throws ApplicationError {
		if (instance == null) {
			instance = load();
		}
		return instance;
	}

	private static File getFile() {
		// Relative to the working directory, so starting from another directory gives other
		// settings.
		return new File(System.getProperty("user.dir"), FILE_NAME);
	}

	private static Settings load() {
		File file = getFile();
		// No file is normal on a first run, so the defaults apply without a warning.
		if (!file.exists()) {
			return new Settings();
		}
		try {
			return (Settings)XMLDocumentHandler.parse(file, false, null);
		} catch (ApplicationError error) {
			Logger.logWarning("Settings.load() Unable to read " + file + ", using the defaults: " + error.getMessage());
			return new Settings();
		}
	}

	public Settings() {
	}

	public void save() throws ApplicationError {
		// In applet mode nothing is written, and no error is reported.
		if (appletMode) {
			return;
		}
		XMLWriter writer = new XMLWriter(null, null, null, true);
		toXML(writer);
		writer.save(getFile());
	}

	/**
	 * Replaces any earlier value of the key.
	 */
	public void addGenericSetting(String key, String value) {
		genericSettings.put(key, value);
	}

	/**
	 * How the XML reader hands back each saved generic setting.
	 */
	public void setGenericSetting(NameValuePair setting) {
		addGenericSetting(setting.getName(), setting.getValue());
	}

	/**
	 * Null when the key has no value.
	 */
	public String getGenericSetting(String key) {
		return genericSettings.get(key);
	}

	/**
	 * Null when the key has no value or its value is not a whole number.
	 */
	public Integer getGenericSettingInt(String key) {
		String value = getGenericSetting(key);
		if (value == null) {
			return null;
		}
		try {
			// Trimming allows spaces around the number, e.g. " 12 " gives 12.
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException exception) {
			// A value that is not a number is logged and treated like a missing one.
			Logger.logWarning("Settings.getGenericSettingInt() " + key + " is not a number: " + value);
			return null;
		}
	}

	/**
	 * The name of the game saved last, offered again at startup; null when none was saved.
	 */
	public String getLastGameSaved() {
		return lastGameSaved;
	}

	public void setLastGameSaved(String lastGameSaved) {
		this.lastGameSaved = lastGameSaved;
	}

	/**
	 * The player that was playing the game saved last.
	 */
	public String getLastGamePlayer() {
		return lastGamePlayer;
	}

	public void setLastGamePlayer(String lastGamePlayer) {
		this.lastGamePlayer = lastGamePlayer;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public boolean isAppletMode() {
		return appletMode;
	}

	public void setAppletMode(boolean appletMode) {
		this.appletMode = appletMode;
	}

	/**
	 * True to be warned, on ending a turn, of crafts that could still move.
	 */
	public boolean isMoveCraftWarning() {
		return moveCraftWarning;
	}

	public void setMoveCraftWarning(boolean moveCraftWarning) {
		this.moveCraftWarning = moveCraftWarning;
	}

	public boolean isDrawOrbitRingsInGalaxyMap() {
		return drawOrbitRingsInGalaxyMap;
	}

	public void setDrawOrbitRingsInGalaxyMap(boolean drawOrbitRingsInGalaxyMap) {
		this.drawOrbitRingsInGalaxyMap = drawOrbitRingsInGalaxyMap;
	}

	/**
	 * Pixels scrolled per mouse wheel step in scrolling windows.
	 */
	public int getScrollSpeed() {
		return scrollSpeed;
	}

	public void setScrollSpeed(int scrollSpeed) {
		this.scrollSpeed = scrollSpeed;
	}

	/**
	 * Names of the weapons that "fire all" leaves out; null when none.
	 */
	public String[] getWeaponsToExcludeFromFireAll() {
		return weaponsToExcludeFromFireAll;
	}

	public void setWeaponsToExcludeFromFireAll(String[] weaponsToExcludeFromFireAll) {
		this.weaponsToExcludeFromFireAll = weaponsToExcludeFromFireAll;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		writer.addElement("last-game-saved", lastGameSaved);
		writer.addElement("last-game-player", lastGamePlayer);
		writer.addElement("full-screen", fullScreen);
		writer.addElement("move-craft-warning", moveCraftWarning);
		writer.addElement("draw-orbit-rings-in-galaxy-map", drawOrbitRingsInGalaxyMap);
		writer.addElement("scroll-speed", scrollSpeed);
		// May be null when no weapons are excluded.
		writer.addElement("weapons-to-exclude-from-fire-all", weaponsToExcludeFromFireAll);
		Iterator<Map.Entry<String, String>> i = genericSettings.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<String, String> setting = i.next();
			// Each pair becomes its own generic-setting element and is read back one at a time
			// through setGenericSetting.
			writer.addElement("generic-setting", new NameValuePair(setting.getKey(), setting.getValue()));
		}
	}
}
