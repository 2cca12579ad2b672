package mot.engine.battles.triggers;

import mot.common.bean.Decorator;
import mot.common.bean.DecoratorDamageBot;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.WeaponDamage;
import mot.engine.players.Player;

/**
 * Damage bots clinging to a battle object: each does its damage every turn for as long as the
 * object lasts. On a craft they eat the hull, past the shields.
 */
public class DamageBot extends Trigger {

	public static final String TYPE = "DamageBot";

	private int qty;
	private int damage;

	/**
	 * @param qty
	 *            how many bots
	 * @param damage
	 *            the damage each bot does a turn
	 */
	public DamageBot(Player owner, Battle battle, BattleObject target, int qty, int damage) {
		// With -1 turns the bots act every turn until the object is destroyed.
		super(owner, battle, target, -1);
		this.qty = qty;
		this.damage = damage;
	}

	public String getType() {
		return TYPE;
	}

	public int getRank() {
		// Rank 0 means damage bots act before plagues and sleep in the same turn.
		return 0;
	}

	public Decorator getDecorator() {
		return DecoratorDamageBot.getInstance(qty);
	}

	protected String apply() throws ApplicationError {
		// The damage is the bots times each one's damage: 3 bots doing 4 each take 12 a turn. A
		// craft takes it on the hull, anything else through its usual damage.
		WeaponDamage done = target instanceof BattleCraft
				? ((BattleCraft) target).damageHull(qty * damage, owner, target.getCraftState(), null)
				: target.damage(qty * damage, owner, target.getCraftState(), null);
		// When the damage call gives no result, the description is the raw amount.
		return done != null ? done.getDescription() : Formatter.fraction(qty * damage);
	}
}
