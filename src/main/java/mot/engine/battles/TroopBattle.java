package mot.engine.battles;

import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.players.Player;

/**
 * A fight between troops on the ground (an invasion of a planet) or on board (troops boarding a
 * craft). One roll decides it: each attacker counts as much as the attacker's advantage, scaled
 * by the roll between half and one and a half times, and each defender counts once. The stronger
 * side wins; its survivors are what its strength has left after paying for the loser's. For
 * example 25 attackers with advantage 2 and the middle roll against 5 defenders leave 23
 * attackers: (50 - 5) / 2 = 22.5, rounded up.
 */
public class TroopBattle {

	private Player attacker;
	private Player defender;
	private int qtyAttackers;
	private int qtyDefenders;
	private double attackerAdvantage;
	private int remainingAttackers;
	private int remainingDefenders;

	public TroopBattle(Player attacker, Player defender, int qtyAttackers, int qtyDefenders) {
		this.attacker = attacker;
		this.defender = defender;
		this.qtyAttackers = qtyAttackers;
		this.qtyDefenders = qtyDefenders;
		this.remainingAttackers = qtyAttackers;
		this.remainingDefenders = qtyDefenders;
	}

	public void execute() throws ApplicationError {
		// Both strengths are at least 1 unless a negative assault bonus lowers the attacker's.
		attackerAdvantage = getGroundStrength(attacker, true) / getGroundStrength(defender, false);
		// luck scales the attacker's value between 0.5 and 1.5.
		double luck = 0.5 + Utils.randomDouble(1.0);
		double attackerValue = attackerAdvantage * luck;
		double attackStrength = qtyAttackers * attackerValue;
		// The attackers must be strictly stronger; a tie goes to the defenders.
		if (attackStrength > qtyDefenders) {
			remainingAttackers = (int) Math.round((attackStrength - qtyDefenders) / attackerValue);
			// The survivors are kept within the number that attacked.
			if (remainingAttackers > qtyAttackers) remainingAttackers = qtyAttackers;
			remainingDefenders = 0;
		} else {
			remainingAttackers = 0;
			// Rounding can wipe out both sides. For example, 10 defenders against a strength of
			// 9.6 leave 0.4, which rounds to 0.
			remainingDefenders = (int) Math.round(qtyDefenders - attackStrength);
		}
		if (Logger.isDebug()) Logger.logDebug("TroopBattle.execute() " + qtyAttackers + " attackers (advantage " + attackerAdvantage + ", luck " + luck + ") against " + qtyDefenders + " defenders leaves " + remainingAttackers + "/" + remainingDefenders);
	}

	/**
	 * The damage of the player's best ground weapon, 1 without one; the attacker adds his assault
	 * bonus.
	 */
	private static double getGroundStrength(Player player, boolean attacking) throws ApplicationError {
		if (player == null) {
			return 1;
		}
		// A missing weapon, or one with no positive damage, leaves the strength at 1.
		double strength = 1;
		Weapons weapons = player.getWeapons();
		if (weapons != null) {
			Weapon best = weapons.getBestGroundWeaponDamage();
			if (best != null && best.getDamage() > 0) {
				strength = best.getDamage();
			}
		}
		if (attacking) {
			// For example, a bonus of 0.25 makes a damage of 8 into 10.
			strength *= 1 + player.getAssaultBonus();
		}
		return strength;
	}

	public double getAttackerAdvantage() {
		return attackerAdvantage;
	}

	public int getRemainingAttackers() {
		return remainingAttackers;
	}

	public int getRemainingDefenders() {
		return remainingDefenders;
	}
}
