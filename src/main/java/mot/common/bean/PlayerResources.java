/*
 * Stores a player's bonus values and one ability flag as a Serializable value. Every setter
 * overwrites its field with no checks, so values start at zero or false until set and are never
 * accumulated here.
 */
package mot.common.bean;

import java.io.Serializable;

public class PlayerResources implements Serializable {

	/**
	 * The bonus fields are protected, so subclasses and this package can change them directly
	 * without going through the setters. The ability flag is private.
	 */
	protected int psiBonus;
	protected int cloakBonus;
	protected float speedBonus;
	protected float damageBonus;
	protected float maxDamageBonus;
	protected float shieldBonus;
	protected float researchBonus;
	private boolean infinateRangeAbility;

	public void setPsiBonus(int amount) {
		psiBonus = amount;
	}

	public int getPsiBonus() {
		return psiBonus;
	}

	public void setCloakBonus(int amount) {
		cloakBonus = amount;
	}

	public int getCloakBonus() {
		return cloakBonus;
	}

	public void setSpeedBonus(float amount) {
		speedBonus = amount;
	}

	public float getSpeedBonus() {
		return speedBonus;
	}

	public void setDamageBonus(float amount) {
		damageBonus = amount;
	}

	public float getDamageBonus() {
		return damageBonus;
	}

	public void setMaxDamageBonus(float amount) {
		maxDamageBonus = amount;
	}

	public float getMaxDamageBonus() {
		return maxDamageBonus;
	}

	public float getResearchBonus() {
		return researchBonus;
	}

	public void setResearchBonus(float amount) {
		researchBonus = amount;
	}

	public boolean isInfinateRangeAbility() {
		return infinateRangeAbility;
	}

	public void setInfinateRangeAbility(boolean canHaveSubspaceTransmitter) {
		this.infinateRangeAbility = canHaveSubspaceTransmitter;
	}

	public float getShieldBonus() {
		return shieldBonus;
	}

	public void setShieldBonus(float shieldBonusAmount) {
		this.shieldBonus = shieldBonusAmount;
	}

}
