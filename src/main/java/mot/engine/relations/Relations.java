/*
 * Keeps the diplomatic state between pairs of players as a list of Relation objects, each holding
 * a relationship value and a set of treaties, found by a lookup that ignores the order of the two
 * players. Every treaty predicate such as isWar goes through hasTreaty, which handles the engine's
 * monster player separately. The set* methods replace treaties that cannot coexist and can pull
 * third players in through alliances. Partner queries loop over every engine player and ask a
 * predicate for each pair, returning null rather than an empty array when nothing matches. endTurn
 * drives the per-turn work, and writeXml serialises each relation.
 */
package mot.engine.relations;

import java.util.ArrayList;

import mot.common.bean.DiplomaticProposal;
import mot.common.lang.L;
import mot.common.resources.ResourceBoralium;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.BasicNameValuePairList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.util.NameValuePairList;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.event.MessageEF;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class Relations extends XMLBean
	{
	/**
	 * Relationship levels in ascending order, from LOATH at 0 up to UNITED at 100, with WOW above
	 * them all.
	 */
	public static final int WOW = 5000;
	public static final int UNITED = 100;
	public static final int LOVE= 90;
	public static final int LIKE= 70;
	public static final int FOND = 60;
	public static final int NEUTRAL = 50;
	public static final int WARY = 40;
	public static final int DISTRUST = 30;
	public static final int DISLIKE = 20;
	public static final int HATE= 10;
	public static final int LOATH = 0;

	/**
	 * Equal to NEUTRAL, the same value getRelationshipNotNull uses when it has to create a missing
	 * relation.
	 */
	public static final int DEFAULT_RELATIONSHIP_VALUE = Relations.NEUTRAL;
	public static final int AGE_RELATIONS_INTERVAL = 1; // Number of turns between each relation age
	
	/**
	 * setRelation(Relation) appends without a duplicate check, while set() and
	 * getRelationshipNotNull look the pair up first, so through those methods each unordered pair
	 * gets one entry.
	 */
	private ArrayList relations = new ArrayList();
	
	/**
	 * Engine date at which ageRelations last ran; it starts at 0 and is read and written through
	 * getDateOfLastAgeRelation and setDateOfLastAgeRelation.
	 */
	protected int dateOfLastAgeRelation;
	
	public Relations()
		{
		super();
		}

	public Relation [] getRelations() 
		{
		// Copies the list into a new array, or returns null when it is empty; remove relies on
		// this copy to change the field while it walks the entries.
		if (relations == null || relations.size() == 0)
			return null;
			
		return (Relation[]) relations.toArray(new Relation[relations.size()]);		
		}
	
	/**
	 * Gets an array of Relations from the perspective of a Player.
	 */
	public Relation[] getRelations(Player player) 
		throws ApplicationError
		{
		if (relations == null || relations.size() == 0)
			return null;

		// Keeps only relations that involve player and whose diplomatic-relations flag is set;
		// returns null instead of an empty array when none qualify.
		ArrayList list = new ArrayList();
		for (int loop=0; loop < relations.size(); loop++)
			{
			Relation relation = (Relation)relations.get(loop);
			if (relation.contains(player) && relation.hasDiplomaticRelations())
				list.add(relation);
			}
		
		if (list.size() == 0)
			return null;
			
		return (Relation[]) list.toArray(new Relation[list.size()]);		
	
		}
	
	public boolean isAtWarWithAPlayer(Player player)
		throws ApplicationError
		{
		// Scans the stored relations directly instead of calling findRelation, matching player by
		// identity on either side.
		for (int loop=0; loop < relations.size(); loop++)
			{
			Relation relation = (Relation)relations.get(loop);
			// Checks relations where the player is stored as either player1 or player2.
			if ((relation.getPlayer1() == player || relation.getPlayer2() == player) && relation.isWar())
				return true;
			}
			
		return false;
		}
	
	public boolean containsWar(Player player, Player [] enemies)
		throws ApplicationError
		{
		// Returns true as soon as one entry of enemies is at war with player; a null array gives
		// false.
		if (enemies == null)
			return false;
		
		for (int loop=0; loop < enemies.length; loop++)
			if (isWar(player, enemies[loop]))
				return true;
				
		return false;
		}
		
	public boolean isWar(Player player1, Player player2)
		throws ApplicationError
		{
		return hasTreaty(player1, player2, WarTreaty.class);
		}
	
	public boolean isNonAgression(Player player1, Player player2)
		throws ApplicationError
		{
		return hasTreaty(player1, player2, NonAgressionTreaty.class);
		}
		
	public boolean isPeace(Player player1, Player player2)
		throws ApplicationError
		{
		// Peace here means only the absence of a war treaty, so two players with no stored
		// relation count as at peace, and no player other than the monster itself is at peace with
		// the monster.
		return !hasTreaty(player1, player2, WarTreaty.class);
		}
		
	public boolean isAliance(Player player1, Player player2)
		throws ApplicationError
		{
		return hasTreaty(player1, player2, AllianceTreaty.class);
		}
									
	public boolean isTrade(Player player1, Player player2)
		throws ApplicationError
		{
		return hasTreaty(player1, player2, TradeAgreementTreaty.class);
		}
		
	public boolean isResearch(Player player1, Player player2)
		throws ApplicationError
		{
		return hasTreaty(player1, player2, ResearchAgreementTreaty.class);
		}
		
	private boolean hasTreaty(Player player1, Player player2, Class treatyClass)
		throws ApplicationError
		{
		MonsterPlayer monster = MotEngine.instance.getMonsterPlayer();
		// With the monster on either side no relation is consulted: only WarTreaty between two
		// different players is true. For example, hasTreaty(monster, p, WarTreaty.class) is true
		// and hasTreaty(monster, p, AllianceTreaty.class) is false.
		if (player1 == monster || player2 == monster)
			{
			if (player1 != player2 && treatyClass == WarTreaty.class)
				return true;
			return false;
			}
			
		// A missing relation means no treaty of any kind, and nothing is created here, unlike in
		// getRelationshipNotNull.
		Relation relation = findRelation(player1, player2);
		if (relation != null)
			return relation.containsTreaty(treatyClass);
		else
			return false;
			
		}
	
	public NonAgressionTreaty getNonAggressionTreaty(Player player1, Player player2)
		throws ApplicationError
		{		
		// Returns null for the monster or when no relation exists; otherwise it returns whatever
		// the relation's getTreaty yields.
		MonsterPlayer monster = MotEngine.instance.getMonsterPlayer();
		if (player1 == monster|| player2 == monster)
			return null;
	
		Relation relation = findRelation(player1, player2);
		if (relation != null)
			return (NonAgressionTreaty)relation.getTreaty(NonAgressionTreaty.class);
		
		return null;
		}
		

	public AllianceTreaty getAllianceTreaty(Player player1, Player player2)
		throws ApplicationError
		{

		// Same lookup as getNonAggressionTreaty, applied to the alliance treaty.
		MonsterPlayer monster = MotEngine.instance.getMonsterPlayer();
		if (player1 == monster || player2 == monster)
			return null;
			
		Relation relation = findRelation(player1, player2);
		if (relation != null)
			return (AllianceTreaty)relation.getTreaty(AllianceTreaty.class);
		else
			return null;
		
		}

	public boolean canHaveTradeTreaty(Relation relation)
		{
		// A null relation means the pair was never recorded, which is allowed; only an existing
		// war treaty blocks trade.
		if (relation == null)
			return true;
			
		if (relation.containsTreaty(WarTreaty.class))
			return false;
			
		return true;
		}
		
	public boolean canHaveResearchTreaty(Relation relation)
		{
		// Same rule as canHaveTradeTreaty: only a war treaty blocks a research agreement.
		if (relation == null)
			return true;
			
		if (relation.containsTreaty(WarTreaty.class))
			return false;
			
		return true;
		}

	
	public void setWar(Player player1, Player player2)
		throws ApplicationError
		{
		// Declaring form, so the monster player is notified once the war and any allied joins are
		// in place.
		setWar(player1, player2, true);
		}

	public void setWar(Player player1, Player player2, boolean declare)
		throws ApplicationError
		{
		// Creates the pair's relation if needed, then strips every cooperative treaty before
		// adding a war treaty dated with the engine's current date.
		Relation relation = getRelationshipNotNull(player1, player2);
		relation.removeTreaty(NonAgressionTreaty.class);
		relation.removeTreaty(PeaceTreaty.class);
		relation.removeTreaty(AllianceTreaty.class);
		relation.removeTreaty(TradeAgreementTreaty.class);
		relation.removeTreaty(ResearchAgreementTreaty.class);
		relation.addTreaty(new WarTreaty( MotEngine.instance.getDate() ));
		
		Player [] players = MotEngine.instance.getPlayers().getPlayers();
		
		// Allies of the attacked player join the war
		for (int loop=0; loop < players.length; loop++)
			{
			Player player = players[loop];
			if (player == player1 || player == player2)
				continue;
				
			// Each ally of player2 that is not yet at war with player1 is put at war with player1
			// through a recursive call with declare set to false, so only the outer call notifies
			// the monster. The isWar guard ends the recursion because each call stores its war
			// first. Example: A attacks B, C is allied to B and D to C; C joins, D joins inside
			// C's call, and B is skipped there because A is already at war with B.
			if (isAliance(player, player2) && !isWar(player, player1))
				setWar(player1, player, false);
			}
			
		if (declare)
			MotEngine.instance.getMonsterPlayer().notifyWarDeclared(player1, player2);
		}
		
	public void setNonAgression(Player player1, Player player2)
		throws ApplicationError
		{
		// Replaces war, peace and alliance with a dated non-aggression treaty, leaving trade and
		// research agreements in place, unlike setWar.
		Relation relation = getRelationshipNotNull(player1, player2);
		relation.removeTreaty(WarTreaty.class);
		relation.removeTreaty(PeaceTreaty.class);
		relation.removeTreaty(AllianceTreaty.class);
		relation.addTreaty(new NonAgressionTreaty( MotEngine.instance.getDate()));
		}
		
	public void setPeace(Player player1, Player player2)
		throws ApplicationError
		{
		// Replaces war, alliance and non-aggression with an undated peace treaty; trade and
		// research agreements survive.
		Relation relation = getRelationshipNotNull(player1, player2);
		relation.removeTreaty(WarTreaty.class);
		relation.removeTreaty(AllianceTreaty.class);
		relation.removeTreaty(NonAgressionTreaty.class);
		relation.addTreaty(new PeaceTreaty());
		}
		
	public void setAliance(Player player1, Player player2)
		throws ApplicationError
		{
		// Drops the war, peace and non-aggression treaties between the two and adds a dated
		// alliance, then reconciles wars with third players.
		Relation relation = getRelationshipNotNull(player1, player2);
		relation.removeTreaty(WarTreaty.class);
		relation.removeTreaty(PeaceTreaty.class);
		relation.removeTreaty(NonAgressionTreaty.class);
		relation.addTreaty(new AllianceTreaty( MotEngine.instance.getDate()));

		Player [] players = MotEngine.instance.getPlayers().getPlayers();

		for (int loop=0; loop < players.length; loop++)
			{
			Player player = players[loop];
			
			if (player == player1 || player == player2)
				continue;
				
			// A third player at war with player1 has diplomaticRequest called on it with player2
			// and a war proposal, together with text naming player1; no treaty changes here.
			if (isWar(player1, player))
				{
				String accept = L.ALLY_WAR_REQUEST_START + player1.getName() + L.ALLY_WAR_REQUEST_END;
				player.diplomaticRequest(player2, DiplomaticProposal.getWar(), accept);
				}

			// Wars of player2 are taken on at once: player1 joins through setWar with declare set
			// to false, which also pulls in that enemy's allies, and an enemy that is a user
			// player is sent a message naming player1.
			if (isWar(player2, player))
				{
				if (player instanceof UserPlayer)
					{
					MotEngine.instance.broadcast(new MessageEF(L.ALLY_AT_WAR_MESSAGE_START + player.getName() + L.ALLY_AT_WAR_MESSAGE_MIDDLE + player1.getName() + "]" ), player);		
					}
				setWar(player1, player, false);
				}
			}
			
		}
		
	public void setTrade(Player player1, Player player2)
		throws ApplicationError
		{
		Relation relation = getRelationshipNotNull(player1, player2);
		// The war check only logs a warning; the agreement is added either way.
		if (!canHaveTradeTreaty(relation))
			Logger.logWarning("Relations.setTrade() No treaty between p1=" + player1.getName() + " and p2=" + player2.getName());
		
		relation.addTreaty(new TradeAgreementTreaty(player1, player2));
		}
		
	public void setResearch(Player player1, Player player2)
		throws ApplicationError
		{
		Relation relation = getRelationshipNotNull(player1, player2);
		// Same pattern as setTrade: a war only causes a warning before the research agreement is
		// added.
		if (!canHaveResearchTreaty(relation))
			Logger.logWarning("Relations.setResearch() No treaty between p1=" + player1.getName() + " and p2=" + player2.getName());
		relation.addTreaty(new ResearchAgreementTreaty(player1, player2));
		}
		
	/**
	 *  Returns the relationship value between the two players. 
	 */
	public int getRelation(Player player1, Player player2)
		throws ApplicationError
		{
		// Reading a value can create the relation, because a missing pair is stored at NEUTRAL as
		// a side effect.
		return getRelationshipNotNull(player1, player2).getRelationshipValue();
		}
		
	/**
	 *  Returns the Relation between the two players, creating a neutral one if none exists. 
	 */
	public Relation getRelationshipNotNull(Player player1, Player player2)
		throws ApplicationError
		{				
		MonsterPlayer monster = MotEngine.instance.getMonsterPlayer();
		if (player1 == monster || player2 == monster)
			{
			// For the monster, a fresh HATE relation is built, logged as an error and returned
			// without being stored, so changes to it are lost and the next call gets a new one.
			Logger.logError("Relations.getRelationshipNotNull() relations do not exist for monster", new Exception(""));
			return new Relation(player1, player2, Relations.HATE); 
			}
		
		Relation relation = findRelation(player1, player2);
		
		if (relation == null)
			{
			Logger.logWarning("Relations.getRelationNotNull() No relation between p1=" + player1.getName() + " and p2=" + player2.getName() + " - SET TO NEUTRAL");
			// The missing pair is added at NEUTRAL through setRelation and then looked up again,
			// so the returned object is the stored one.
			setRelation(player1, player2, Relations.NEUTRAL);
			return findRelation(player1, player2);
			}
		
		return relation;

		}
		
	public Relation getRelationship(Player player1, Player player2)
		throws ApplicationError
		{		
		// Unlike getRelationshipNotNull, this returns null for an unknown pair and has no handling
		// for the monster.
		return findRelation(player1, player2);
		}

	private Relation findRelation(Player player1, Player player2)
		throws ApplicationError
		{
		// Linear search that ignores order, so for a stored (A, B), findRelation(B, A) returns the
		// same object. It compares players with equals, while several other methods here compare
		// with ==.
		for (int loop=0; loop < relations.size(); loop++)
			{
			Relation relation = (Relation)relations.get(loop);
			
			if (relation.getPlayer1().equals(player1) && relation.getPlayer2().equals(player2))
				return relation;
			if (relation.getPlayer1().equals(player2) && relation.getPlayer2().equals(player1))
				return relation;
			}
			
		return null;
		}
		
	public Relation get(String player1Name, String player2Name)
		{
		// Name-based counterpart of findRelation over the relation's player references; it also
		// ignores order and compares names with Comp.same.
		for (int loop=0; loop < relations.size(); loop++)
			{
			Relation relation = (Relation)relations.get(loop);
			
			if (Comp.same(relation.getPlayerReference1().getName(), player1Name) && Comp.same(relation.getPlayerReference2().getName(), player2Name))
				return relation;
			if (Comp.same(relation.getPlayerReference1().getName(), player2Name) && Comp.same(relation.getPlayerReference2().getName(), player1Name))
				return relation;
			}
			
		return null;
		}
		
	public void setRelation(Player player1, Player player2, int value)
		throws ApplicationError
		{
		set(player1, player2, value);
		}
		
	/**
	 * Sets a relation between two players. 
	 */
	public void set(Player player1, Player player2, int value)
		throws ApplicationError
		{		
		// Updates an existing pair in place, whichever order it was stored in, or appends a new
		// relation with the players in the given order.
		Relation relation = findRelation(player1, player2);
		if (relation == null)
			{
			Relation relation2 = new Relation(player1, player2, value);
			relations.add(relation2);
			}
		else		
			relation.setValue(value);
		
		}
		
	public void set(String player1Name, String player2Name, int value)
		{		
		// Same create-or-update, keyed by names through get(String, String), with the new Relation
		// built from the names.
		Relation relation = get(player1Name, player2Name);
		if (relation == null)
			{
			Relation relation2 = new Relation(player1Name, player2Name, value);
			relations.add(relation2);
			}
		else		
			relation.setValue(value);
		
		}
		
	public boolean hasDiplomaticRelations(Player player1, Player player2)
		throws ApplicationError
		{
		// Creates a NEUTRAL relation if one is missing, so asking about an unknown pair stores
		// one.
		return getRelationshipNotNull(player1, player2).hasDiplomaticRelations();
		}
		
	public void updateHasDiplomaticRelations()
		throws ApplicationError
		{
		// The local array shadows the field; each Relation recomputes its own diplomatic flag.
		Relation [] relations = getRelations();
		if (relations == null)
			return;
			
		for (int loop=0; loop < relations.length; loop++)
			relations[loop].updateHasDiplomaticRelations();
		}
		
	public void remove(Player player)
		throws ApplicationError
		{
		// Iterates over the copy from getRelations so that removing entries from the field list
		// does not shift the indices being walked; matches player by identity on either side.
		Relation [] relations = getRelations();
		if (relations == null)
			return;
			
		for (int loop=0; loop < relations.length; loop++)
			{
			if (relations[loop].getPlayer1() == player || relations[loop].getPlayer2() == player)
				this.relations.remove(relations[loop]);
			}
		
		}
		
	public void setRelation(Relation relation)
		{
		// Appends without checking for an existing entry for the same pair.
		relations.add(relation);
		}
		
	/**
	 * Returns a list of the Players at war with Player.
	 */
	public Player [] getPlayersAtWarWith(Player player)
		throws ApplicationError
		{
		// Asks isWar for every other engine player. If the monster is among the engine's players,
		// hasTreaty reports it at war with everyone else. Returns null when no one is at war.
		Player [] players = MotEngine.instance.getPlayers().getPlayers();
		if (players == null)
			return null;
			
		ArrayList list = null;
		for (int loop=0; loop < players.length; loop++)
			{
			Player player2 = players[loop];
			if (player2 == player)
				continue;
				
			if (isWar(player2, player))
				{
				if (list == null)
					list = new ArrayList();
				list.add(player2);
				}
			}
			
		if (list == null)
			return null;

		return (Player[]) list.toArray(new Player[list.size()]);		
		}
		
	/**
	 * Returns a list of Players names at war with @player.
	 */
	public String [] getPlayersNamesAtWarWith(Player player)
		throws ApplicationError
		{
		// Same scan as getPlayersAtWarWith, collecting names instead of Player objects.
		Player [] players = MotEngine.instance.getPlayers().getPlayers();
		if (players == null)
			return null;
			
		ArrayList list = null;
		for (int loop=0; loop < players.length; loop++)
			{
			Player player2 = players[loop];
			if (player2 == player)
				continue;
				
			if (isWar(player2, player))
				{
				if (list == null)
					list = new ArrayList();
				list.add(player2.getName());
				}
			}
			
		if (list == null)
			return null;

		return (String[]) list.toArray(new String[list.size()]);		
		}
		
	/**
	 * Returns a list of the Players names @player has an Alliance with.
	 */
	public String [] getPlayersNamesHaveAllianceTreatyWith(Player player)
		throws ApplicationError
		{
		// Partners come from isAliance for each player, so the monster never appears, since
		// hasTreaty gives false for an alliance with it.
		Player [] players = MotEngine.instance.getPlayers().getPlayers();
		if (players == null)
			return null;
			
		ArrayList list = null;
		for (int loop=0; loop < players.length; loop++)
			{
			Player player2 = players[loop];
			if (player2 == player)
				continue;
				
			if (isAliance(player2, player))
				{
				if (list == null)
					list = new ArrayList();
				list.add(player2.getName());
				}
			}
			
		if (list == null)
			return null;

		return (String[]) list.toArray(new String[list.size()]);		
		}		
		
	/**
	 * Returns a list of the Players names @player has a peace treaty with.
	 */
	public String [] getPlayersNamesHavePeaceTreatyWith(Player player)
		throws ApplicationError
		{
		Player [] players = MotEngine.instance.getPlayers().getPlayers();
		if (players == null)
			return null;
			
		ArrayList list = null;
		for (int loop=0; loop < players.length; loop++)
			{
			Player player2 = players[loop];
			if (player2 == player)
				continue;
				
			// Calls hasTreaty directly. Unlike isPeace, this needs an actual peace treaty, not
			// just the absence of war.
			if (hasTreaty(player2, player, PeaceTreaty.class))
				{
				if (list == null)
					list = new ArrayList();
				list.add(player2.getName());
				}
			}
			
		if (list == null)
			return null;

		return (String[]) list.toArray(new String[list.size()]);		
		}				
		
	/**
	 * Returns a list of the Players names @player has a Non Agression treaty with.
	 */
	public String [] getPlayersNamesHaveNonAgressionTreatyWith(Player player)
		throws ApplicationError
		{
		Player [] players = MotEngine.instance.getPlayers().getPlayers();
		if (players == null)
			return null;
			
		ArrayList list = null;
		for (int loop=0; loop < players.length; loop++)
			{
			Player player2 = players[loop];
			if (player2 == player)
				continue;
				
			// Same scan, with non-aggression treaties found through isNonAgression.
			if (isNonAgression(player2, player))
				{
				if (list == null)
					list = new ArrayList();
				list.add(player2.getName());
				}
			}
			
		if (list == null)
			return null;

		return (String[]) list.toArray(new String[list.size()]);		
		}						
		
	/**
	 * Returns a list of the Players names @player has a Research treaty with.
	 */
	public String [] getPlayersNamesHaveResearchTreatyWith(Player player)
		throws ApplicationError
		{
		Player [] players = MotEngine.instance.getPlayers().getPlayers();
		if (players == null)
			return null;
			
		ArrayList list = null;
		for (int loop=0; loop < players.length; loop++)
			{
			Player player2 = players[loop];
			if (player2 == player)
				continue;
				
			// Same scan, with research agreements found through isResearch.
			if (isResearch(player2, player))
				{
				if (list == null)
					list = new ArrayList();
				list.add(player2.getName());
				}
			}
			
		if (list == null)
			return null;

		return (String[]) list.toArray(new String[list.size()]);		
		}						
		
	public NameValuePairList getRelationshipValues(Player player)
		throws ApplicationError
		{
		// Values come from each player's getRelationshipWith rather than from this list. Pairs
		// with no relation are skipped, null is returned if none remain, and values are stored as
		// text.
		Player [] players = MotEngine.instance.getPlayers().getPlayers();
		if (players == null)
			return null;
			
		NameValuePairList list = null;
		for (int loop=0; loop < players.length; loop++)
			{
			Player player2 = players[loop];
			if (player2 == player)
				continue;
			
			Relation relationship = player.getRelationshipWith(player2);
			if (relationship != null)
				{
				if (list == null)
					list = new NameValuePairList();
				list.add(new NameValuePair(player2.getName(), ""+relationship.getValue()));
				}
			}
			
		return list;
		}
		
	/**
	 * Returns all the players this Player is trading with
	 */
	public Player [] getTradersWith(Player player)
		throws ApplicationError
		{
		// Trade partners are found with isTrade for each other player; null means no trade
		// partners.
		Player [] players = MotEngine.instance.getPlayers().getPlayers();
		if (players == null)
			return null;
			
		ArrayList list = null;
		for (int loop=0; loop < players.length; loop++)
			{
			Player player2 = players[loop];
			if (player2 == player)
				continue;
			
			if (isTrade(player2, player))
				{
				if (list == null)
					list = new ArrayList();
				list.add(player2);
				}
			
			}
			
		if (list == null)
			return null;

		return (Player[]) list.toArray(new Player[list.size()]);		
		}
		
	public TradeAgreementTreaty [] getTraderAgreementsWith(Player player)
		throws ApplicationError
		{
		Relation [] relations = getRelations();
		if (relations == null)
			return null;
			
		ArrayList list = null;
		for (int loop=0; loop < relations.length; loop++)
			{
			Relation rel = relations[loop];
			// Every relation containing player contributes its trade agreement; the instanceof
			// test also skips a null returned by getTradeAgreementTreaty.
			if (rel.contains(player))
				{
				TradeAgreementTreaty treaty = rel.getTradeAgreementTreaty();
				if (treaty instanceof TradeAgreementTreaty)
					{
					if (list == null)
						list = new ArrayList();
					list.add(treaty);
					}
				}
			}
		if (list == null)
			return null;

		return (TradeAgreementTreaty[]) list.toArray(new TradeAgreementTreaty[list.size()]);		
		}
	
	/**
	 * Returns the quantity of trade agreements with boralium.
	 * @return int quantity of trade agreements with boralium.
	 */
	public int getBoraliumPerTurnWith(Player player)
		throws ApplicationError
		{
		Relation [] relations = getRelations();
		if (relations == null)
			return 0;
			
		int qty = 0;
		for (int loop=0; loop < relations.length; loop++)
			{
			Relation rel = relations[loop];
			if (rel.contains(player))
				{
				TradeAgreementTreaty treaty = rel.getTradeAgreementTreaty();
				// instanceof is false for null, so getResourceRecieved is called only on a real
				// treaty. Each matching relation adds one, so two boralium-receiving agreements
				// give 2 whatever their amounts.
				if (treaty instanceof TradeAgreementTreaty && 
					treaty.getResourceRecieved(player) instanceof ResourceBoralium)
					{
					qty++;
					}
				
				}
			}
		return qty;
		}	
	
	/**
	 * Returns all the players this Player is researching with
	 */
	public Player [] getResearchersWith(Player player)
		throws ApplicationError
		{
		Player [] players = MotEngine.instance.getPlayers().getPlayers();
		if (players == null)
			return null;
			
		ArrayList list = null;
		for (int loop=0; loop < players.length; loop++)
			{
			Player player2 = players[loop];
			if (player2 == player)
				continue;
			
			if (isResearch(player2, player))
				{
				if (list == null)
					list = new ArrayList();
				list.add(player2);
				}
			
			}
			
		if (list == null)
			return null;

		return (Player[]) list.toArray(new Player[list.size()]);		
		}
		
	public ResearchAgreementTreaty [] getResearchAgreementTreatiesWith(Player player)
		throws ApplicationError
		{
		Relation [] relations = getRelations();
		if (relations == null)
			return null;
			
		ArrayList list = null;
		for (int loop=0; loop < relations.length; loop++)
			{
			if (!relations[loop].contains(player))
				continue;
			
			// Only relations involving player are read; the instanceof test skips relations
			// without a research agreement.
			Treaty treaty = relations[loop].getResearchAgreementTreaty();
			if (treaty instanceof ResearchAgreementTreaty)
				{
				if (list == null)
					list = new ArrayList();
				list.add(treaty);
				}
			}
			
		if (list == null)
			return null;

		return (ResearchAgreementTreaty[]) list.toArray(new ResearchAgreementTreaty[list.size()]);
		}
	
	public boolean hasMaximumPlayerTradeRoutes(Player player)
		throws ApplicationError
		{
		// True once the number of trade partners reaches the player's limit; for example, a limit
		// of 3 with 3 partners gives true, and no partners (null) gives false.
		int max = player.getMaxPlayerTradeRoutes();
		Player [] tradeRoutes = getTradersWith(player);
		if (tradeRoutes == null || tradeRoutes.length < max)
			return false;
		
		return true;
		}
		
	public int getQtyTradersWith(Player player)
		throws ApplicationError
		{
		Player [] players = MotEngine.instance.getPlayers().getPlayers();
		int qtyTraders = 0;
		// Counting version of getTradersWith.
		for (int loop=0; loop < players.length; loop++)
			{
			Player player2 = players[loop];
			if (player2 == player)
				continue;
			
			if (isTrade(player2, player))
				qtyTraders++;
			}
		return qtyTraders;
		}			
        
        public boolean canTradeWith(Player player1, Player player2)
            throws ApplicationError
            {
            // A player can always trade with itself; otherwise a trade treaty between the two is
            // required.
            if (player1 == player2)
                return true;
            
            return isTrade(player1, player2);
            }
		
	///@todo change this so maxPlayerTradeRoutes dont have to match research too.		
	public boolean hasMaximumResearchers(Player player)
		throws ApplicationError
		{
		// Compares against the same limit as trade routes; true once the count reaches it.
		int max = player.getMaxPlayerTradeRoutes();
		return (getQtyResearchersWith(player) >= max);
		}
		
	public int getQtyResearchersWith(Player player)
		throws ApplicationError
		{
		Player [] players = MotEngine.instance.getPlayers().getPlayers();
		int qty = 0;
		for (int loop=0; loop < players.length; loop++)
			{
			Player player2 = players[loop];
			if (player2 == player)
				continue;
			
			if (isResearch(player2, player))
				qty++;
			}
		return qty;
		}					
	
	/**
	 * Returns all the Players that have an Alliance with player.
	 */
	public Player [] getAlliancesWith(Player player)
		throws ApplicationError
		{
		// Same scan as the other partner lists; null when no alliances exist.
		Player [] players = MotEngine.instance.getPlayers().getPlayers();
		
		ArrayList list = null;
		for (int loop=0; loop < players.length; loop++)
			{
			Player player2 = players[loop];
			if (player2 == player)
				continue;
			
			if (isAliance(player2, player))
				{
				if (list == null)
					list = new ArrayList();
				list.add(player2);
				}
			
			}
			
		if (list == null)
			return null;

		return (Player[]) list.toArray(new Player[list.size()]);		
		}
		
	public void endTurn()
		throws ApplicationError
		{
		// Relation values drift first, then trade and research treaties run their endTurn, and
		// diplomatic flags are recomputed last, after the treaties have been processed.
		ageRelations();
		processTradeRoutes();
		processResearchTreaties();
		updateHasDiplomaticRelations();
		}		

	public int getDateOfLastAgeRelation() 
		{
		return dateOfLastAgeRelation;
		}

	public void setDateOfLastAgeRelation(int i)
		{
		dateOfLastAgeRelation = i;
		}
		
	public void ageRelations()
		throws ApplicationError
		{
		// With an interval of 1 this runs at most once per engine date: a second call on date 10
		// after a run on date 10 sees 0, which is below 1, and returns. The date is recorded
		// before any relation is aged.
		if (MotEngine.getInstance().getDate() - dateOfLastAgeRelation < Relations.AGE_RELATIONS_INTERVAL)
			return;
			
		dateOfLastAgeRelation = MotEngine.getInstance().getDate();
		
		for (Relation iterRelation : (ArrayList<Relation>) relations)
			ageRelation(iterRelation);
		}
		
	public void ageRelation(Relation relation)
		throws ApplicationError
		{
		int originalRelationshipValue = relation.getValue();
		Player player1 = relation.getPlayer1();
		Player player2 = relation.getPlayer2();
		
		// Moves the value one step toward the rating that player1's character gives player2. For
		// example, a value of 55 with a rating of 50 gives a difference of 5 and a new value of
		// 54, 48 becomes 49, and equal values stay. Only player1's side of the pair is consulted.
		int relationshipRatingTo = player1.getPlayerCharacter().getRelationshipRatingTo(player2);
		int difference = originalRelationshipValue - relationshipRatingTo;
		
		if (Logger.isDebug())
			Logger.logDebug("Relations.ageRelations() player1=" + player1.getName() + " player2=" + player2.getName() + " difference=" + difference);

		if (difference > 0)
			relation.setValue(originalRelationshipValue - 1);
		else if (difference < 0)
			relation.setValue(originalRelationshipValue + 1);
		}
        
    public void processTradeRoutes()
        throws ApplicationError
        {
        for (Relation iterRelation : (ArrayList<Relation>) relations)
            {
            // A relation may hold any number of treaties; only trade agreements are advanced here.
            Treaty [] treaties = iterRelation.getTreatiesAsArray();
            if (treaties == null)
                continue;
            
            for (int loop=0; loop < treaties.length; loop++)
                {
                if (treaties[loop] instanceof TradeAgreementTreaty)
                    {
                    ((TradeAgreementTreaty)treaties[loop]).endTurn();
                    }
                }
            }
        }
        
    public void processResearchTreaties()
        throws ApplicationError
        {
        for (Relation iterRelation : (ArrayList<Relation>) relations)
            {
            // Same walk as processTradeRoutes, advancing only research agreements.
            Treaty [] treaties = iterRelation.getTreatiesAsArray();
            if (treaties == null)
                continue;
            
            for (int loop=0; loop < treaties.length; loop++)
                {
                if (treaties[loop] instanceof ResearchAgreementTreaty)
                    {
                    ((ResearchAgreementTreaty)treaties[loop]).endTurn();
                    }
                }
            }
        }
        
    public int getTradeIncome(Player player)
        throws ApplicationError
        {
        int total = 0;
        for (Relation iterRelation : (ArrayList<Relation>) relations)
            {
            Treaty [] treaties = iterRelation.getTreatiesAsArray();
            if (treaties == null)
                continue;
           
            // Relations not involving player are skipped; earnings are read from player's side of
            // each trade agreement and summed.
            if (!iterRelation.contains(player))
                continue;
                
            for (int loop=0; loop < treaties.length; loop++)
                {
                if (treaties[loop] instanceof TradeAgreementTreaty)
                    {
                    TradeAgreementTreaty trade = (TradeAgreementTreaty)treaties[loop];
                    total = total + trade.getEarnings(player);
                    }
                }
            }
        return total;
        }
        
    public BasicNameValueList getTradeIncomeDetails(Player player)
        throws ApplicationError
        {
        BasicNameValuePairList finalList = null;
        
        for (Relation iterRelation : (ArrayList<Relation>) relations)
            {           
            Treaty [] treaties = iterRelation.getTreatiesAsArray();
            if (treaties == null)
                continue;
           
            if (!iterRelation.contains(player))
                continue;
            
            for (int loop=0; loop < treaties.length; loop++)
                {
                if (treaties[loop] instanceof TradeAgreementTreaty)                    
                    {
                    if (finalList == null)
                        finalList = new BasicNameValuePairList();
                    
                    TradeAgreementTreaty trade = (TradeAgreementTreaty)treaties[loop];
                    // The counterpart is whichever side is not player, compared by identity.
                    // Entries are keyed by that player's name with the earnings as text, and null
                    // is returned when no trade agreement exists.
                    Player tradingPlayer = (player == iterRelation.getPlayer1() ? iterRelation.getPlayer2() : iterRelation.getPlayer1());
                    finalList.add(tradingPlayer.getName(), "" + trade.getEarnings(player));
                    }
                }
            }
        return finalList;
        }
        
	@Override
	protected String getElementName()
		{
		// Name of the element that wraps the relations when serialised.
		return "relations";
		}
		
	@Override
	protected void writeXml(XMLWriter writer)
		throws ApplicationError
		{
		for (Relation iterRelation : (ArrayList<Relation>) relations)
			{
			// Each Relation writes its own element, and null entries are skipped.
			if (iterRelation != null)
				iterRelation.toXML(writer);
			}
		}
	}
