package mot.engine.spies;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.planets.Planets;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

/**
 * Spies may play one of three different roles.
 * Defend -- spies kept at home against spies performing espionage or sabotage
 * Espionage -- spies on another player performing espionage
 * Sabotage -- spies on another player performing sabotage
 */
public abstract class SpyRole extends XMLBean {

	private Player owner;
	private Player target;
	private int qtySpies;


	/**
	 * Base number N for a "1 in N" chance. It is divided by the spy count plus the advantage, so
	 * more spies give a smaller N and better odds.
	 */
	private final static int CHANCE_OF_SUCCESS_ESPIONAGE = 333;
	private final static int CHANCE_OF_SUCCESS_SABOTAGE = 333;

	public SpyRole() {
		// empty constructor for XMLBean
	}

	/**
	 * Spy role
	 */
	public SpyRole(Player _owner, Player _target, int _qtySpies) {

		owner = _owner;
		target = _target;
		qtySpies = _qtySpies;

		if (Logger.isDebug()) {
			Logger.logDebug("SpyRole.init() Player " + _owner.getName() + " Target " + _target.getName() + " qtySpies=" + _qtySpies + " task=" + this.getTaskDescription());
		}
	}

	public Player getOwner() {
		return owner;
	}

	public void setOwner(Player owner) {
		this.owner = owner;
	}

	public void setOwner(PlayerReference _playerReference) throws ApplicationError {
		this.owner = _playerReference.getPlayer();
	}

	public Player getTarget() {
		return target;
	}

	public void setTarget(Player target) {
		this.target = target;
	}

	public void setTarget(PlayerReference _playerReference) throws ApplicationError {
		this.target = _playerReference.getPlayer();
	}

	/**
	 * Return quantity of spies in this role...
	 */
	public int getQtySpies() {
		return qtySpies;
	}

	/**
	 * Set quantity of spies in this role...
	 */
	public void setQtySpies(int _qty) {
		qtySpies = _qty;
	}

	/**
	 * Add "_qty" spies to this role
	 */
	public int addQtySpies(int _qty) {
		qtySpies += _qty;
		// A negative result is clamped to zero and the shortfall is returned. Example: 3 spies
		// with -5 added leaves 0 and returns -2.
		if (qtySpies < 0) {
			int remainder = qtySpies;
			qtySpies = 0;
			return remainder;
		}
		return 0;
	}

	/**
	 * Is this the same spy role?
	 */
	public boolean equals(SpyRole _role){

		if(_role == null){
			return false;
		}

		if(owner != _role.getOwner()){
			return false;
		}

		if(target != _role.getTarget()){
			return false;
		}


		if(this.getClass() != _role.getClass()){
			return false;
		}

		return true;
	}

	/**
	 * Return description of what spies are doing.
	 */
	public abstract String getTaskDescription();

	/**
	 * End Turn request -- let spies commit espionage or sabotage.
	 */
	public void endTurn() throws ApplicationError {

		Planets planets = MotEngine.instance.getPlanets();

		double planetEspionageEffectOnTarget = 0.0;

		// With no planets available the planetary effect stays 0 and never changes the roll.
		if(planets != null){
			// Total espionage effect of the target's planets
			planetEspionageEffectOnTarget = planets.getTotalEspionageEffect(target);
		}

		if (this instanceof SpyRoleEspionage) {
			final SpyRoleEspionage espionageGroup = (SpyRoleEspionage) this;

			int chanceOfSuccess = this.getChanceEspionageSuccess();

			// Zero means no attempt this turn: no spies, no target, or a defending role.
			if (chanceOfSuccess == 0) {
				return;
			}

			// Success is a roll of 0. A failed roll gets another chance through the target's
			// planetary espionage effect, and value 1 marks the final failure.
			int value = Utils.random(chanceOfSuccess);
        	
        	if(value != 0 && planetEspionageEffectOnTarget > 0){
				if(Utils.random(planetEspionageEffectOnTarget)){
					value = 0;
				}else{
					value = 1;
				}
			}
			
			if (value == 0) {
				final Technology technology = espionageGroup.getTechnology();
				// The chosen technology is cleared before stealing so the next attempt is not
				// aimed at it. The technology may be null, meaning no particular one.
				espionageGroup.setTechnology((Technology) null);
				target.steelTechnology(owner, technology);
			}
		}
		else if (this instanceof SpyRoleSabotage) {
			int chanceOfSuccess = this.getChanceSabotageSuccess();

			if (chanceOfSuccess == 0) {
				return;
			}
	
			int value = Utils.random(chanceOfSuccess);
	
        	if(value != 0 && planetEspionageEffectOnTarget > 0){
				if(Utils.random(planetEspionageEffectOnTarget)){
					value = 0;
				}else{
					value = 1;
				}
			}
			
			// We target any planet, the owner need not have spies on the planet.
			if (value == 0) {
				Planet[] planets2 = target.getPlanets();
				if (planets2 != null && planets2.length > 0) {
					((Planet) Utils.random(planets2)).sabotage(owner);
				}
			}
		}

	}

