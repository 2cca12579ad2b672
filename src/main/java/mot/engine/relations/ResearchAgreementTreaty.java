package mot.engine.relations;

import mot.common.lang.L;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyTree;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

/**
 * ResearchAgreement Treaty between two players.
 */
public class ResearchAgreementTreaty extends Treaty {


	// Date the treaty was started
	private int dateStarted;

	/**
	 * The technology picked in the constructor for researcher1, already removed from that player's
	 * missed list.
	 */
	private TechnologyList missedTechnologies1;
	private TechnologyList missedTechnologies2;
	private PlayerReference researcher1;
	private PlayerReference researcher2;

	/**
	 * Constructs a new research treaty.
	 */
	public ResearchAgreementTreaty() {

	}
	
	/**
	 * Constructs a new research treaty.
	 * @param researcher1 The first player in the treaty.
	 * @param researcher2 The second player in the treaty.
	 */
	public ResearchAgreementTreaty( Player researcher1, Player researcher2 ) throws ApplicationError {

		this.dateStarted = MotEngine.instance.getDate();

		this.researcher1 = new PlayerReference( researcher1 );
		this.researcher2 = new PlayerReference( researcher2 );
		
		/*
		 * Get techs for player1 from player2 missed techs
		 */
		TechnologyList availableTechs1 = pickMissedTechnologies(researcher1, researcher2);
		// With nothing left to pick, missedTechnologies1 stays null and researcher1's missed list
		// is untouched.
		if (availableTechs1 != null && availableTechs1.getQuantity() > 0) {
			Technology tech1 = availableTechs1.getRandom();
			this.missedTechnologies1 = new GeneralTechnologyList(tech1);
			if (Logger.isDebug()) {
				Logger.logDebug(
						"ResearchAgreementTreaty.ResearchAgreementTreaty() - "+
						researcher1+" Removed Missed Techs "+missedTechnologies1
					);
			}
			researcher1.getPlayerCharacterBasic().getMissedTechnologies().
												remove(missedTechnologies1.
																getFullNamesList());
			// Both caches are flushed after changing the missed list so later reads reflect the
			// removed technology.
			researcher1.getPlayerCharacterBasic().flushMissedTechnologiesCache();
			researcher1.flushTechnologyAvailableForResearch();
		}
		
		/*
		 * Get techs for player2 from player1 missed techs
		 */
		TechnologyList availableTechs2 = pickMissedTechnologies(researcher2, researcher1);
		if (availableTechs2 != null && availableTechs2.getQuantity() > 0) {
			Technology tech2 = availableTechs2.getRandom();
			this.missedTechnologies2 = new GeneralTechnologyList(tech2);
			if (Logger.isDebug()) {
				Logger.logDebug(
						"ResearchAgreementTreaty.ResearchAgreementTreaty() - "+
						researcher2+" Removed Missed Techs "+missedTechnologies2
					);
			}
			researcher2.getPlayerCharacterBasic().getMissedTechnologies().
												remove(missedTechnologies2.
																getFullNamesList());
			researcher2.getPlayerCharacterBasic().flushMissedTechnologiesCache();
			researcher2.flushTechnologyAvailableForResearch();
		}
	}
	
	/**
	 * Returns the missed technologies of p1 that are not missed by p2
	 * and not yet discovered by p1.
	 */
	private TechnologyList pickMissedTechnologies(Player p1, Player p2) throws ApplicationError {
		TechnologyList techs = TechnologyTree.
										getInstance().
										getVisibleMissedTechnologyAsList(p1);
		// Falls back to all missed technologies when none are visible.
		if (techs == null) {
			techs = p1.getMissedTechnologies();
		}
		if (techs != null) {
			/*
			 * Remove techs missed by p2 from p1 list
			 */
			
			techs = techs.getAllExcluding(p2.getMissedTechnologies());

			// Remove technologies already discovered by user
			removeDiscoveredTechnologies(techs, p1);
			
			// The visible subset can empty out after exclusions, so the full missed list is tried
			// once more.
			if (techs == null || techs.getQuantity() == 0) {
				// nothing left from the visible techs - fall back to all missed techs
				techs = p1.getMissedTechnologies().getAllExcluding(p2.getMissedTechnologies());
				removeDiscoveredTechnologies(techs, p1);
			}
			
			return techs;
		} else {
			return null;
		}
	}
	
	/**
	 * Removes from the list the technologies already discovered by the player.
	 */
	private void removeDiscoveredTechnologies(TechnologyList techs, Player p1) throws ApplicationError {
		if (techs == null) {
			return;
		}
		// Iterates over a snapshot array so removing from techs does not disturb the loop.
		Technology[] techsArray = techs.getAllAsArray();
		for (int i = 0; i < techsArray.length; i++) {
			if (p1.hasDiscovered(techsArray[i])) {
				techs.remove(techsArray[i]);
			}
		}
	}

	
	/**
	 * @param p The researcher1 to set.
	 */
	public void setResearcher1(PlayerReference p) {
		this.researcher1 = p;
	}

	/**
	 * @param p The researcher2 to set.
	 */
	public void setResearcher2(PlayerReference p) {
		this.researcher2 = p;
	}
	
	public Player getResearcher1() throws ApplicationError {
		if (researcher1 == null) return null;
		return researcher1.getPlayer();
	}

	public Player getResearcher2() throws ApplicationError {
		if (researcher2 == null) return null;
		return researcher2.getPlayer();
	}
	
