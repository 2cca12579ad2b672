package mot.engine.relations;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.DiplomaticHistory;
import mot.common.bean.DiplomaticProposal;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.event.MessageEF;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;
import mot.engine.players.UserPlayer;

/**
 * Models the relationship between two players.
 * Contains the current relation value, any active
 * treaties and other information.
 */
public class Relation extends XMLBean {

	/**
	 * A reference to the first player.
	 */
	private PlayerReference player1;
	
	/**
	 * A reference to the second player.
	 */
	private PlayerReference player2;
	
	/**
	 * Value of the relationship between the two players.
	 */
	private int value;
	
	/**
	 * Effect of commercial treaties in the relationship
	 * value.
	 */
	private int tradeEffect;
	/**
	 * Effect of research treaties in the relationship
	 * value.
	 */
	private int researchEffect;
	
	/**
	 * Cached array of the treaties between the two players.
	 */
	private transient Treaty[] treatiesArray = null;
	
	/**
	 * Stores the treaties between the two players.
	 */
	private ArrayList treaties = new ArrayList(); 
	
	/**
	 * Tri-state cache: null means not yet computed, so the first update only fills it and sends no
	 * notice.
	 */
	private Boolean hasDiplimaticRelations;
	
	/**
	 * History of diplomatic relations
	 */
	private DiplomaticHistory diplomaticHistory;
	
	/**
	 * Constructs a new relation.
	 */
	public Relation() {
	}
	
	/**
	 * Constructs a new relation.
	 * 
	 * @param p1 The first player.
	 * @param p2 The second player.
	 * @param value Value of the relation.
	 */
	public Relation( Player p1, Player p2, int value ) {
		this.player1 = new PlayerReference( p1 );
		this.player2 = new PlayerReference( p2 );
		this.value = value;
	}
	
	/**
	 * Constructs a new relation.
	 * 
	 * @param p1 The first player.
	 * @param p2 The second player.
	 * @param value Value of the relation.
	 */
	public Relation( String p1, String p2, int value ) {
		this.player1 = new PlayerReference( p1 );
		this.player2 = new PlayerReference( p2 );
		this.value = value;
	}
	
	/**
	 * Copy constructor. 
	 */
	public Relation(Relation relation)
	{
		// New references are built from names, so the copy shares no PlayerReference with the
		// source.
		player1 = new PlayerReference(relation.getPlayerReference1().getName());
		player2 = new PlayerReference(relation.getPlayerReference2().getName());
		
		value = relation.getValue();
		tradeEffect = relation.getTradeEffect();
		researchEffect = relation.getResearchEffect();
		
		ArrayList trs = relation.getTreaties();
		if (trs != null) {
			Iterator itr = trs.iterator();
			while (itr.hasNext()) {
				Treaty treaty = (Treaty) itr.next();
				// storeTreaty is used rather than addTreaty so copying writes no debug log; the
				// Treaty objects themselves are shared with the source.
				storeTreaty(treaty);
			}
		}
		
		// Assumes the source has a history; the copy does not guard against a null one here.
		diplomaticHistory = new DiplomaticHistory(relation.getDiplomaticHistory());
	}

	/**
	 * Return the value of player1.
	 * @return PlayerReference The player1.
	 */
	public PlayerReference getPlayerReference1() {
		return player1;
	}
	
	/**
	 * Return the value of player2.
	 * @return PlayerReference The player2.
	 */
	public PlayerReference getPlayerReference2() {
		return player2;
	}
	
	/**
	 * Return the value of player1.
	 * @return Player The player1.
	 */
	public Player getPlayer1() throws ApplicationError {
		return player1.getPlayer();
	}

	/**
	 * Return the value of player2.
	 * @return Player The player2.
	 */
	public Player getPlayer2() throws ApplicationError {
		return player2.getPlayer();
	}
	