	public int getChanceEspionageSuccess() throws ApplicationError{
		if (qtySpies <= 0) {
			// No spies left in this role.
			return 0;
		}

		if(target == null){
			// No target: clear this role.
			qtySpies = 0;
			return 0;
		}

		if(this instanceof SpyRoleDefend){

			// Never attempt espionage at home
			return 0;
		}

		Spies spies = MotEngine.instance.getSpies();
		SpyRole defendingSpies = spies.getDefendingSpies(target);


		// spyAdvantage is the difference between the two sides SPY TECHS.
		int spyRatingDefense = 0;
		// The owner's rating is stored in spyRatingDefense and the target's in spyRatingOffense,
		// so spyAdvantage is the owner's lead over the target.
		if(owner.getBiotechnologies() != null){
			spyRatingDefense += owner.getBiotechnologies().getSpyRating();
		}
		int spyRatingOffense = 0;
		if(target.getBiotechnologies() != null) {
			spyRatingOffense += target.getBiotechnologies().getSpyRating();
		}

		// Spy bonuses increase the spy ratings
		spyRatingDefense = (int) (spyRatingDefense * (1.0 + owner.getSpyBonus()));
		spyRatingOffense = (int) (spyRatingOffense * (1.0 + target.getSpyBonus()));


		int qtyDefense = defendingSpies == null ? 0 : defendingSpies.getQtySpies();

		// qtyAdvantage is our spies as the attacker against their spies as the defender
		int spyAdvantage = spyRatingDefense - spyRatingOffense;
		// Example: 10 spies against 4 defenders with equal ratings gives 333 / (10 + 6) = 20, a 1
		// in 20 chance.
		int qtyAdvantage = this.qtySpies - qtyDefense;

		if(this instanceof SpyRoleEspionage){
			final SpyRoleEspionage espionageGroup = (SpyRoleEspionage) this;

			// Result is N in a "1 in N" chance of success
			int chanceOfSuccess = Comp.max(CHANCE_OF_SUCCESS_ESPIONAGE / (this.qtySpies + Comp.max(spyAdvantage + qtyAdvantage, 1) ), 1);

			if(espionageGroup.getTechnology() != null){
				// Stealing a chosen technology is four times harder
				chanceOfSuccess *= 4;
			}

			if(Logger.isDebug()) {
				Logger.logDebug("SpyRoleEspionage.endTurn() Player " + owner.getName() + " on " + target.getName() + " has spyAdv=" + spyAdvantage + " qtyAdv=" + qtyAdvantage + " [chance is 1 in " +  chanceOfSuccess + "]");
			}

			return chanceOfSuccess;
		}

		return 0;
	}

	public int getChanceSabotageSuccess() throws ApplicationError{


		if (qtySpies <= 0) {
			// No spies left in this role.
			return 0;
		}


		if(target == null){
			// No target: clear this role.
			qtySpies = 0;
			return 0;
		}

		if(this instanceof SpyRoleDefend){

			// Never attempt sabotage at home
			return 0;
		}


		Spies spies = MotEngine.instance.getSpies();
		SpyRole defendingSpies = spies.getDefendingSpies(target);


		// spyAdvantage is the difference between the two sides SPY TECHS.
		int spyRatingDefense = 0;
		if(owner.getBiotechnologies() != null){
			spyRatingDefense += owner.getBiotechnologies().getSpyRating();
		}
		int spyRatingOffense = 0;
		if(target.getBiotechnologies() != null) {
			spyRatingOffense += target.getBiotechnologies().getSpyRating();
		}

		// Spy bonuses increase the spy ratings
		spyRatingDefense = (int) (spyRatingDefense * (1.0 + owner.getSpyBonus()));
		spyRatingOffense = (int) (spyRatingOffense * (1.0 + target.getSpyBonus()));


		int qtyDefense = defendingSpies == null ? 0 : defendingSpies.getQtySpies();

		// qtyAdvantage is our spies as the attacker against their spies as the defender
		int spyAdvantage = spyRatingDefense - spyRatingOffense;
    	int qtyAdvantage = this.qtySpies - qtyDefense;




		if(this instanceof SpyRoleSabotage){

			// Result is N in a "1 in N" chance of success
			int chanceOfSuccess = Comp.max(CHANCE_OF_SUCCESS_SABOTAGE / (this.qtySpies + Comp.max(spyAdvantage + qtyAdvantage, 1) ), 1);

			if(Logger.isDebug()) {
    			Logger.logDebug("SpyRoleSabotage.endTurn() Player " + owner.getName() + " on " + target.getName() + " has spyAdv=" + spyAdvantage + " qtyAdv=" + qtyAdvantage + " [chance is 1 in " +  chanceOfSuccess + "]");
    		}

			return chanceOfSuccess;
		}

		return 0;

	}


	/**
	 * Write XML...
	 */
	@Override
	protected void writeXml(XMLWriter _writer) throws ApplicationError {
		// Players are written as references, and setOwner(PlayerReference) and
		// setTarget(PlayerReference) resolve them again on load.
		new PlayerReference(owner).toXML(_writer, "owner");
		new PlayerReference(target).toXML(_writer, "target");
		_writer.addElement("qty-spies", qtySpies);
	}
}
