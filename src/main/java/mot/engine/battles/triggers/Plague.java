package mot.engine.battles.triggers;

import mot.common.bean.Decorator;
import mot.common.bean.DecoratorPlague;
import mot.common.event.BattleObjectNotificationType;
import mot.common.lang.GameText;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.event.BattleObjectNotificationEF;
import mot.engine.players.Player;

/**
 * A plague aboard a battle object: each turn it kills as many of the crew as its strength (of a
 * planet, population as damage of that strength would), then may spread to the crafts close by.
 */
public class Plague extends Trigger {

	public static final String TYPE = "Plague";

	/** Text of the notification on a craft the plague has spread to. */
	public static final String PLAGUE_SPREAD = "Plague Spread";

	/** Crafts this close to a plagued object may catch the plague. */
	public static final int SPREAD_RADIUS = 150;

	/** The chance a craft close by catches the plague each turn. */
	public static final double SPREAD_CHANCE = 0.5;

	private int turns;
	private int strength;

	/**
	 * @param turns
	 *            how many turns it lasts, -1 for as long as the target does
	 */
	public Plague(Player owner, Battle battle, BattleObject target, int turns, int strength) {
		// Trigger counts its own copy down; this field keeps the full duration for the plagues it
		// spreads.
		super(owner, battle, target, turns);
		this.turns = turns;
		this.strength = strength;
	}

	public String getType() {
		return TYPE;
	}

	public int getRank() {
		// Rank 1 means a plague acts after damage bots and before sleep.
		return 1;
	}

	public Decorator getDecorator() {
		return DecoratorPlague.getInstance(strength);
	}

	protected String apply() throws ApplicationError {
		if (target instanceof BattleCraft) {
			BattleCraft craft = (BattleCraft) target;
			// It never kills more than the crew there is, so the crew does not go below zero.
			int killed = Math.min(strength, craft.getCrew());
			craft.setCrew(craft.getCrew() - killed);
			return L.KILLED + " " + killed;
		} else if (target instanceof BattlePlanet) {
			// A planet loses as much population as damage equal to the strength would kill.
			double killed = strength * BattlePlanet.POPULATION_DESTROYED_PER_DAMAGE;
			((BattlePlanet) target).killPopulation(killed, owner);
			return L.KILLED + " " + Formatter.fraction(killed) + " " + L.POPULATION;
		}
		// Other objects are untouched, but the plague still uses up its turns and may spread from
		// them.
		return GameText.noEffect;
	}

	/**
	 * The plague may spread to every craft close by that does not have it yet.
	 */
	protected void afterFiring() throws ApplicationError {
		BattleCraft[] crafts = battle.getCrafts();
		// A battle with no crafts spreads nothing.
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			BattleCraft craft = crafts[i];
			// A craft that already has an active plague is skipped. This includes a plague spread
			// earlier this turn, so two plagued neighbours cannot give one craft two plagues.
			if (craft == target || craft.isDestroyed() || battle.getTriggersNotNull().hasTrigger(craft, Plague.class)
					|| target.getDistanceTo(craft) > SPREAD_RADIUS) {
				continue;
			}
			// Each craft in range gets its own try, with a chance of one half each turn.
			if (Utils.random(SPREAD_CHANCE)) {
				if (Logger.isDebug()) Logger.logDebug("Plague.afterFiring() plague spreads from " + target.getName() + " to " + craft.getName());
				// The new plague lasts the full turns this one was made with, not what is left of
				// it. It acts from the next turn, since Triggers.fire fires only those it listed
				// before.
				battle.getTriggersNotNull().add(new Plague(owner, battle, craft, turns, strength));
				battle.multicast(new BattleObjectNotificationEF(craft, PLAGUE_SPREAD, BattleObjectNotificationType.plague, null, null));
			}
		}
	}
}
