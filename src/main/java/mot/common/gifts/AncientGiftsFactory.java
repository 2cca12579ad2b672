package mot.common.gifts;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Utils;
import mot.common.xml.DomFactory;
import mot.common.xml.XMLDocumentHandler;

/**
 * The gifts of the ancient races, read once from the classpath resource xml/ancient_gifts.xml.
 */
public class AncientGiftsFactory {
	private static final String XML_PATH = "xml/ancient_gifts.xml";

	private static AncientGifts gifts;

	private AncientGiftsFactory() {
	}

	public static synchronized AncientGifts getAncientGifts() throws ApplicationError {
		if (gifts == null) {
			// A failed parse leaves gifts null, so the next call tries again.
			gifts = (AncientGifts)XMLDocumentHandler.parseResource(XML_PATH, false, null);
		}
		return gifts;
	}

	/**
	 * Loads the gifts again now, through the DOM parser.
	 */
	public static synchronized void preLoad() throws ApplicationError {
		// Replaces any set already loaded. It reads through DomFactory and the
		// AncientGifts(DomNode) constructor, not the parser getAncientGifts uses.
		gifts = new AncientGifts(DomFactory.load(XML_PATH).getNodeByName("ancient-gifts"));
	}

	/**
	 * @return one of the gifts the ancient race of that name gives in that round, picked at
	 *         random, or null when it has none for the round
	 */
	public static AncientGift selectRandomGift(int round, String ancientName) throws ApplicationError {
		// getGifts returns a copy, so gifts added during the scan do not affect it.
		AncientGift[] all = getAncientGifts().getGifts();
		ArrayList<AncientGift> found = new ArrayList<AncientGift>();
		for (int i = 0; i < all.length; i++) {
			// Both the round and the ancient's name must match. The name comparison goes through
			// Comp.same rather than equals.
			if (all[i].getRound() == round && Comp.same(ancientName, all[i].getAncientName())) {
				found.add(all[i]);
			}
		}
		// Every matching gift is passed, so each has a chance of being picked.
		return (AncientGift)Utils.random(found);
	}
}
