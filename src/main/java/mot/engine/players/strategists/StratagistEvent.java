/*
 * Shared state for a strategist's recorded events: a history date, an expiry day on the engine's
 * day count, and references to the player the event concerns and to an owner. Subclasses supply
 * the relation effect and the description. getRelationshipEffect applies that effect only to the
 * matching player, and hasExpired compares the expiry day with the engine date.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;
import mot.engine.relations.Relation;

/**
 * Base class for strategist events.
 */

abstract public class StratagistEvent extends XMLBean {
	
	/**
	 * An expiry day so large that hasExpired stays false while the engine date is below it.
	 */
	protected final static int NEVER_EXPIRE = 99999999;

	/**
	 * Taken from Relation.getNextDiplomaticHistoryEventDate at creation; a double, unlike the
	 * integer expiry day.
	 */
	private double date;
	private int expiryDate;
	private PlayerReference playerReference;		// The playerReference that the strategist has stored information about 
	private PlayerReference ownerReference;
	
	protected StratagistEvent() {}
	
	protected StratagistEvent(Player pPlayer, Player pOwner, int pExpiryDate) {
		if (pPlayer != null) {
			this.ownerReference = new PlayerReference( pPlayer);
		}
		if (pOwner != null) {
			this.playerReference = new PlayerReference( pOwner);
		}
		this.date = Relation.getNextDiplomaticHistoryEventDate();
		this.expiryDate = pExpiryDate;
	}
	
	/**
	 * Form used by most subclasses: the given player becomes the player reference, and the owner
	 * reference stays null.
	 */
	protected StratagistEvent(Player pOwner, int pExpiryDate) {
		if (pOwner != null) {
			this.playerReference = new PlayerReference( pOwner);
		}
		this.date = Relation.getNextDiplomaticHistoryEventDate();
		this.expiryDate = pExpiryDate;
	}
	
	public boolean hasExpired()
	{
		// An event counts as expired on its expiry day itself. Expiry 105 with engine date 105 is
		// already expired.
		boolean result = expiryDate <= MotEngine.instance.getDate();
		return result;
	}
	
	/**
	 * Returns the character relationship change due to this event if it applied to the specified player.
	 */
	public int getRelationshipEffect( Player pPlayer) throws ApplicationError {
		// Matches by object identity on the resolved player, so only that exact Player instance
		// gets the effect. Any other player, or an unset reference, gets 0.
		if ((playerReference != null) && (playerReference.getPlayer() == pPlayer)) {
			return getBaseRelationEffect();
		}
		return 0;
	}
	
	/**
	 * Default of 0; subclasses return their own value, which getRelationshipEffect passes through
	 * unchanged.
	 */
	protected int getBaseRelationEffect() throws ApplicationError {
		return 0;
	}
	
	public void setExpiryDate( int pExpiryDate) {
		expiryDate = pExpiryDate;
	}
	
	public int getExpiryDate() {
		return expiryDate;
	}
	
	
	@Override
	protected void writeXml( XMLWriter xmlWriter) throws ApplicationError {
		// The owner reference uses its own element name so that it is kept apart from the player
		// reference.
		xmlWriter.addElement( "date", date);
		xmlWriter.addElement( "expiry-date", expiryDate);
		if (playerReference != null) {
			playerReference.toXML( xmlWriter);
		}
		if (ownerReference != null) {
			ownerReference.toXML( xmlWriter, "owner-reference");
		}
	}
	
	public void setPlayerReference( PlayerReference pPlayerReference) {
		playerReference = pPlayerReference;
	}
	
	public PlayerReference getPlayerReference() {
		return playerReference;
	}

	public Player getPlayer() throws ApplicationError {
		Player result;
		if (playerReference != null) {
			result = playerReference.getPlayer();
		}
		else {
			result = null;
		}
		return result;
	}
	
	/**
	 * Returns the reference's stored name without resolving a Player, or null when no reference is
	 * set.
	 */
	public String getPlayerName() {
		String result;
		if (playerReference != null) {
			result = playerReference.getName();
		}
		else {
			result = null;
		}
		return result;
	}
	
	
	public void setOwnerReference( PlayerReference pOwnerReference) {
		ownerReference = pOwnerReference;
	}
	
	public PlayerReference getOwnerReference() {
		return ownerReference;
	}

	public Player getOwner() throws ApplicationError {
		Player result;
		if (ownerReference != null) {
			result = ownerReference.getPlayer();
		}
		else {
			result = null;
		}
		return result;
	}
	
	public String getOwnerName() {
		String result;
		if (ownerReference != null) {
			result = ownerReference.getName();
		}
		else {
			result = null;
		}
		return result;
	}
	
	/**
	 * Null by default; each subclass builds its own text.
	 */
	public String getDescription() throws ApplicationError {
		return null;
	}
	
	@Override
	protected String getElementName() {
		return "stratagist-event";
	}

	public double getDate() {
		return date;
	}

	public void setDate(double date) {
		this.date = date;
	}
	
}
