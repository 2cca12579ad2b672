package mot.common.gifts;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;

/**
 * The gifts the ancient races may give.
 */
public class AncientGifts {

	/**
	 * Kept in the order added; duplicates are allowed.
	 */
	private ArrayList<AncientGift> gifts = new ArrayList<AncientGift>();

	public AncientGifts() {
	}

	/**
	 * Reads the ancient-gift elements under the given node.
	 */
	public AncientGifts(DomNode node) throws ApplicationError {
		DomNode[] nodes = node.getNodesByName("ancient-gift");
		for (int i = 0; i < nodes.length; i++) {
			addAncientGift(new AncientGift(nodes[i]));
		}
	}

	public void addAncientGift(AncientGift gift) {
		this.gifts.add(gift);
	}

	/**
	 * A new array on each call, so changing it does not touch this list.
	 */
	public AncientGift[] getGifts() {
		return this.gifts.toArray(new AncientGift[this.gifts.size()]);
	}

	public int getQtyGifts() {
		return this.gifts.size();
	}
}
