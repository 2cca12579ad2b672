/*
 * A mine that sits still in a battle and explodes either when a craft enters its perimeter alarm
 * or when enough hit damage builds up on it. The constructor creates a PerimeterAlarm centred on
 * the mine, and the alarm calls back through perimeterNotification. Both paths end in destroy.
 * destroy takes the mine and its alarm out of the battle and hands the explosion to
 * WeaponInstanceDetonator. Only the owning player can see the mine.
 */
package mot.engine.battles;

import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.battles.incumbants.IncumbentFactory;
import mot.engine.battles.incumbants.PerimeterAlarm;
import mot.engine.battles.incumbants.PerimeterNotification;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.event.MotLinkedEventFactory;
import mot.engine.players.Player;
import mot.engine.technology.WeaponInstanceDetonator;

public class BattleMine extends Automaton implements PerimeterNotification {
	
	/**
	 * Threshold on the running damage total; for example, hits of 4, 4 and 3 reach 11 on the third
	 * hit, and that hit triggers destroy.
	 */
	private static final int DAMAGE_TO_DESTROY = 10;
	
	private double damage;
	/**
	 * Created in the constructor; destroy removes it from the battle's incumbents, and setLocation
	 * moves its centre with the mine.
	 */
	private PerimeterAlarm alarm;
	private Player owner;
	private boolean destroyed = false;
	private static final Size SIZE = new Size(15,15);

	public BattleMine(Player owner, Battle battle, String name, Location loc, int radius) throws ApplicationError {
		super(battle, name, loc, null);
		this.owner = owner;
		// Registers this mine as the alarm's notification target, so a craft within radius of loc
		// reaches perimeterNotification.
		alarm = IncumbentFactory.createPerimeterAlarm(this, battle, loc, radius);
	}

	/**
	 * Adds each hit to a running total and compares it with the threshold; always returns null, so
	 * a hit on a mine yields no damage description, and the attacker is not passed to destroy.
	 */
	public WeaponDamage damage(double damage, Player attacker, CraftStateFactory stateFactory, LinkedEventFactoryBase det) throws ApplicationError {
		double damageToDestroy = getDamageToDestroy();
		this.damage += damage;
		if ( Logger.isDebug() ) Logger.logDebug("BattleMine.damage() " + getName() + " amount="+damage + " (total Damage "+this.damage+")" );
		if ( this.damage >= damageToDestroy ) {
			destroy(null, stateFactory, det);
		}
		return null;
	}

	private double getDamageToDestroy() {
		return DAMAGE_TO_DESTROY;
	}

	public void destroy(Player attacker, CraftStateFactory stateFactory, LinkedEventFactoryBase det) throws ApplicationError {
		if ( Logger.isDebug() ) Logger.logDebug("BattleMine.destroy() mine "+getName() );
		// The alarm is removed from the incumbents along with the mine, so it cannot report crafts
		// after the explosion.
		getBattle().remove(this);
		getBattle().getIncumbents().remove(alarm);
		WeaponInstanceDetonator.explode(this);
		destroyed = true;
	}

	public boolean isDestroyed() {
		return destroyed ;
	}

	public Player getOriginPlayer() throws ApplicationError {
		return owner;
	}

	public Player getOwner() throws ApplicationError {
		return owner;
	}

	public boolean isOwnedBy(Player p) throws ApplicationError {
		return owner == p;
	}

	public int getDirection() {
		return 0;
	}

	public Size getSize() throws ApplicationError {
		return SIZE;
	}

	protected String getElementName() {
		return "mine";
	}

	protected void advance(double a, MotLinkedEventFactory ef) throws ApplicationError {
	}

	public double getPercentMoveBeforeStrike() throws ApplicationError {
		return 1;
	}

	public double getMorale() {
		return 0;
	}

	public double getCondition() {
		return 1;
	}

	public void perimeterNotification(BattleCraft bc) throws ApplicationError {
		if ( Logger.isDebug() ) Logger.logDebug("BattleMine.perimeterNotification() craft "+bc.getName() + " activates " + getName());
		// Any craft the alarm reports sets the mine off at once; the craft itself is only logged,
		// and what the explosion hits is left to the detonator.
		destroy(null, getCraftState(), null);
	}

	public void strike(MotLinkedEventFactory ef) throws ApplicationError {
	}

	public PerimeterAlarm getAlarm() {
		return alarm;
	}

	public void setAlarm(PerimeterAlarm alarm) {
		this.alarm = alarm;
	}

	/**
	 * The alarm centre is updated alongside the superclass location, so the trigger area follows
	 * the mine.
	 */
	public void setLocation(Location loc) {
		alarm.setCenter(loc);
		super.setLocation(loc);
	}

	/**
	 * Hidden from every player except the owner, compared by reference.
	 */
	public boolean isVisible(Player p) throws ApplicationError {
		return p==getOwner();
	}

}