	public void endTurn() throws ApplicationError {
		// A treaty loaded without both researchers does nothing at end of turn.
		if (researcher1 == null ||
			researcher2 == null
		) {
			return;
		}
		
		Player p1 = researcher1.getPlayer();
		Player p2 = researcher2.getPlayer();
		
		int gettingResearch = this.getResearchGenerated();
		
		if (Logger.isDebug()) {
			Logger.logDebug(
				"ResearchAgreementTreaty.endTurn() "+
				"player1="+p1.getName()+" "+
				"player2="+p2.getName()+" "+
				"researchGenerated="+gettingResearch
			);
		}
		p1.addResearch(gettingResearch);
		p2.addResearch(gettingResearch);
		
		// Effect rises with age in turns: 1 to 9 gives 2, 10 to 49 gives 5, 50 to 99 gives 10, 100
		// and over gives 20; age 0 or less leaves the effect unchanged.
		int ageInTurns = MotEngine.instance.getDate() - dateStarted;
		if (ageInTurns >= 100) {
			MotEngine.instance.getRelations().
				getRelationship(p1, p2).
					setResearchEffect(20);
		} else if (ageInTurns >= 50) {
			MotEngine.instance.getRelations().
				getRelationship(p1, p2).
					setResearchEffect(10);
		} else if (ageInTurns >= 10) {
			MotEngine.instance.getRelations().
				getRelationship(p1, p2).
					setResearchEffect(5);
		} else if (ageInTurns > 0) {
			MotEngine.instance.getRelations().
				getRelationship(p1, p2).
					setResearchEffect(2);
		}
	}
	
	
	/**
	 * Serialize this object to XML format.
	 * 
	 * @param writer Generates XML representation
	 */
	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError 
	{
		writer.addElement( "date-started", dateStarted);
		
		if (researcher1 != null) {
			researcher1.toXML( writer, "researcher1" );
		}

		if (researcher2 != null) {
			researcher2.toXML( writer, "researcher2" );
		}
		
		if (missedTechnologies1 != null) {
			missedTechnologies1.referenceToXML( writer, "missed-technologies-1");
		}
		if (missedTechnologies2 != null) {
			missedTechnologies2.referenceToXML( writer, "missed-technologies-2");
		}
	}


	/**
	 * Name of the XML element.
	 * 
	 * @return XML element name.
	 */
	protected String getElementName() {
		return "research-agreement-treaty";
	}


	/**
	 * Returns a descriptive name for this treaty.
	 */
	public String getName()
	{
		return L.RESEARCH_AGREEMENT_TREATY;
	}

	public String getDescription( Player p1, Player p2) throws ApplicationError
	{
		return "Research Treaty established "+dateStarted+" generating "+getResearchGenerated();
	}
	
	
	/**
	 * @return Returns the dateStarted.
	 */
	public int getDateStarted() {
		return dateStarted;
	}
	/**
	 * @param dateStarted The dateStarted to set.
	 */
	public void setDateStarted(int dateStarted) {
		this.dateStarted = dateStarted;
	}
	
	/**
	 * @param v - the missedTechnologies1 to set.
	 */
	public void setMissedTechnologies1(TechnologyList v) {
		this.missedTechnologies1 = v;
	}
	
	/**
	 * @param v - the missedTechnologies2 to set.
	 */
	public void setMissedTechnologies2(TechnologyList v) {
		this.missedTechnologies2 = v;
	}



	public TechnologyList getMissedTechnologies1() {
		return missedTechnologies1;
	}

	public Technology[] getMissedTechnologies1AsArray() {
		if (missedTechnologies1 == null) {
			return null;
		} else {
			return missedTechnologies1.getAllAsArray();
		}
	}

	
	public TechnologyList getMissedTechnologies2() {
		return missedTechnologies2;
	}

	public Technology[] getMissedTechnologies2AsArray() {
		if (missedTechnologies2 == null) {
			return null;
		} else {
			return missedTechnologies2.getAllAsArray();
		}
	}

	/**
	 * Returns the amount of research points the treaty
	 * is generating for the players.
	 * @return research per turn generated by the treaty
	 */
	public int getResearchGenerated() throws ApplicationError {
		// Requires both researchers to be set; unlike endTurn there is no null check here.
		Player p1 = researcher1.getPlayer();
		// Called for its side effect before getTotalResearch(); the returned cache is not used.
		p1.getResourceCache();
		Player p2 = researcher2.getPlayer();
		p2.getResourceCache();
		// Integer division rounds down: totals 150 and 95 give 245/20 = 12 points to each player.
		int gettingResearch = 	(p1.getTotalResearch() +
								 p2.getTotalResearch())/20;
		
		return gettingResearch;
	}


	/**
	 * Returns the missed technologies voided for the given researcher.
	 */
	public TechnologyList getVoidedMissedTechnologies(Player player) {
		// Returns null for a player in neither role.
		if (Comp.same(player, researcher1)) {
			return missedTechnologies1;
		} else if (Comp.same(player, researcher2)) {
			return missedTechnologies2;
		} else {
			return null;
		}
	}
	
	
	public String getResearcher1Name() {
		if (researcher1 == null) return null;
		return researcher1.getName();
	}
	
	public String getResearcher2Name() {
		if (researcher2 == null) return null;
		return researcher2.getName();
	}

}