	/**
	 * Return the value of player1.
	 * @return String The player name. 
	 */
	public String getPlayerName1() {
		if (player1 == null) {
			return null;
		} else {
			return player1.getName();
		}
	}

	/**
	 * Return the value of player2.
	 * @return String The player name.
	 */
	public String getPlayerName2() {
		if (player2 == null) {
			return null;
		} else {
			return player2.getName();
		}
	}

	/**
	 * Return the value of value.
	 * @return int The value.
	 */
	public int getValue() {
		return value;
	}
	
	/**
	 * Combined value used for the relationship: base value 30 with trade effect 5 and research
	 * effect 10 gives 45.
	 */
	public int getRelationshipValue() {
		return value + tradeEffect + researchEffect;
	}
	
	/**
	 * Return the value of treaties.
	 * @return Treaties.
	 */
	public ArrayList getTreaties() {
		return treaties;
	}
	
	/**
	 * Set the value of player1.
	 * @param v  Value to assign to player1.
	 */
	public void setPlayer1(Player v) {this.player1 = new PlayerReference( v );}
	
	/**
	 * Set the value of player2.
	 * @param v  Value to assign to player2.
	 */
	public void setPlayer2(Player v) {this.player2 = new PlayerReference( v );}
	
	/**
	 * Set the value of value.
	 * @param v  Value to assign to value.
	 */
	public void setValue(int v) {this.value = v;}

	/**
	 * Set the value of treaties.
	 * @param v  Value to assign to treaties.
	 */
	public void setTreaties(ArrayList v) 
	{
		// Dropping the cached array keeps getTreatiesAsArray from serving entries of the old list.
		this.treaties = v;
		this.treatiesArray = null;
	}
	
	/**
	 * Method setPlayer1.
	 * @param string
	 */
	public void setPlayer1(PlayerReference string) {
		player1 = string;
	}

	/**
	 * Method setPlayer2.
	 * @param string
	 */
	public void setPlayer2(PlayerReference string) {
		player2 = string;
	}
	
	/**
	 * @param p
	 * @return boolean
	 */
	public boolean contains(Player p)  throws ApplicationError{
		// Compares identity of the resolved Player objects, not names.
		return player1.getPlayer() == p || player2.getPlayer() == p;
	}

	
	
	/**
	 * Indicates if the two players have diplomatic relations; the result is cached.
	 */
	public boolean hasDiplomaticRelations() throws ApplicationError {
		// Computed once on first call; later changes in the players only show after
		// updateHasDiplomaticRelations().
		if (hasDiplimaticRelations == null){
			hasDiplimaticRelations = getPlayer1()._hasDiplomaticRelationsWith(getPlayer2())?
									Boolean.TRUE :
									Boolean.FALSE;
		}
		return hasDiplimaticRelations;
	}
	
	/**
	 * Refreshes the cached diplomatic relations state and notifies
	 * non-computer players when it changes.
	 */
	public void updateHasDiplomaticRelations() throws ApplicationError {
		boolean hasDr = getPlayer1()._hasDiplomaticRelationsWith(getPlayer2());
		// First resolution only stores the state; no message is sent because there is no earlier
		// state to differ from.
		if (hasDiplimaticRelations == null){
			hasDiplimaticRelations = hasDr ?
									Boolean.TRUE :
									Boolean.FALSE;
		} else if (hasDiplimaticRelations.booleanValue() != hasDr) {
			// diplimatic relations is now different
			if (!getPlayer1().isComputerPlayer()) {
				// Each human side gets the other side's statement, so a change between two humans
				// sends two messages.
				notifyDiplomaticChange(hasDr, getPlayer2(), getPlayer1());
			}
			if (!getPlayer2().isComputerPlayer()) {
				notifyDiplomaticChange(hasDr, getPlayer1(), getPlayer2());
			}

			// The cache is updated only after both notices are sent, so a failure while notifying
			// leaves the old state to be retried.
			hasDiplimaticRelations = hasDr ?
										Boolean.TRUE :
										Boolean.FALSE;
		}
	}
	
