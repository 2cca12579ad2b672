package mot.common.factory;

import mot.common.bean.CraftGraphics;
import mot.common.bean.GalaxyGraphicsList;
import mot.common.bean.RaceGraphicsList;
import mot.common.technology.Hull;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLDocumentHandler;

/**
 * Holds the galaxy and race graphics, each read from its classpath resource on first use and kept
 * until flush().
 */
public class GraphicsFactory {

	private static final String GALAXY_GRAPHICS_PATH = "xml/graphics_galaxy.xml";
	private static final String RACE_GRAPHICS_PATH = "xml/graphics_races.xml";

	/**
	 * Null until first read and again after flush(). Every access is synchronized on the class, so
	 * a read never overlaps a flush.
	 */
	private static GalaxyGraphicsList galaxyGraphicsList;
	private static RaceGraphicsList raceGraphicsList;

	/**
	 * A failed parse throws before the field is set. It stays null, so the next call tries the
	 * read again.
	 */
	public static synchronized GalaxyGraphicsList getGalaxyGraphicsList() throws ApplicationError {
		if(galaxyGraphicsList == null) {
			preLoadGalaxyGraphics();
		}
		return galaxyGraphicsList;
	}

	/**
	 * As for the galaxy list, a failed parse leaves the field null and the next call retries.
	 */
	public static synchronized RaceGraphicsList getRaceGraphicsList() throws ApplicationError {
		if(raceGraphicsList == null) {
			preLoadRaceGraphics();
		}
		return raceGraphicsList;
	}

	/**
	 * Reads the galaxy graphics now, replacing any already read.
	 */
	public static synchronized void preLoadGalaxyGraphics() throws ApplicationError {
		galaxyGraphicsList = (GalaxyGraphicsList)XMLDocumentHandler.parseResource(GALAXY_GRAPHICS_PATH, false, null);
	}

	/**
	 * Reads the race graphics now, replacing any already read, including pictures tests added.
	 */
	public static synchronized void preLoadRaceGraphics() throws ApplicationError {
		raceGraphicsList = (RaceGraphicsList)XMLDocumentHandler.parseResource(RACE_GRAPHICS_PATH, false, null);
	}

	/**
	 * Drops both, so the next use reads the files again.
	 */
	public static synchronized void flush() {
		galaxyGraphicsList = null;
		raceGraphicsList = null;
	}

	/**
	 * The pictures of a station of that hull for the player's race (players are named after their
	 * race), or the default hull pictures.
	 */
	public static CraftGraphics getStationGraphics(String playerName, Hull hull) throws ApplicationError {
		return getRaceGraphicsList().getHullGraphics(playerName, hull.getName());
	}

}
