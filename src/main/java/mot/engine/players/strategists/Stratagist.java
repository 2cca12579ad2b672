/*
 * Base for computer-player strategists. It holds an optional event manager that records events
 * about other players, decides when priorities are recalculated, and declares the rating and
 * notification hooks each concrete strategist implements. The engine drives it through endTurn,
 * which may call calculatePriorities before takeTurn. notifyOfMoralChoice adds events to the
 * manager, and getStrategistEvents reads them back.
 */
package mot.engine.players.strategists;

import mot.common.bean.DiplomaticProposal;
import mot.common.morals.MoralChoice;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.StrategistEventVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.common.OwnedObject;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

/**
 * The base class for all AI strategists. The strategist is used by the computer
 * player for recording diplomatic history and other events, determining new priorities for
 * the computer player and responding to diplomatic requests and other events that impact on
 * its relationships with other players.
 */

public abstract class Stratagist extends OwnedObject {

	/**
	 * Null until first needed, so getEventManager can return null; getEventManagerNotNull creates
	 * the manager on demand.
	 */
	private StrategistEventManager eventManager;
	/**
	 * The gap in days must exceed this value, not merely reach it, before endTurn recalculates.
	 */
	private static final int CALCULATE_PRIORITIES_INTERVAL = 10;
	/**
	 * Engine date of the last priority calculation; the owner constructor sets it to 0.
	 */
	protected int dateOfLastCalculation;
	
	
	
	public StrategistEventManager getEventManager() {
		return eventManager;
	}
	
	/**
	 * Creates the manager lazily and keeps it in the field, so later calls share it and writeXml
	 * saves it.
	 */
	public StrategistEventManager getEventManagerNotNull() {
		if (eventManager == null) {
			eventManager = new StrategistEventManager();
		}
		return eventManager;
	}
	
	public void setEventManager( StrategistEventManager eventManager) {
		this.eventManager = eventManager;
	}
	
	protected StratagistPlayerRating createPlayerRating(Player player, int rating) {
		return new StratagistPlayerRating(player,rating);
	}
	
	public int getDateOfLastCalculation() {
		return dateOfLastCalculation;
	}
	public void setDateOfLastCalculation(int dateOfLastCalculation) {
		this.dateOfLastCalculation = dateOfLastCalculation;
	}
	
	
	public Stratagist() {
	}
	
	public Stratagist( ComputerPlayer owner) throws ApplicationError {
		super(owner);
		dateOfLastCalculation = 0;
	}
	
	public abstract void flushCache();
		
	/**
	 * Called when the empire turn ends. Priorities are recalculated if more than
	 * CALCULATE_PRIORITIES_INTERVAL days have passed since the last calculation
	 * (except early in the game on levels below 1.0), then the turn is taken.
	 */
	public void endTurn() throws ApplicationError, ValidationError {
		MotEngine engine = MotEngine.getInstance();
		int date = engine.getDate();
		// Example: last calculation on 3010 and date 3020 give a gap of 10, which is not above the
		// interval, so only the turn is taken.
		if (date - this.dateOfLastCalculation <= CALCULATE_PRIORITIES_INTERVAL) {
			takeTurn();
		}
		else {
			
			// Skipped while the level is below 1.0 and the date is before 3008. The stored date
			// then stays unchanged, so later turns keep reaching this branch. Example: level 1.0,
			// last calculation 3010, date 3021 gives a gap of 11, so priorities are recalculated.
			if (!((MotEngine.instance.getLevel() < 1.0) && (date < 3008)))
			{
				// Set before the call, so even if calculatePriorities throws, the next attempt
				// waits another full interval.
				dateOfLastCalculation = date;
				calculatePriorities();
			}
			takeTurn();
		}
	}
	
	protected abstract void takeTurn() throws ApplicationError, ValidationError;
	
	public abstract void calculatePriorities() throws ApplicationError, ValidationError;
	
	
	public abstract StrategistResponse diplomaticRequest( Player from, DiplomaticProposal proposal) throws ApplicationError; 
	
	public abstract void notifyDiplomaticResponse( Player fromPlayer, DiplomaticProposal proposal, boolean accepted) throws ApplicationError ;
	
	public abstract void notificationOfWar( Player warDeclarator, Player warDeclaratee) throws ApplicationError ;
	
	public abstract void notifySpying( Player victim, Technology tech) throws ApplicationError;
	
	public abstract void notifySabotage( Player victim) throws ApplicationError;

	public abstract void notiftBattleEnd( Battle battle) throws ApplicationError;
	
	public void notifyOfMoralChoice( Player player, MoralChoice choice) throws ApplicationError {
		// Choices without a relations bonus leave the event history untouched.
		if (choice.getRelationsBonus() != null) {
			StrategistEventMoralDecision moralDecision = new StrategistEventMoralDecision( player, choice);
			getEventManagerNotNull().add( moralDecision);
		}
	}

	public abstract void notifyColonyLost( Planet planet, Player invader, boolean genocide) throws ApplicationError;
	
	public abstract StratagistPlayerRating getMostHatedPlayer() throws ApplicationError;
	
	public abstract StratagistPlayerRating getMostLovedPlayer() throws ApplicationError;
	
	public abstract int getRating( Player player, boolean lock) throws ApplicationError;
	
	public StrategistEventVO[] getStrategistEvents( Player from) throws ApplicationError{	
		Player player = getOwner();
		// Uses the lazily created manager, so the lookup works even before any event has been
		// recorded.
		return getEventManagerNotNull().getStrategistEvents( player, from, true);
	}
	
	@Override
	protected void writeXml( XMLWriter xmlWriter) throws ApplicationError {
		// The event manager is written under event-manager only if one was ever created.
		super.writeXml( xmlWriter);
		if (eventManager != null) {
			eventManager.toXML( xmlWriter, "event-manager");
		}
	}
	
	public abstract void notifyBreakNonAggression( Player breaker);

	public abstract void notifyBreakAlliance( Player breaker);

	public abstract void notifyUseOfBiologicalWeapons( Player attacker) throws ApplicationError;

	public abstract void notifyRelationsEstablished( Player other, boolean promptDiplomacy) throws ApplicationError;

	public abstract void notifyEmpireEstablished() throws ApplicationError;

	public abstract void notifyOfGenocide( Planet planet, Player invader, Player victim) throws ApplicationError;

	public abstract void notifyOfInvasion( Planet planet, Player invader, Player victim) throws ApplicationError;
}
