/*
 * Records another player's biological or psi attack: relations drop by 10 while it lasts, and its
 * expiry is the engine date plus 100.
 */
package mot.engine.players.strategists;

import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * Another player used biological or psi weapons against the strategist's planets.
 */
public class StrategistEventUsedBiologicalWeapons extends StratagistEvent {

	private static final int EXPIRY_INTERVAL = 100;
	private static final int RELATION_EFFECT = -10;

	public StrategistEventUsedBiologicalWeapons() {}

	public StrategistEventUsedBiologicalWeapons(Player pPlayer) {
		super(pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
	}

	@Override
	protected int getBaseRelationEffect() {
		return RELATION_EFFECT;
	}

	@Override
	public String getDescription() {
		// Once expired, the manager no longer adds the effect, so the text drops the number.
		if (hasExpired()) {
			return "Use of biological weapons (effects expired)";
		}
		return "Use of biological weapons (" + RELATION_EFFECT + ")";
	}
}
