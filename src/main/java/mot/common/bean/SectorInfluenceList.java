package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.Comp;

/**
 * The influence of each player in one sector, in the order the players first reached it.
 */
public class SectorInfluenceList implements Serializable {

	private ArrayList items = new ArrayList();

	/**
	 * Adds to the player's influence here, starting an entry for a player new to the sector.
	 */
	public void add(String player, int influence) {
		// Looking the player up first keeps one entry per player name.
		SectorInfluenceItem item = getItem(player);
		if(item == null) {
			// A new player's first amount starts the entry, even when it is 0 or negative.
			items.add(new SectorInfluenceItem(player, influence));
		} else {
			item.addInfluence(influence);
		}
	}

	/**
	 * 0 for a player with no influence here.
	 */
	public int getInfluence(String player) {
		SectorInfluenceItem item = getItem(player);
		if(item == null) {
			return 0;
		}
		return item.getInfluence();
	}

	/**
	 * The entry with the most influence; a tie goes to the player who reached the sector first,
	 * and a sector where nobody has more than 0 has no owner (null).
	 */
	public SectorInfluenceItem getOwner() {
		SectorInfluenceItem owner = null;
		for(Iterator i = items.iterator(); i.hasNext();) {
			SectorInfluenceItem item = (SectorInfluenceItem)i.next();
			// The strict > keeps the earlier entry on a tie, e.g. A=5 then B=5 gives A; an entry
			// at 0 or below never owns the sector.
			if(item.getInfluence() > 0 && (owner == null || item.getInfluence() > owner.getInfluence())) {
				owner = item;
			}
		}
		return owner;
	}

	public boolean isOwnedBy(String player) {
		SectorInfluenceItem owner = getOwner();
		// False for a sector without an owner, whatever player is asked about.
		return owner != null && Comp.same(owner.getPlayer(), player);
	}

	/**
	 * Null when no player has influence here.
	 */
	public SectorInfluenceItem[] getItemsArray() {
		// Null, not an empty array, so callers must check before looping.
		if(items.size() == 0) {
			return null;
		}
		return (SectorInfluenceItem[])items.toArray(new SectorInfluenceItem[items.size()]);
	}

	private SectorInfluenceItem getItem(String player) {
		for(Iterator i = items.iterator(); i.hasNext();) {
			SectorInfluenceItem item = (SectorInfluenceItem)i.next();
			if(Comp.same(item.getPlayer(), player)) {
				return item;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return Comp.toString(items);
	}

}