	/**
	 * Sends the diplomatic statement of changePlayer to toPlayer.
	 */
	private void notifyDiplomaticChange(boolean hasDr, Player changePlayer, Player toPlayer) throws ApplicationError {
		String s = changePlayer.
					getPlayerCharacter().
					getDiplomaticStatement(hasDr ? 
											"FORM_DIPLOMATIC_RELATIONS" :
											"LOSE_DIPLOMATIC_RELATIONS");
		MessageEF msg = new MessageEF( "[ "+ changePlayer.getName() + " ] " + s);
		MotEngine.instance.broadcast( msg,  toPlayer);
		// Only a computer player telling a human informs its strategist, so computer-to-computer
		// changes skip it.
		if (changePlayer instanceof ComputerPlayer && toPlayer instanceof UserPlayer) {
			((ComputerPlayer) changePlayer).getStratagist().notifyRelationsEstablished(toPlayer, hasDr);
		}
	}
	

	/**
	 * Returns an array with the existing treaties.
	 * 
	 * @return Array of the existing treaties.
	 */
	public Treaty[] getTreatiesAsArray()
	{
		// Returns null rather than an empty array when there are no treaties; callers must check
		// for null.
		if(treaties == null || treaties.size() == 0)
			return null;
		
		// Rebuilt on every call, so the cached field only ever holds the latest copy.
		this.treatiesArray = new Treaty[ treaties.size() ];
		
		for( int iTreaty = 0; iTreaty < treaties.size(); iTreaty++ )
		{
			this.treatiesArray[ iTreaty ] = (Treaty) treaties.get( iTreaty );
		}
		
		return this.treatiesArray;
	}

	/**
	 * Returns a specific treaty (of the class provided)
	 * @return specific treaty (of the class provided)
	 */
	public Treaty getTreaty(Class treatyClass)
	{
		if(treaties == null || treaties.size() == 0)
			return null ;
		
		for( int iTreaty = 0; iTreaty < treaties.size(); iTreaty++ )
		{
			Treaty treaty =(Treaty) treaties.get( iTreaty ) ;
			// Exact class match: a subclass of treatyClass is not found.
			if (treaty.getClass() == treatyClass) {
				return treaty ;
			}
		}
		
		return null ;
	}

	/**
	 * @param treaty a treaty to add to this Relation
	 */
	public void setTreaty(Treaty treaty)
		throws NumberFormatException {		
		addTreaty(treaty);
	}

	/**
	 * @param allianceTreaty a treaty to add to this Relation
	 */
	public void setAllianceTreaty(AllianceTreaty allianceTreaty)
		throws NumberFormatException {
		addTreaty(allianceTreaty);
	}


	/**
	 * @param nonAgressionTreaty a treaty to add to this Relation
	 */
	public void setNonAgressionTreaty(
		NonAgressionTreaty nonAgressionTreaty)
		throws NumberFormatException {
		addTreaty(nonAgressionTreaty);
	}

	/**
	 * @param peaceTreaty a treaty to add to this Relation
	 */
	public void setPeaceTreaty(PeaceTreaty peaceTreaty)
		throws NumberFormatException {
		addTreaty(peaceTreaty);
	}
	
	/**
	 * Ignores the given treaty.
	 */
	public void setTradeTreaty(TradeAgreementTreaty tradeTreaty) {
	}
	
	/**
	 * Ignores the given treaty.
	 */
	public void setResearchTreaty(ResearchAgreementTreaty researchTreaty) {
	}
	
	
	/**
	 * @param tradeTreaty a treaty to add to this Relation
	 */
	public void setTradeAgreementTreaty(TradeAgreementTreaty tradeTreaty)
		throws NumberFormatException {
		addTreaty(tradeTreaty);
	}
	
	
	/**
	 * @param researchTreaty a treaty to add to this Relation
	 */
	public void setResearchAgreementTreaty(ResearchAgreementTreaty researchTreaty)
		throws NumberFormatException {
		addTreaty(researchTreaty);
	}
	
	

