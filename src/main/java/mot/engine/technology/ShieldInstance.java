package mot.engine.technology;

import java.io.Serializable;

import mot.common.technology.Shield;

/**
 * A shield fitted to a battle object, with the power it holds now (up to the shield's power).
 */
public class ShieldInstance implements Serializable {

	private Shield shield;
	private double power;

	/** A shield holding its full power */
	public ShieldInstance(Shield shield) {
		this.shield = shield;
		// The power is not bounded here. The drain and charge in WeaponInstance keep it between 0
		// and the shield's power.
		this.power = shield.getPower();
	}

	public Shield getShield() {
		return shield;
	}

	public double getPower() {
		return power;
	}

	public void setPower(double power) {
		this.power = power;
	}
}
