package mot.common.bean;

import java.io.Serializable;

/**
 * The outcome of one troop battle (a boarding or an invasion): how many fought on each side and
 * how many of each are left.
 */
public class TroopBattleResult implements Serializable {

	private int qtyAttackers;
	private int qtyDefenders;
	private int remainingAttackers;
	private int remainingDefenders;

	/**
	 * The four counts are kept as given. Nothing checks that a remaining count is no more than the
	 * number that fought.
	 */
	public TroopBattleResult(int qtyAttackers, int qtyDefenders, int remainingAttackers, int remainingDefenders) {
		this.qtyAttackers = qtyAttackers;
		this.qtyDefenders = qtyDefenders;
		this.remainingAttackers = remainingAttackers;
		this.remainingDefenders = remainingDefenders;
	}

	public int getQtyAttackers() {
		return qtyAttackers;
	}

	public int getQtyDefenders() {
		return qtyDefenders;
	}

	public int getRemainingAttackers() {
		return remainingAttackers;
	}

	public int getRemainingDefenders() {
		return remainingDefenders;
	}

	@Override
	public String toString() {
		// For example, with 3 of 10 attackers and none of 4 defenders left this gives
		// "TroopBattleResult [3/10 attackers, 0/4 defenders]".
		return "TroopBattleResult [" + remainingAttackers + "/" + qtyAttackers + " attackers, "
				+ remainingDefenders + "/" + qtyDefenders + " defenders]";
	}
}