	/**
	 * @param warTreaty a treaty to add to this Relation
	 */
	public void setWarTreaty(WarTreaty warTreaty)
		throws NumberFormatException {
		addTreaty(warTreaty);
	}
	
	
	/**
	 * @param newTreaty a treaty to add to this Relation
	 */
	public void addTreaty(Treaty newTreaty) {
		
		if (Logger.isDebug()) {
			Logger.logDebug("Relation.addTreaty() "+
								"Create treaty "+newTreaty.getClass().getName()+" "+
								"between "+player1.getName()+" and "+player2.getName());
		}
		
		storeTreaty(newTreaty);
	}
	

	/**
	 * Internal treaty storage
	 */
	private void storeTreaty(Treaty newTreaty) {
		// No duplicate check: adding a second treaty of the same class keeps both, and lookups
		// return the first.
		treaties.add( newTreaty );
		treatiesArray = null;
	}
	
	
	/**
	 * @param treatyClass the class of the treaty to be removed
	 */
	public void removeTreaty(Class treatyClass) {
		if (treaties == null) {
			return;
		}
		Iterator itr = treaties.iterator();
		while (itr.hasNext()) {
			Treaty t = (Treaty) itr.next();
			if ( 
					t.getClass() == treatyClass
				) {
				if (Logger.isDebug()) {
					Logger.logDebug("Relation.removeTreaty() "+
										"Remove treaty "+treatyClass.getName()+" "+
										"between "+player1.getName()+" and "+player2.getName());
				}
				// Removes every treaty of that exact class, not just the first.
				itr.remove();
			}
		}
		treatiesArray = null;
	}
	
	
	/**
	 * Adds an event to the DiplomaticHistory.
	 */
	public void addDiplomaticHistoryEvent(double date, DiplomaticProposal event, String chosenAnswerStatementCode) {
		if (diplomaticHistory == null) {
			diplomaticHistory = new DiplomaticHistory();
		}
		
		diplomaticHistory.addDiplomaticHistoryEvent(date, event, chosenAnswerStatementCode);
	}

	/**
	 * Next date to hand out for DiplomaticHistory events
	 */
	private static double nextDate = -1;
	
	/**
	 * Returns an increasing date within the current turn for use by DiplomaticHistory
	 */
	public static double getNextDiplomaticHistoryEventDate() {
		double currentDate = MotEngine.instance.getDate();
		// Restarts when the stored date left the window (currentDate, currentDate+1). Equal to
		// currentDate also restarts, so the first call in turn 12 returns 12.0 and later ones
		// 12.01, 12.02.
		if (Relation.nextDate <= currentDate ||
			Relation.nextDate >= (currentDate + 1)
			) {
			// stored date is outside the current turn - restart at the current date
			Relation.nextDate = currentDate;
		}

		double returnDate = Relation.nextDate;
		// ensure next date will be in correct sequence
		Relation.nextDate += 0.01;
		
		return returnDate;
	}
	
	/**
	 * Adds an event to the DiplomaticHistory.
	 */
	public void addDiplomaticHistoryEvent(String event) {
		if (diplomaticHistory == null) {
			diplomaticHistory = new DiplomaticHistory();
		}
		
		double currentDate = getNextDiplomaticHistoryEventDate();
		diplomaticHistory.addDiplomaticHistoryEvent(currentDate, event);
	}
	
