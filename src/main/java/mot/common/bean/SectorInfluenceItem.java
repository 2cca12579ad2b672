/*
 * Holds one player's running influence total in one sector; the player is fixed when the entry is
 * made, and only the total changes, through addInfluence.
 */
package mot.common.bean;

import java.io.Serializable;

/**
 * One player's influence in one sector.
 */
public class SectorInfluenceItem implements Serializable {

	private String player;
	private int influence;

	public SectorInfluenceItem(String player, int influence) {
		this.player = player;
		this.influence = influence;
	}

	public String getPlayer() {
		return player;
	}

	public int getInfluence() {
		return influence;
	}

	/**
	 * A negative amount lowers the total; no bound is checked.
	 */
	public void addInfluence(int amount) {
		influence += amount;
	}

	@Override
	public String toString() {
		return player + "=" + influence;
	}

}
