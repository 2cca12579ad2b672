package mot.common.setup;

import mot.common.util.ApplicationError;
import mot.common.xml.DomFactory;
import mot.common.xml.XMLDocumentHandler;

/**
 * The relics that may be found in the galaxy, each an option that raises a bonus of the player
 * who finds it; read once from the classpath resource xml/relics.xml.
 */
public class RelicsFactory {
	private static final String XML_PATH = "xml/relics.xml";

	/**
	 * Null until first asked for; preLoad replaces it at any time.
	 */
	private static SetupOptions relics;

	private RelicsFactory() {
	}

	/**
	 * Synchronized so the resource is parsed once even when several threads ask first at once.
	 */
	public static synchronized SetupOptions getRelics() throws ApplicationError {
		if (relics == null) {
			relics = (SetupOptions)XMLDocumentHandler.parseResource(XML_PATH, false, null);
		}
		return relics;
	}

	/**
	 * Loads the relics again now, through the DOM parser.
	 */
	public static synchronized void preLoad() throws ApplicationError {
		// Reads the setup-option elements under the setup-options element.
		relics = new SetupOptions(DomFactory.load(XML_PATH).getNodeByName("setup-options"));
	}
}