	/**
	 * Adds a proposal made by the given player to the DiplomaticHistory.
	 */
	public void addDiplomaticHistoryEvent(DiplomaticProposal event, Player proposer) {
		// Null event or proposer is silently ignored and records nothing.
		if (event == null || proposer == null) {
			return;
		}

		if (diplomaticHistory == null) {
			diplomaticHistory = new DiplomaticHistory();
		}
		double currentDate = getNextDiplomaticHistoryEventDate();
		diplomaticHistory.addDiplomaticHistoryEvent(currentDate, event, proposer.getName());
	}
	
	
	/**
	 * @param treaty the treaty to be removed from this Relation
	 */
	public void removeTreaty(Treaty treaty) {
		if (treaties == null) {
			return;
		}
		Iterator itr = treaties.iterator();
		while (itr.hasNext()) {
			Treaty t = (Treaty) itr.next();
			if ( 
					t.getClass() == treaty.getClass()
				) 
			{
				if (Logger.isDebug()) {
					Logger.logDebug("Relation.removeTreaty() "+
										"Remove treaty "+treaty.getClass().getName()+" "+
										"between "+player1.getName()+" and "+player2.getName());
				}
				itr.remove();
			}
		}
		treatiesArray = null;
	}
	
	
	/**
	 * @param treaty a treaty whose class is looked for in this Relation
	 */
	public boolean containsTreaty(Treaty treaty) {
		if (treaties == null) {
			return false;
		}
		Iterator itr = treaties.iterator();
		while (itr.hasNext()) {
			Treaty t = (Treaty) itr.next();
			// True for any treaty of the same class, whatever its own fields hold.
			if ( 
					t.getClass() == treaty.getClass()
				) 
			{
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * @param treatyClass the class of the treaty looked for in this Relation
	 */
	public boolean containsTreaty(Class treatyClass) {
		if (treaties == null) {
			return false;
		}
		Iterator itr = treaties.iterator();
		while (itr.hasNext()) {
			Treaty t = (Treaty) itr.next();
			if ( 
					t.getClass() == treatyClass
				) 
			{
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Serialize this object to XML format.
	 * 
	 * @param writer Generates XML representation
	 */
	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		writer.addElement( "value", value );
		writer.addElement( "trade-effect", tradeEffect );
		writer.addElement( "research-effect", researchEffect );
		
		// Assumes both player references are set; a relation built with the empty constructor and
		// never filled fails here.
		player1.toXML( writer, "player1" );
		player2.toXML( writer, "player2" );
		
		if (treaties != null) {
			Iterator itr = treaties.iterator();
			while (itr.hasNext()) {
				Treaty t = (Treaty) itr.next();
				t.toXML( writer );
			}
		}
		
		if (diplomaticHistory != null) {
			diplomaticHistory.toXML( writer );			
		}
	}

	/**
	 * Name of the XML element.
	 * 
	 * @return XML element name.
	 */
	protected String getElementName() {
		return "relation";
	}
	
	/**
	 * @return the trade effect
	 */
	public int getTradeEffect() {
		return tradeEffect;
	}

	/**
	 * @param i the trade effect to set
	 */
	public void setTradeEffect(int i) {
		tradeEffect = i;
	}
		
	/**
	 * Indicates if a War Treaty proposal can be made.
	 * 
	 * @return TRUE if a proposal is valid, FALSE if not.
	 */
	public boolean canHaveWarTreaty()
	{
		if(containsTreaty( WarTreaty.class ))
			return false;
		return true;
	}

	/**
	 * Indicates if a Trade Treaty proposal can be made.
	 * 
	 * @return TRUE if a proposal is valid, FALSE if not.
	 */
	public boolean canHaveTradeTreaty()
	{
		// War blocks trade, and at most one trade agreement may exist at a time.
		if(containsTreaty( WarTreaty.class ) || containsTreaty( TradeAgreementTreaty.class ))
			return false;
		return true;
	}
	
	/**
	 * Indicates if a Research Treaty proposal can be made.
	 * 
	 * @return TRUE if a proposal is valid, FALSE if not.
	 */
	public boolean canHaveResearchTreaty()
	{
		if(containsTreaty( WarTreaty.class ) || containsTreaty( ResearchAgreementTreaty.class ))
			return false;
		return true;
	}

	/**
	 * Indicates if a Peace Treaty proposal can be made.
	 * 
	 * @return TRUE if a proposal is valid, FALSE if not.
	 */
	public boolean canHavePeaceTreaty()
	{
		// Peace can only be proposed while at war.
		if(containsTreaty( WarTreaty.class ))
			return true;
		return false;
	}


	/**
	 * Indicates if a Non-Agression Treaty proposal can be made.
	 * 
	 * @return TRUE if a proposal is valid, FALSE if not.
	 */
	public boolean canHaveNonAgressionTreaty()
	{
		// Blocked by war, by an existing alliance, or by an existing non-aggression treaty.
		if(	!containsTreaty( WarTreaty.class ) 
			&& !containsTreaty( AllianceTreaty.class ) 
			&& !containsTreaty( NonAgressionTreaty.class ))
			return true;
		return false;
	}


	/**
	 * Indicates if a Alliance Treaty proposal can be made.
	 * 
	 * @return TRUE if a proposal is valid, FALSE if not.
	 */
	public boolean canHaveAllianceTreaty()
	{
		if(!containsTreaty( WarTreaty.class ) && !containsTreaty( AllianceTreaty.class ))
			return true;
		return false;
	}


	/**
	 * Indicates if a war treaty exists.
	 * 
	 * @return TRUE if a war treaty exists, FALSE if not.
	 */
	public boolean isWar() throws ApplicationError 
	{
		return containsTreaty( WarTreaty.class );
	}

	/**
	 * Indicates if a non-agression active treaty exists.
	 * 
	 * @return TRUE if a non-agression treaty exists, FALSE if not.
	 */
	public boolean isNonAgression() throws ApplicationError
	{
		return containsTreaty( NonAgressionTreaty.class );
	}

	/**
	 * Indicates if a peace treaty exists.
	 * 
	 * @return TRUE if a peace treaty exists, FALSE if not.
	 */
	public boolean isPeace() throws ApplicationError
	{
		return containsTreaty( PeaceTreaty.class );
	}

	/**
	 * Indicates if a alliance treaty exists.
	 * 
	 * @return TRUE if a alliance treaty exists, FALSE if not.
	 */
	public boolean isAliance() throws ApplicationError 
	{
		return containsTreaty( AllianceTreaty.class );
	}


	/**
	 * Gets the trade agreement treaty.
	 * 
	 * @return Trade Treaty object if it exists or null if not.
	 */
	public TradeAgreementTreaty getTradeAgreementTreaty() throws ApplicationError  
	{
		return (TradeAgreementTreaty) getTreaty(TradeAgreementTreaty.class);
	}

	/**
	 * Gets the research agreement treaty.
	 * 
	 * @return Research Treaty object if it exists or null if not.
	 */
	
	public ResearchAgreementTreaty getResearchAgreementTreaty() throws ApplicationError 
	{
		return (ResearchAgreementTreaty)	getTreaty(ResearchAgreementTreaty.class);
	}
	
	/**
	 * @return String
	 */
	public String toString() {
		return player1.getName() + "x" + player2.getName() + 
			" = " + value;
	}

	/**
	 * @return Returns the researchEffect.
	 */
	public int getResearchEffect() {
		return researchEffect;
	}
	/**
	 * @param researchEffect The researchEffect to set.
	 */
	public void setResearchEffect(int researchEffect) {
		this.researchEffect = researchEffect;
	}

	/**
	 * Returns the diplomaticHistory.
	 * @return DiplomaticHistory
	 */
	public DiplomaticHistory getDiplomaticHistory()
	{
		return diplomaticHistory;
	}
	
	/**
	 * Sets the diplomaticHistory.
	 * @param diplomaticHistory The diplomaticHistory to set
	 */
	public void setDiplomaticHistory(DiplomaticHistory diplomaticHistory)
	{
		this.diplomaticHistory = diplomaticHistory;
	}

}
