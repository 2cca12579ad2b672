/*
 * Decides the diplomacy of a computer-controlled player. Each turn calculatePriorities ranks the
 * other players through calculateRating, then asks enemies for peace, may plan a surprise colony
 * theft, makes demands of or declares war on the most hated player, and offers an alliance to the
 * most loved one. Incoming proposals enter through diplomaticRequest, which hands them to one
 * handler per treaty type or to the swap, demand and gift handlers; these score assets with
 * getAssetScore and log the outcome in the strategist event manager. The notify methods turn
 * spying, sabotage, battles, lost colonies and similar news into relation values and events, which
 * calculateRating reads later. Ratings are cached by player name until a method that changes
 * relations clears the cache, and a surrender planned by notifyColonyLost is carried out in
 * takeTurn.
 */
package mot.engine.players.strategists;

import java.util.HashMap;

import mot.common.bean.DiplomaticProposal;
import mot.common.bean.NameList;
import mot.common.bean.PlayerAssets;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattlePlanet;
import mot.engine.crafts.Craft;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.PlayerCharacter;
import mot.engine.players.ResearchProject;
import mot.engine.players.generals.CraftTask;
import mot.engine.players.generals.CraftTaskIdle;
import mot.engine.relations.AllianceTreaty;
import mot.engine.relations.NonAgressionTreaty;
import mot.engine.relations.PeaceTreaty;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;
import mot.engine.relations.WarTreaty;

/**
 * Rule-based strategist whose decisions mostly compare a 0 to 100 rating from calculateRating
 * against fixed thresholds. A relation value above 5000 is passed through unclamped, and the
 * treaty handlers test for it first or last to force acceptance.
 */
public class StratagistBasic extends Stratagist
{
	// minimum number of turns a war must have lasted before peace is considered
	static private final int MIN_AGE_OF_WAR_TO_ACCEPT_PEACE = 15;
	
	/**
	 * Amounts applied to a Relation value. A player caught spying loses 11 and one caught
	 * sabotaging loses 21. Each battle the owner wins against a warring player takes away 10, but
	 * only while the value is above 10.
	 */
	static private final int SPYING_EFFECT = 11;
	static private final int SABOTAGE_EFFECT = 21;
	static private final int BATTLE_EFFECT = 10;
	/**
	 * Gift effects summed by notifyGift into a gift size. Each undiscovered technology adds 5 or
	 * 10, and every whole 1000 of money or of craft value adds 3; craft value counts 6 per 1000
	 * while the owner is weak.
	 */
	static private final int GIFT_TECHNOLOGY_EFFECT_SMALL = 5;
	static private final int GIFT_TECHNOLOGY_EFFECT_LARGE = 10;
	static private final int GIFT_MONEY_EFFECT_PER_1000 = 3;
	static private final int GIFT_CRAFT_EFFECT_PER_1000 = 3;

	/////////////////////////////////////////////////////
	// GIFT_PLANET_SIZE_EFFECT_* - fixed value
	/////////////////////////////////////////////////////
	static private final int GIFT_PLANET_VSMALL_EFFECT = 1;
	/**
	 * Gift size added by notifyGift for a gifted planet, chosen by its quality score: 5 above 50,
	 * 10 from 80 and 15 from 100; lower scores add a literal 1.
	 */
	static private final int GIFT_PLANET_SMALL_EFFECT = 5;
	static private final int GIFT_PLANET_MEDIUM_EFFECT = 10;
	static private final int GIFT_PLANET_LARGE_EFFECT = 15;

	/**
	 * Drop in relation value applied by demandAssets when the owner gives in to a demand; a
	 * refused demand leaves the value as it was.
	 */
	static private final int DEMAND_EFFECT_ACCEPTED = 5;
	static private final int DEMAND_EFFECT_REJECTED = 0;
	
	/**
	 * When the owner has fewer military crafts than this, calculateRating adds
	 * FEAR_OF_ANCIENTS_BONUS for a player sharing the owner's alignment.
	 */
	static private final int MIN_MILITARY_CRAFTS_TO_FACE_ANCIENTS = 8;
	
	/**
	 * Bonus of 20 that calculateRating adds in full for a same-alignment player while the owner is
	 * weak. getRatingForProposal adds it in steps of 20, 10 and 5 for generous proposals.
	 */
	static private final int FEAR_OF_ANCIENTS_BONUS = 20;
	
	// these variables can be used to test the player response to AI requests
	public static Player __TEST_REQUEST_ALLIANCE__ = null;
	/**
	 * Works like the alliance hook above, sending a trade request instead.
	 */
	public static Player __TEST_REQUEST_TRADE__ = null;
	
	/**
	 * Player chosen by notifyColonyLost as the one to surrender to. takeTurn performs the
	 * surrender and resets the field to null, so a plan lasts at most one turn.
	 */
	public Player surrenderToAtEndTurn = null;
							
	/**
	 * Ratios of offered to wanted score used by requestSwapAssets. An offer of at least 0.85 of
	 * the wanted score is tolerable to a liked or neutral player. A disliked player needs at least
	 * 1.0 for the lower-chance branch and 1.5 for the better one.
	 */
	private static final float BAD_SWAP = (float)0.85;
	private static final float GOOD_SWAP = (float)1.2;
	private static final float EXCELENT_SWAP = (float)1.5;
	private static final float MADLY_GOOD_SWAP = 2;

	/**
	 * Cache of calculateRating results keyed by player name, created lazily when null. Being
	 * transient, it is skipped by Java serialization and rebuilt after loading. It is cleared by
	 * flushCache, getRating with bNoCache, calculatePriorities, notifySpying, notifySabotage and
	 * notifyGift.
	 */
	private transient HashMap ratings;
	
	/**
	 * Rating bonuses added by calculateRating for each treaty the relation contains. They stack
	 * before the 0 to 100 clamp, so a relation holding peace and alliance treaties gains 25.
	 */
	private static final int RATING_CHANGE_ALLIANCE = 15;
	private static final int RATING_CHANGE_PEACE = 10;
	private static final int RATING_CHANGE_NON_AGRESSION = 5;
	private static final int RATING_CHANGE_WAR = 20;
	
	/**
	 * buildAssetsToDemand asks for money only when the other player holds more than this and also
	 * more than the owner.
	 */
	private static final int MIN_FUNDS_TO_DEMAND  = 100;

	public StratagistBasic()
		{
		}
		
	/**
	 * Binds the strategist to its computer-controlled owner through the superclass constructor.
	 */
	public StratagistBasic(ComputerPlayer owner) throws ApplicationError
		{
		super(owner);
		}
		
	/**
	 * Scans every other player that has diplomatic relations with the owner and keeps the one with
	 * the lowest calculateRating result. The null check takes the first candidate whatever its
	 * rating, and the strict comparison keeps the earliest player on ties. With no candidate the
	 * result wraps a null player with rating 0.
	 */
	@Override
	public StratagistPlayerRating getMostHatedPlayer() throws ApplicationError
		{
		Player hated = null;
		int lowestRating = 0;
		Player[] allPlayers = MotEngine.instance.getPlayers().getPlayers();
		for (int i = 0; i < allPlayers.length; i++)
			{
			Player player = getOwner();
			if (allPlayers[i] != player)
				if (allPlayers[i].hasDiplomaticRelationsWith(player))
					{
					int rating = calculateRating(allPlayers[i]);
					if (hated == null || lowestRating > rating)
						{
						hated = allPlayers[i];
						lowestRating = rating;
						}
					}
			}
		return createPlayerRating(hated, lowestRating);
		}
	
	/**
	 * Mirror of getMostHatedPlayer that keeps the highest rating instead. When only one player has
	 * relations with the owner, the same player is both most loved and most hated, which stops the
	 * alliance request in calculatePriorities.
	 */
	@Override
	public StratagistPlayerRating getMostLovedPlayer() throws ApplicationError
		{
		Player loved = null;
		int highestRating = 0;
		Player[] allPlayers = MotEngine.instance.getPlayers().getPlayers();
		for (int i = 0; i < allPlayers.length; i++)
			{
			Player player = getOwner();
			if (allPlayers[i] != player)
				if (allPlayers[i].hasDiplomaticRelationsWith(player))
					{
					int rating = calculateRating(allPlayers[i]);
					if (loved == null || highestRating < rating)
						{
						loved = allPlayers[i];
						highestRating = rating;
						}
					}
			}
		return createPlayerRating(loved, highestRating);
		}
	
	/////////////////////////////////////////////////////////
	///	 ask every enemy that is not the most hated player for peace,
	///  try to steal a weakly defended colony,
	///  declare war on (or make demands of) the most hated player,
	///  and ask the most loved player for an alliance.
	/////////////////////////////////////////////////////////
	@Override
	public void calculatePriorities() throws ApplicationError, ValidationError
		{
		// Drops cached ratings so that this turn's decisions read the relation values and events
		// as they stand now rather than from an earlier turn.
		ratings = null;
		
		if (Logger.isDebug())
			Logger.logDebug("StratagistBasic.calculatePriorities() for player " + getOwner().getName());
			
		ComputerPlayer owner = (ComputerPlayer)getOwner();
			
		// Test hooks are consumed before normal planning: the request goes out with a fixed text
		// and the static field is reset, so it fires only once.
		if (StratagistBasic.__TEST_REQUEST_ALLIANCE__ != null)
			{
			StratagistBasic.__TEST_REQUEST_ALLIANCE__.diplomaticRequest
				(owner, DiplomaticProposal.getAlliance(), "TEST ALLIANCE REQUEST");
			__TEST_REQUEST_ALLIANCE__ = null;
			}
			
		if (StratagistBasic.__TEST_REQUEST_TRADE__ != null)
			{
			StratagistBasic.__TEST_REQUEST_TRADE__.diplomaticRequest
				(owner, DiplomaticProposal.getTrade(), "TEST TRADE REQUEST");
			__TEST_REQUEST_TRADE__ = null;
			}
			
		// Both rankings are computed once here and reused by the peace, war and alliance steps
		// below.
		StratagistPlayerRating mostHated = getMostHatedPlayer();
		StratagistPlayerRating mostLoved = getMostLovedPlayer();
		
		PlayerCharacter character = owner.getPlayerCharacter();	
		
		// Each enemy other than the most hated player is asked for peace, so the owner can
		// concentrate on a single war. Requests go out only when a most hated player exists and
		// the owner has relations with that player.
		Player[] atWar = owner.getPlayersAtWar();
		if (atWar != null)
			{
			for (int i = 0; i < atWar.length; i++)
				{
				if (mostHated.player != null)
					if (!mostHated.player.equals(atWar[i]))
						{
						if (owner.hasDiplomaticRelationsWith(mostHated.player))
							{
							String text = character.getDiplomaticStatement("REQUEST_PEACE_NOT_MOST_HATED");
							atWar[i].diplomaticRequest(owner, DiplomaticProposal.getPeace(), text);
							}
						}
				}
			}
			
		// An isolationist character stops being isolationist once a station hull is discovered;
		// until then the flag is forced on, which blocks the colony theft and the war declaration
		// below.
		if (owner.getPlayerCharacter().isIsolationist())
			{
			if (owner.getHulls() != null && owner.getHulls().hasDiscoveredStation())
				{
				owner.setIsolationist(false);
				}
			else
				owner.setIsolationist(true);
			}
			
		//////////////////////////////////////////////////////////////////
		/// Check for steal colony possibility
		//////////////////////////////////////////////////////////////////
		int qtyMilitartyCrafts = owner.getQtyMilitartyCrafts();
		Craft colonyCraft = owner.getColonyCraft();
		// Colony theft is tried only when the owner is at peace, has more than one military craft,
		// owns a colonizing craft, the game runs at a hard level and the owner is not
		// isolationist.
		if	(
				atWar == null			// only attack if not involved in a war
				&&
				qtyMilitartyCrafts > 1	// only attack if have atleast one military craft in reserve
				&&
				colonyCraft != null		// only attack if we have a colonizing craft
				&& 
				MotEngine.instance.isAHardLevel()
				&&
				!owner.isIsolationist()
			)
			{
			CraftTask task = colonyCraft.getTask();
			// Only an idle colony craft, meaning no task or a CraftTaskIdle, is redirected, so a
			// craft already on a mission is never pulled away.
			if (task == null || task.getClass() == CraftTaskIdle.class)
				{
				Planet planet = findColonyToSteal(colonyCraft);
				if (planet != null)
					{
					// attack only if twice our average craft damage would
					// wipe out the colony's population
					int attackForce = owner.getMilitaryCraftAverageDamage();
					// Converts twice the average craft damage into the population it would kill.
					// For example, an average damage of 40 is tested as 80 damage, and the attack
					// is planned only if that kill estimate exceeds the planet's population.
					int defenceForce = BattlePlanet.estimateQtyPopulationKilledByDamage(2 * attackForce);
					if (defenceForce > planet.getPopulation())
						{
						owner.getGeneral().createSurpriseAttackStealColony(colonyCraft, planet);
						}
					}
				}
			}

		if (mostHated.player != null && atWar == null)
			{
			//////////////////////////////////////////////////////////////////
			/// declare war ?
			//////////////////////////////////////////////////////////////////
			boolean declareWar = false;
			if (!owner.isIsolationist())
				{
				// Only planets with population above 100 count. The minimum of 1 keeps the
				// division below from dividing by zero when the owner has no such planet.
				int numPlanetsBigEnough = owner.getQtyPlanetsWithPopulationBiggerThan(100);
				if (numPlanetsBigEnough < 1)
					numPlanetsBigEnough = 1;
				int qtyPlanets = numPlanetsBigEnough;
				// Integer division, so 9 military crafts over 2 large planets gives a ratio of 4.
				// War needs both this ratio and the total craft count to reach the character's
				// limits.
				int qtyCraftRatio = qtyMilitartyCrafts / qtyPlanets;
				if	(
						qtyCraftRatio >= character.getQtyCraftPerPlanetToDeclareWar()
						&&
						qtyMilitartyCrafts >= character.getQtyCraftToDeclareWar()
					)
					{
					declareWar = true;
					}
				}
			if (declareWar)
				{
					{
					// demand assets or declare war
					if (Utils.random(character.getDemandProbability()))
						{
						// With the character's demand probability, a demand is tried first. If
						// buildAssetsToDemand finds nothing worth asking for, war is declared
						// instead. A refused demand leads to war later through
						// notifyDiplomaticResponse.
						PlayerAssets demands1 = buildAssetsToDemand(mostHated.player);
						if (demands1 != null)
							{
							// demand
							String text = character.getDiplomaticStatement("DEMAND_REQUEST");
							mostHated.player.diplomaticRequest(owner, new DiplomaticProposal(null, demands1), text);
							}
						else
							{
							String text = character.getDiplomaticStatement("WAR");
							mostHated.player.diplomaticRequest(owner, DiplomaticProposal.getWar(), text);
							}
						}
					else
						{
						String text = character.getDiplomaticStatement("WAR");
						mostHated.player.diplomaticRequest(owner, DiplomaticProposal.getWar(), text);
						}
					}
				}
			}
		
		//////////////////////////////////////////////////////////////////
		/// Ask for an Alliance?
		//////////////////////////////////////////////////////////////////
		if (mostHated.player != null && mostLoved.player != null)
			if (!mostLoved.player.equals(mostHated.player))
				{
				Relations relations = MotEngine.instance.getRelationsNotNull();
				// An alliance is proposed only when the most loved player rates above 70, is not
				// already allied with the owner, and is a different player from the most hated
				// one.
				if (mostLoved.rating > 70 && !relations.isAliance(owner, mostLoved.player))
					{
					String text = character.getDiplomaticStatement("REQUEST_ALLIANCE");
					mostLoved.player.diplomaticRequest(owner, DiplomaticProposal.getAlliance(), text);
					}
				}
		}
		
	/**
	 * Returns the first reachable solar system, in the engine's array order, holding exactly one
	 * colony and no mining colony, whose owner is not at war with us, that the craft can colonise,
	 * and that has fewer than 2 weapons. Returns null when no system qualifies or none exist.
	 */
	private Planet findColonyToSteal(Craft colonyCraft) throws ApplicationError
		{
		Player owner = getOwner();
		SolarSystem[] systemA = MotEngine.instance.getStellarObjectsNotNull().getSolarSystems();
		if (systemA == null)
			return null;
		for (int i = 0; i < systemA.length; i++)
			{
			if (colonyCraft.canMoveTo(systemA[i]))
				{
				Planet[] planetA = systemA[i].getColonies(false);
				if (planetA != null && planetA.length == 1)
					{
					if (!systemA[i].containsMiningColony())
						{
						Planet planet = planetA[0];
						if (!owner.isWar(planet.getOwner()))
							{
							// only colonies we can take over that have little armament
							if (colonyCraft.canColonise(planet))
								{
								if (planet.getQtyWeapons() < 2)
									return planet;
								}
							}
						}
					}
				}
			}
		return null;	
		}
	
	/*---------------------------------------------------------------------------
	 *
		Passes a diplomatic proposal to the matching handler.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public StrategistResponse diplomaticRequest(Player fromPlayer, DiplomaticProposal proposal) throws ApplicationError
		{
		// Only single-treaty proposals are handled; a proposal bundling two or more treaties is
		// refused before any scoring or event recording.
		if (proposal.getQtyTreaties() > 1)
			return new StrategistResponse(false, "We will not consider a proposal with so many treaties right now");
			
		// A war declaration is never accepted or refused in substance: it is recorded through
		// notificationOfWar, and the response is always false. Only the wording changes, depending
		// on whether the declaring player rates 50 or more.
		if (proposal.isWar())
			{
			Player player = getOwner();
			notificationOfWar(fromPlayer, player);
			PlayerCharacter character = player.getPlayerCharacter();
			int playerRating = calculateRating(fromPlayer);
			String text;
			if (playerRating >= 50)
				text = character.getDiplomaticStatement("ACCEPT_WAR_DECLARATION_LIKE");
			else
				text = character.getDiplomaticStatement("ACCEPT_WAR_DECLARATION_DISLIKE");
			return new StrategistResponse(false, text);
			}

		else if (proposal.isPeace())
			return requestPeace(fromPlayer, proposal);
		else if (proposal.isNonAggression())
			return requestNonAgression(fromPlayer, proposal);
		else if (proposal.isAlliance())
			return requestAliance(fromPlayer, proposal);
		else if (proposal.isTrade())
			{
			ComputerPlayer owner = (ComputerPlayer)getOwner();
			return requestTradeRoute(fromPlayer, proposal);
			}
		else if (proposal.isResearch())
			{
			ComputerPlayer owner = (ComputerPlayer)getOwner();
			return requestResearchTreaty(fromPlayer, proposal);
			}
			
		// Proposals without a treaty are classified by their asset sides: both sides make a swap,
		// only a wanted side makes a demand, and only an offered side makes a gift. Both sides
		// null gets a refusal.
		PlayerAssets wanted = proposal.getWanted();
		PlayerAssets offered = proposal.getOffered();
		if (wanted != null && offered != null)
			return requestSwapAssets(fromPlayer, offered, wanted);
		if (wanted != null)
			return demandAssets(fromPlayer, wanted);
		if (offered != null)
			return notifyGift(fromPlayer, offered);
			
		return new StrategistResponse(false, "This proposal has no substance");
	}

	/*---------------------------------------------------------------------------
	 *
		Notification after a player makes a reply to a proposal.
		We get the proposal and a flag to say if it was accepted or declined.
		
		<br/>Get proposal types:
		<br>	<ul>
		<li> proposal.isDemand() - a demand
		<li> proposal.isWar() - a war notification
		</ul>
	
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void notifyDiplomaticResponse
		(Player afterPlayer, DiplomaticProposal proposal, boolean accepted) 
		throws ApplicationError
		{
		// If a player rejected a demand make war with them
		if (!accepted)
			{
			// A refused demand is answered with a war declaration. Any other refused proposal
			// except war is logged as a rejected treaty. Accepted proposals need no follow-up
			// here.
			if (proposal.isDemand())
				{
				String text = getOwner().getPlayerCharacter().getDiplomaticStatement("WAR_DEMAND");
				afterPlayer.diplomaticRequest(getOwner(), DiplomaticProposal.getWar(), text);
				}
			else if (!proposal.isWar())
				{
				getEventManagerNotNull().add(new StrategistEventTreatyRejected(afterPlayer, null));
				}
			}
		}
		
	/*---------------------------------------------------------------------------
	 *
		Request Peace, returns null if there is no war to end.
	 *
	---------------------------------------------------------------------------*/
	public StrategistResponse requestPeace(Player fromPlayer, DiplomaticProposal proposal) throws ApplicationError
		{
		// Returns null, not a refusal, when the owner has no relation with the requester or no war
		// treaty with it, so callers must handle a null response.
		Player player = getOwner();
		PlayerCharacter character = player.getPlayerCharacter();
		int score = getProposalAssetScoreBalance(proposal);
		// The asset balance of this proposal is compared against earlier peace requests logged by
		// the event manager. If one scored above this balance, the request counts as repeated,
		// annoys the owner and is refused before any rating is worked out.
		if (getEventManagerNotNull().hasEventTypeWithAssetScoreAbove(StrategistEventRequestPeaceTreaty.class, score))
			{
			getEventManager().add(new StrategistEventAnnoy(fromPlayer));
			
			String text = character.getDiplomaticStatement("REQUEST_PEACE_REJECT_REPEATED_REQUEST");
			return new StrategistResponse(false, text);
			}
			
		// do not accept peace treaty if the war was declared less than X turns ago 
		Relation relation = player.getRelationshipWith(fromPlayer);
		if (relation == null)
			return null;
		WarTreaty warTreaty = (WarTreaty)relation.getTreaty(WarTreaty.class);
		if (warTreaty == null)
			return null;
			
		// Peace is refused while the war is younger than 15 turns. For example, a war started on
		// date 100 is still too young on date 110, because 115 is greater than 110.
		if	(	
				(warTreaty.getDateStarted() + MIN_AGE_OF_WAR_TO_ACCEPT_PEACE > MotEngine.instance.getDate()) 
			)
			{
			String text = character.getDiplomaticStatement("REQUEST_PEACE_REJECT_JUST_DECLARED_WAR");
			return new StrategistResponse(false, text);
			}
			
		// Every request that passes the age check is logged with its asset score whether it is
		// then accepted or not, so a later request must beat this score.
		getEventManagerNotNull().add(new StrategistEventRequestPeaceTreaty(fromPlayer, score));
			
		double acceptWarProbability = character.getAcceptPeaceProbability();
		Player[] atWith = player.getPlayersAtWar();
		int numAtWar = (atWith == null) ? 0 : atWith.length;
		
		int rating = getRatingForProposal(fromPlayer, proposal);
		
		// The branches are tried in order and the first match wins. A rating above 50 with two or
		// more wars accepts. Above 60 with at least one war also accepts. Above 20, acceptance
		// rests on the character's peace probability. Above 5000 always accepts. Any remaining
		// case is refused with a statement chosen by the rating.
		if (rating > 50 && numAtWar >= 2)
			{
			MotEngine.instance.getRelations().setPeace(player, fromPlayer);
			String text = character.getDiplomaticStatement("REQUEST_PEACE_ACCEPT_TOO_MANY_WARS");
			return new StrategistResponse(true, text);
			}
		else if (rating > 60 && numAtWar >= 1)
			{
			MotEngine.instance.getRelations().setPeace(player, fromPlayer);
			String text = character.getDiplomaticStatement("REQUEST_PEACE_ACCEPT_LIKE_AND_TWO_WARS");
			return new StrategistResponse(true, text);
			}
		else if (rating > 20 && Utils.random(acceptWarProbability))
			{
			MotEngine.instance.getRelations().setPeace(player, fromPlayer);
			String text = character.getDiplomaticStatement("REQUEST_PEACE_ACCEPT_NEUTRAL");
			return new StrategistResponse(true, text);
			}
		else if (rating > 5000)
			{
			MotEngine.instance.getRelations().setPeace(player, fromPlayer);
			String text = character.getDiplomaticStatement("REQUEST_PEACE_ACCEPT_NEUTRAL");
			return new StrategistResponse(true, text);
			}
		else if (rating > 50)
			{
			String text = character.getDiplomaticStatement("REQUEST_PEACE_REJECT_LIKE");
			return new StrategistResponse(false, text);
			}
		else if (rating < 20)
			{
			String text = character.getDiplomaticStatement("REQUEST_PEACE_REJECT_HATE");
			return new StrategistResponse(false, text);
			}
		else
			{
			String text = character.getDiplomaticStatement("REQUEST_PEACE_REJECT_DISLIKE");
			return new StrategistResponse(false, text);
			}
		}
		
	/*---------------------------------------------------------------------------
	 *
		Request Alliance.
	 *
	---------------------------------------------------------------------------*/
	public StrategistResponse requestAliance(Player fromPlayer, DiplomaticProposal proposal) throws ApplicationError
		{
		Player player = getOwner();
		PlayerCharacter character = player.getPlayerCharacter();
			
		// Unlike peace, the alliance request is logged before the decision, so even an accepted
		// request counts when judging later repeats.
		int score = getProposalAssetScoreBalance(proposal);
		if (getEventManagerNotNull().hasEventTypeWithAssetScoreAbove(StrategistEventRequestAllianceTreaty.class, score))
			{
			getEventManager().add(new StrategistEventAnnoy(fromPlayer));
			
			String text = character.getDiplomaticStatement("REQUEST_ALLIANCE_REJECT_REPEATED_REQUEST");
			return new StrategistResponse(false, text);
			}
			
		getEventManagerNotNull().add(new StrategistEventRequestAllianceTreaty(fromPlayer, score));

		String text;
		int rating = getRatingForProposal(fromPlayer, proposal);
		// A rating above 5000 always accepts. Ratings from 71 use the character's probability when
		// liking the requester, and 61 to 70 the one when fond. A failed random draw or a rating
		// of 60 or less falls through to the refusal.
		if (rating > 5000)
			{
			MotEngine.instance.getRelations().setAliance(player, fromPlayer);
			text = character.getDiplomaticStatement("REQUEST_ALLIANCE_ACCEPT");
			return new StrategistResponse(true, text);
			}
		else if (rating > 70)
			{
			if (Utils.random(character.getAcceptAlianceProbabilityWhenLike()))
				{
				MotEngine.instance.getRelations().setAliance(player, fromPlayer);
				text = character.getDiplomaticStatement("REQUEST_ALLIANCE_ACCEPT");
				return new StrategistResponse(true, text);
				}
			}
		else if (rating > 60)
			{
			if (Utils.random(character.getAcceptAlianceProbabilityWhenFond()))
				{
				MotEngine.instance.getRelations().setAliance(player, fromPlayer);
				text = character.getDiplomaticStatement("REQUEST_ALLIANCE_ACCEPT");
				return new StrategistResponse(true, text);
				}
			}
		
		text = character.getDiplomaticStatement("REQUEST_ALLIANCE_REJECT");
		return new StrategistResponse(false, text);
		}	
	
	/*---------------------------------------------------------------------------
	 *
		Request Non Aggression.
	 *
	---------------------------------------------------------------------------*/
	public StrategistResponse requestNonAgression(Player fromPlayer, DiplomaticProposal proposal) throws ApplicationError
		{
		Player player = getOwner();
		PlayerCharacter character = player.getPlayerCharacter();
			
		int score = getProposalAssetScoreBalance(proposal);
		// The repeat check works like the one in requestPeace: an earlier logged non-aggression
		// request with a higher asset score makes this one an annoyance and a refusal.
		if (getEventManagerNotNull().hasEventTypeWithAssetScoreAbove(StrategistEventRequestNonAgressionTreaty.class, score))
			{
			getEventManager().add(new StrategistEventAnnoy(fromPlayer));
			
			String text = character.getDiplomaticStatement("REQUEST_NONAGRESSION_REJECT_REPEATED_REQUEST");
			return new StrategistResponse(false, text);
			}
		
		getEventManagerNotNull().add(new StrategistEventRequestNonAgressionTreaty(fromPlayer, score));
	
		String text;
		
		int rating = getRatingForProposal(fromPlayer, proposal);
		if (rating > 5000)
			{
			MotEngine.instance.getRelations().setNonAgression(player, fromPlayer);
			text = character.getDiplomaticStatement("REQUEST_NONAGRESSION_ACCEPT");
			return new StrategistResponse(true, text);
			}
		
		// Being at war makes non-aggression attractive. With two or more wars, or a rating above
		// 60, it is accepted outright. Otherwise, with at least one war or a rating above 70, a
		// 0.5 random draw decides. When the owner has no war list, only the 5000 case accepts.
		Player[] playersAtWar = player.getPlayersAtWar();
		if (playersAtWar != null)
			{
			if (playersAtWar.length >= 2 || rating > 60)
				{
				MotEngine.instance.getRelations().setNonAgression(player, fromPlayer);
				text = character.getDiplomaticStatement("REQUEST_NONAGRESSION_ACCEPT_TOO_MANY_WARS");
				return new StrategistResponse(true, text);
				}
			if (playersAtWar.length >= 1 || rating > 70)
				{
				if (Utils.random(0.5))			
					{
					MotEngine.instance.getRelations().setNonAgression(player, fromPlayer);
					text = character.getDiplomaticStatement("REQUEST_NONAGRESSION_ACCEPT");
					return new StrategistResponse(true, text);
					}
				}
			}
			
		// Refusals reaching this point differ only in wording, depending on whether the rating is
		// above 50.
		if (rating > 50)
			{
			text = character.getDiplomaticStatement("REQUEST_NONAGRESSION_REJECT_LIKE");
			return new StrategistResponse(false, text);
			}
		else
			{
			text = character.getDiplomaticStatement("REQUEST_NONAGRESSION_REJECT_DISLIKE");
			return new StrategistResponse(false, text);
			}
		}
	
	/*---------------------------------------------------------------------------
	 *
		Request Trade Route.
	 *
	---------------------------------------------------------------------------*/
	public StrategistResponse requestTradeRoute(Player fromPlayer, DiplomaticProposal proposal) throws ApplicationError
		{
		Player player = getOwner();
		PlayerCharacter character = player.getPlayerCharacter();
		int score = getProposalAssetScoreBalance(proposal);
		StrategistEventManager eventManager = getEventManagerNotNull();
		// The repeat check runs only when the owner is a ComputerPlayer. Unlike peace and alliance
		// requests, a trade request is logged only after a refusal, so accepted trades never count
		// as earlier requests.
		if (player instanceof ComputerPlayer)
			{
			if (eventManager.hasEventTypeWithAssetScoreAbove(StrategistEventRequestTradeTreaty.class, score))
				{
				eventManager.add(new StrategistEventAnnoy(fromPlayer));
				
				String text = character.getDiplomaticStatement("REQUEST_TRADE_REJECT_REPEATED_REQUEST");
				return new StrategistResponse(false, text);
				}
			}
		StrategistResponse response = _requestTradeRoute(fromPlayer);
		if (!response.isAccepted())
			if (eventManager != null)
				eventManager.add(new StrategistEventRequestTradeTreaty(fromPlayer, score));
		return response;
		}
	
	/*---------------------------------------------------------------------------
	 *
		Decides on a trade route by how much we like the other player.
	 *
	---------------------------------------------------------------------------*/
	public StrategistResponse _requestTradeRoute(Player tradePlayer) throws ApplicationError
		{
		Relations relations = MotEngine.instance.getRelations();
		Relation playerRelation = relations.getRelationshipNotNull(getOwner(), tradePlayer);
		
		// Two computer players whose relation value exceeds 10 agree on trade at once, with no
		// statement and no rating check.
		if (tradePlayer instanceof ComputerPlayer && playerRelation.getValue() > 10)
			return new StrategistResponse(true, null);
		
		Player player = getOwner();
		PlayerCharacter character = player.getPlayerCharacter();
		int rating;
		// The rating comes from the owner's strategist with the cache kept. For a non-computer
		// owner, a warning is logged and the raw relationship value is used instead.
		if (player instanceof ComputerPlayer)
			{
			ComputerPlayer cPlayer = (ComputerPlayer)player;
			rating = cPlayer.getStratagist().getRating(tradePlayer, false);
			}
		else
			{
			Logger.logWarning("BankerBasic._requestTradeRoute(Player) Should never get here!");
			rating = playerRelation.getRelationshipValue();
			}
			
		if (Logger.isDebug())
			Logger.logDebug("BankerBasic._requestTradeRoute() request trade route between " + player.getName() + " and " + tradePlayer.getName() + " rating=" + rating);
			
		// Above 60 accepts, below 30 refuses, and ratings from 30 to 60 are settled by
		// Utils.random(2) returning 0.
		if (rating > 60)
			{
			String text = character.getDiplomaticStatement("REQUEST_TRADE_ACCEPT_LIKE");
			return new StrategistResponse(true, text);
			}
		else if (rating < 30)
			{
			String text = character.getDiplomaticStatement("REQUEST_TRADE_REJECT_DISLIKE");
			return new StrategistResponse(false, text);
			}
		else
			{
			if (Utils.random(2) == 0)
				{
				String text = character.getDiplomaticStatement("REQUEST_TRADE_ACCEPT");
				return new StrategistResponse(true, text);
				}
			else
				{
				String text = character.getDiplomaticStatement("REQUEST_TRADE_REJECT");
				return new StrategistResponse(false, text);
				}
			}		
		}
		
	/*---------------------------------------------------------------------------
	 *
		Request Research Treaty.
	 *
	---------------------------------------------------------------------------*/
	public StrategistResponse requestResearchTreaty(Player fromPlayer, DiplomaticProposal proposal) throws ApplicationError
		{
		Player player = getOwner();
		PlayerCharacter character = player.getPlayerCharacter();
		StrategistEventManager eventManager = getEventManagerNotNull();
		int score = getProposalAssetScoreBalance(proposal);
		// Same flow as requestTradeRoute: the repeat check runs only for a computer owner, and the
		// request is logged only when refused.
		if (player instanceof ComputerPlayer)
			{
			if (eventManager.hasEventTypeWithAssetScoreAbove(StrategistEventRequestResearchTreaty.class, score))
				{
				eventManager.add(new StrategistEventAnnoy(fromPlayer));
				
				String text = character.getDiplomaticStatement("REQUEST_RESEARCH_REJECT_REPEATED_REQUEST");
				return new StrategistResponse(false, text);
				}
			}
		StrategistResponse response = evaluateResearchTreatyRequest(fromPlayer);
		if (!response.isAccepted())
			{
			if (eventManager != null)
				eventManager.add(new StrategistEventRequestResearchTreaty(fromPlayer, score));
			}
		return response;
		}
	
	/*---------------------------------------------------------------------------
	 *
		Decides on a research treaty by how much we like the other player.
	 *
	---------------------------------------------------------------------------*/
	private StrategistResponse evaluateResearchTreatyRequest(Player otherPlayer) throws ApplicationError
		{
		Relations relations = MotEngine.instance.getRelations();
		Relation playerRelation = relations.getRelationshipNotNull(getOwner(), otherPlayer);
		
		// Mirrors _requestTradeRoute with research statements. Two computer players with a
		// relation value above 10 accept silently; otherwise above 60 accepts, below 30 refuses,
		// and the middle band is a random draw.
		if (otherPlayer instanceof ComputerPlayer && playerRelation.getValue() > 10)
			return new StrategistResponse(true, null);
		
		Player player = getOwner();
		PlayerCharacter character = player.getPlayerCharacter();
		int rating;
		if (player instanceof ComputerPlayer)
			{
			ComputerPlayer cPlayer = (ComputerPlayer)player;
			rating = cPlayer.getStratagist().getRating(otherPlayer, false);
			}
		else
			{
			Logger.logWarning("ScientistBasic._requestResearchTreaty(Player) Should never get here!");
			rating = playerRelation.getRelationshipValue();
			}
			
		if (Logger.isDebug())
			Logger.logDebug("ScientistBasic._requestResearchTreaty() request research treaty between " + player.getName() + " and " + otherPlayer.getName() + " rating=" + rating);
			
		if (rating > 60)
			{
			String text = character.getDiplomaticStatement("REQUEST_RESEARCH_ACCEPT_LIKE");
			return new StrategistResponse(true, text);
			}
		else if (rating < 30)
			{
			String text = character.getDiplomaticStatement("REQUEST_RESEARCH_REJECT_DISLIKE");
			return new StrategistResponse(false, text);
			}
		else
			{
			if (Utils.random(2) == 0)
				{
				String text = character.getDiplomaticStatement("REQUEST_RESEARCH_ACCEPT");
				return new StrategistResponse(true, text);
				}
			else
				{
				String text = character.getDiplomaticStatement("REQUEST_RESEARCH_REJECT");
				return new StrategistResponse(false, text);
				}
			}		
		}
		
	/*---------------------------------------------------------------------------
	 *
		Records a declaration of war against us or against one of our enemies.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void notificationOfWar
		(Player fromPlayer, Player aginst) 
		throws ApplicationError
		{
		// Declarations made by the owner are ignored. One against the owner is logged as a
		// declaration of war, and one against a player the owner is already fighting is logged as
		// war on an enemy; any other declaration is not recorded.
		Player player = getOwner();
		if (fromPlayer != player)
			{
			if (aginst == player)
				getEventManagerNotNull().add(new StrategistEventDeclareWar(fromPlayer));
			else if (player.isWar(aginst))
				getEventManagerNotNull().add(new StrategistEventDeclareWarOnEnemy(fromPlayer, aginst));
			}
		}
		
	/*---------------------------------------------------------------------------
	 *
		Request to swap offered assets for wanted assets.
	 *
	---------------------------------------------------------------------------*/
	public StrategistResponse requestSwapAssets
		(Player fromPlayer, PlayerAssets offeredAssets, PlayerAssets wantedAssets) 
		throws ApplicationError
		{
		MotEngine application = MotEngine.getInstance();
		Relations relations = application.getRelations();
		Relation playerRelation = relations.getRelationshipNotNull(getOwner(), fromPlayer);

		PlayerCharacter character = getOwner().getPlayerCharacter();
		// No swap is ever considered with a player the owner is at war with.
		if (playerRelation.isWar())
			return new StrategistResponse(false, character.getDiplomaticStatement("SWAP_RESPONSE_REJECT_WAR"));
			
		int rating = calculateRating(fromPlayer);
		String text;

		// The offered side is scored as assets the owner wants, so only undiscovered technologies
		// count. The wanted side is scored with full technology costs.
		int offeredValue 	= getAssetScore(offeredAssets, true);
		int wantedValue 	= getAssetScore(wantedAssets, false);
		
		//	get the last offer this guy made for this asset
		StrategistEventRejectSwapAssets last  = (StrategistEventRejectSwapAssets) getEventManagerNotNull().getLastDiplomaticEvent(fromPlayer, StrategistEventRejectSwapAssets.class);
		// An offer matching both scores of the last rejected swap from this player is treated as a
		// repeat: it annoys the owner and is refused without a random draw.
		if (last != null && last.getWantedAssetScore() == wantedValue && last.getOfferedAssetScore() == offeredValue)
			{
			getEventManagerNotNull().add(new StrategistEventAnnoy(fromPlayer));
			text = character.getDiplomaticStatement("SWAP_RESPONSE_REJECT_REPEATED");
			return new StrategistResponse(false, text);
			}

		// The better the rating, the lower the ratio needed. For example, with wanted 1000 and
		// offered 900, a player rated 75 reaches the 0.85 branch, since 900 is at least 850. A
		// player rated 40 gets nothing, because it needs at least 1000.
		if (rating >= 70)
			{
			if (offeredValue >= wantedValue)
				{
				if (Utils.random(character.getAcceptGoodSwapProbabilityWhenLike()))
					{
					text = character.getDiplomaticStatement("SWAP_RESPONSE_ACCEPT_LIKE_GOOD_SWAP");
					return new StrategistResponse(true, text);
					}
				}
			else if (offeredValue >= wantedValue * BAD_SWAP)
				{
				if (Utils.random(character.getAcceptBadSwapProbabilityWhenLike()))
					{
					text = character.getDiplomaticStatement("SWAP_RESPONSE_ACCEPT_LIKE_OK_SWAP");
					return new StrategistResponse(true, text);
					}
				}
			}
		else if (rating >= 50)
			{
			// Neutral band, ratings 50 to 69: an offer of at least 1.2 times the wanted score uses
			// the neutral good-swap probability, and at least 0.85 the neutral bad-swap
			// probability.
			if (offeredValue >= wantedValue * GOOD_SWAP)
				{
				if (Utils.random(character.getAcceptGoodSwapProbabilityWhenNeutral()))
					{
					text = character.getDiplomaticStatement("SWAP_RESPONSE_ACCEPT_NEUTRAL_GOOD_SWAP");
					return new StrategistResponse(true, text);
					}
				}
			else if (offeredValue >= wantedValue * BAD_SWAP)
				{
				if (Utils.random(character.getAcceptBadSwapProbabilityWhenNeutral()))
					{
					text = character.getDiplomaticStatement("SWAP_RESPONSE_ACCEPT_NEUTRAL_OK_SWAP");
					return new StrategistResponse(true, text);
					}
				}
			}
		else
			{
			// Disliked band, ratings below 50: at least 1.5 times the wanted score uses the
			// dislike good-swap probability, and at least an equal score the lower dislike
			// bad-swap probability.
			if (offeredValue >= wantedValue * EXCELENT_SWAP)
				{
				if (Utils.random(character.getAcceptGoodSwapProbabilityWhenDislike()))
					{
					text = character.getDiplomaticStatement("SWAP_RESPONSE_ACCEPT_DISLIKE_EXCELENT_SWAP");
					return new StrategistResponse(true, text);
					}
				}
			else if (offeredValue >= wantedValue)
				{
				if (Utils.random(character.getAcceptBadSwapProbabilityWhenDislike()))
					{
					text = character.getDiplomaticStatement("SWAP_RESPONSE_ACCEPT_DISLIKE_EXCELENT_SWAP");
					return new StrategistResponse(true, text);
					}
				}
			}
		
		// Every refusal, including one caused by a failed random draw, is logged with both scores
		// so that an identical offer later is recognised as a repeat.
		getEventManagerNotNull().add(new StrategistEventRejectSwapAssets(fromPlayer, wantedValue, offeredValue));
		text = getSwapRejectStatement(playerRelation, offeredAssets, offeredValue >= wantedValue * GOOD_SWAP);
		return new StrategistResponse(false, text);
		}
	
	/*---------------------------------------------------------------------------
	 *
		Statement used when a swap is rejected.
	 *
	---------------------------------------------------------------------------*/
	private String getSwapRejectStatement(Relation playerRelation, PlayerAssets offeredAssets, boolean goodSwapWasOffered) throws ApplicationError
		{
		// When the owner has already discovered the offered technology list, the refusal names the
		// technologies first, before any judgement of the swap's size.
		TechnologyList techs = offeredAssets.getTechnologList();
		if (techs != null && getOwner().hasDiscovered(techs))
			{
			return getOwner().getPlayerCharacter().getDiplomaticStatement("SWAP_RESPONSE_REJECT_OFFERD_OLD_TECHS");
			}
			
		// A generous offer, at least 1.2 times the wanted score, that was still refused is
		// explained by the relation value: 50 or less reads as dislike, above 50 as like.
		if (goodSwapWasOffered)
			{
			if (playerRelation.getValue() <= 50)
				return getOwner().getPlayerCharacter().getDiplomaticStatement("SWAP_RESPONSE_REJECT_DISLIKE_GOOD_SWAP");
			else
				return getOwner().getPlayerCharacter().getDiplomaticStatement("SWAP_RESPONSE_REJECT_LIKE_GOOD_SWAP");
			}
		else
			return getOwner().getPlayerCharacter().getDiplomaticStatement("SWAP_RESPONSE_REJECT_BAD_SWAP");
		}
	
	/*---------------------------------------------------------------------------
	 *
		Another player demands assets from us.
	 *
	---------------------------------------------------------------------------*/
	public StrategistResponse demandAssets(Player fromPlayer, PlayerAssets wantedAssets) throws ApplicationError
		{
		StrategistEventManager eventManager = getEventManagerNotNull();
		// Any earlier demand event, from any player, makes a new demand a repeat: it annoys the
		// owner and is refused without further checks.
		if (eventManager.hasEventType(StrategistEventDemandAssets.class))
			{
			eventManager.add(new StrategistEventAnnoy(fromPlayer));
			String text = getOwner().getPlayerCharacter().getDiplomaticStatement("DEMAND_RESPONSE_REPEATED_DEMAND");
			return new StrategistResponse(false, text);
			}

		Player player = getOwner();
		Relations relations = MotEngine.getInstance().getRelations();
		Relation playerRelation = relations.getRelationshipNotNull(player, fromPlayer);
		String text;
		
		// get demanded amount
		int offeredValue = getAssetScore(wantedAssets, false);

		// get acceptable amount
		ResearchProject project = player.getResearchProject();
		// The tolerable demand is the research cost of the owner's current project, or 1000 with
		// no project. Demands are measured against multiples of this value.
		int acceptableDemandValue;
		if (project == null)
			acceptableDemandValue = 1000;
		else
			acceptableDemandValue = project.getTechnology().getCostToResearch();

		boolean accepted = false;
		// Goodwill acceptance: a relation value of 70 or more tolerates up to the tolerable value.
		// A value of 90 or more tolerates up to three times that value, but only when the first
		// test fails.
		if (playerRelation.getValue() >= 70 && offeredValue <= acceptableDemandValue)
			{
			accepted = true;
			}
		else if (playerRelation.getValue() >= 90 && offeredValue <= acceptableDemandValue * 3)
			{
			accepted = true;
			}

		// A demand that includes a planet is never accepted out of goodwill; only the fear test
		// below can still accept it.
		if (wantedAssets.getPlanet() != null)
			accepted = false;

		if (!accepted)
			{
			// Fear test. The owner's power is boosted by its strongest unlimited-shot attack
			// weapon's damage times its planet count times 2, truncated to int by the compound
			// assignment. For example, with power 200 against 1000 and a demand three times the
			// tolerable value, the first test fails on value but the second accepts, since 200 is
			// below 250.
			int theirPower = fromPlayer.getMilitaryCraftPower();
			int ourPower = player.getMilitaryCraftPower();
			if (player.getWeapons() != null)
				{
				Weapon weapon = player.getWeapons().getMaxDamageAttackWeaponWithInfinateShots();
				if (weapon != null)
					ourPower += weapon.getDamage() * player.getQtyPlanets() * 2.0;
				}
			if (ourPower < theirPower / 2 && offeredValue < acceptableDemandValue * 2)
				accepted = true;
			else if (ourPower < theirPower / 4 && offeredValue < acceptableDemandValue * 4)
				accepted = true;
			}

		// Even under fear, a planet larger than size 40 is never handed over.
		if (wantedAssets.getPlanet() != null)
			{
			Planet planet = MotEngine.instance.getPlanets().getPlanet(wantedAssets.getPlanet());
			if (planet != null && planet.getSize() > 40)
				accepted = false;
			}
		
		// The event records the demand's value, the outcome and its description. A demand given in
		// costs the demanding player 5 relation points; a refusal costs nothing.
		if (accepted)
			{
			eventManager.add(new StrategistEventDemandAssets(fromPlayer, offeredValue, true, wantedAssets.getDescription()));
			playerRelation.setValue(playerRelation.getValue() - DEMAND_EFFECT_ACCEPTED);
			}
		else
			{
			eventManager.add(new StrategistEventDemandAssets(fromPlayer, offeredValue, false, wantedAssets.getDescription()));
			playerRelation.setValue(playerRelation.getValue() - DEMAND_EFFECT_REJECTED);
			}

		text = getDemandResponseStatement(playerRelation, accepted, offeredValue);
		return new StrategistResponse(accepted, text);
		}
	
	/*---------------------------------------------------------------------------
	 *
		Statement used to answer a demand.
	 *
	---------------------------------------------------------------------------*/
	private String getDemandResponseStatement(Relation playerRelation, boolean accepted, int offeredValue) throws ApplicationError
		{
		// The wording depends on the outcome and on the relation value after any demand penalty,
		// with 50 or less counting as dislike.
		if (accepted)
			{
			if (playerRelation.getValue() <= 50)
				return getOwner().getPlayerCharacter().getDiplomaticStatement("DEMAND_RESPONSE_DISLIKE_ACCEPTED");
			else
				return getOwner().getPlayerCharacter().getDiplomaticStatement("DEMAND_RESPONSE_LIKE_ACCEPTED");
			}
		else
			{
			if (playerRelation.getValue() <= 50)
				return getOwner().getPlayerCharacter().getDiplomaticStatement("DEMAND_RESPONSE_DISLIKE_REJECTED");
			else
				return getOwner().getPlayerCharacter().getDiplomaticStatement("DEMAND_RESPONSE_LIKE_REJECTED");
			}
		}
	
	/*---------------------------------------------------------------------------
	 *
		Sent after a demand was rejected
	 *
	---------------------------------------------------------------------------*/
	public void notifyDemandAssetsRejected
		(Player fromPlayer, PlayerAssets demandedAssets) 
		throws ApplicationError
		{
		// A rejected demand is answered directly with a war declaration from the owner.
		String text = getOwner().getPlayerCharacter().getDiplomaticStatement("WAR_DEMAND");
		fromPlayer.diplomaticRequest(getOwner(), DiplomaticProposal.getWar(), text);
		}
		
	/*---------------------------------------------------------------------------
	 *
		Work out the ratio of offered to wanted value.
	 *
	---------------------------------------------------------------------------*/
	private double getAssetScoreRatioFor
		(DiplomaticProposal proposal, double tax) throws ApplicationError
		{
		double score;
		// Dividing both sides by the same factor cancels in the ratio. For example, offered 3000
		// and wanted 1000 with tax 500 give 6 over 2, which is 3.
		double offeredWithTax = getAssetScore(proposal.getOffered(), true) / tax;
		double wantedWithTax = getAssetScore(proposal.getWanted(), false) / tax;
		
		// With nothing wanted, the scaled offer itself is returned instead of a ratio. Offered
		// 3000 with tax 500 then yields 6, so the tax matters only in this case.
		if (wantedWithTax == 0)
			score = offeredWithTax;
		else
			score = offeredWithTax / wantedWithTax;
			
		return score;
		}

	/*---------------------------------------------------------------------------
	 *
		Work out the ratio of offered vs wanted value.
		IE: score is 4 then player is offering 4 times the value it wants.
	 *
	---------------------------------------------------------------------------*/
	public double getAssetScoreRatio(DiplomaticProposal proposal) throws ApplicationError
		{
		// The factor is the research cost of the owner's most expensive hull; it affects only
		// proposals that want nothing, as getAssetScoreRatioFor shows.
		int mostExpHull = getOwner().getHulls().getMostExpensiveToResearch().getCostToResearch();
		// scale both values by the research cost of the most expensive hull
		return getAssetScoreRatioFor(proposal, mostExpHull);
		}
		
	/*---------------------------------------------------------------------------
	 *
		Value that an asset is worth.
	 *
	---------------------------------------------------------------------------*/
	public int getAssetScore(PlayerAssets assets, boolean wantedByOwner) throws ApplicationError
		{
		// Null assets score 0, so a missing side of a proposal adds nothing to any balance or
		// ratio.
		if (assets == null)
			return 0;
			
		int score = 0;
		
		Player player = getOwner();

		// score for technology ////////////////////////////////////////////
		if (wantedByOwner)
			{
			// Scoring what the owner would receive: only technologies it has not discovered count,
			// and a technology on the character's missed list counts twice its research cost.
			TechnologyList techs = assets.getTechnologList();
			if (techs != null && techs.getQuantity() > 0)
				{
				// missed technologies are worth double
				TechnologyList missedTechs = player.getPlayerCharacter().getMissedTechnologies();
				// for each tech
				Technology[] tArr = techs.getAllAsArray();					
				for (int i = 0; i < tArr.length; i++)
					{
					// Every undiscovered technology adds its own cost.
					if (!player.hasDiscovered(tArr[i]))
						{
						if (missedTechs != null && missedTechs.contains(tArr[i]))
							score += tArr[i].getCostToResearch() * 2;
						else
							score += tArr[i].getCostToResearch();
						}
					}
				}
			}
		else
			{
			TechnologyList techs = assets.getTechnologList();
			if (techs != null && techs.getQuantity() > 0)
				{
				// Scoring what the owner would give away: the list's total research cost counts
				// whether or not the owner has it.
				score += techs.getCostToResearch();
				}
			}
			
		// Money is worth half its face value, so 3000 funds add 1500.
		if (assets.getMoney() > 0)
			score += assets.getMoney() / 2;
			
		// score for planet ////////////////////////////////////////////////
		String planetName = assets.getPlanet();
		if (planetName != null)
			{
			Planet planet = MotEngine.instance.getPlanets().getPlanet(planetName);
			int planetQualityScore = planet.getQualityScore();
			ResearchProject project = player.getResearchProject();
			int acceptableDemandValue;
			if (project == null)
				acceptableDemandValue = 1000;
			else
				acceptableDemandValue = project.getTechnology().getCostToResearch();
			// Planets are valued in multiples of the tolerable demand value. For example, with a
			// research project costing 2000, quality 85 adds 24000, quality 100 or more 32000,
			// quality 50 to 79 6000, and any lower quality 2000.
			if (planetQualityScore >= 100)
				score += acceptableDemandValue * 16;
			else if (planetQualityScore >= 80)
				score += acceptableDemandValue * 12;
			else if (planetQualityScore >= 50)
				score += acceptableDemandValue * 3;
			else
				score += acceptableDemandValue;

			// An attached mining station raises the value by another 10 times the tolerable value
			// for a station planet of quality 100 or more, otherwise 5 times.
			OrbitalReference miningStation = planet.getMiningStation();
			if (miningStation != null && miningStation.getPlanet() != null)
				{
				if (miningStation.getPlanet().getQualityScore() >= 100)
					score += acceptableDemandValue * 10;
				else
					score += acceptableDemandValue * 5;
				}
			}
			
		// score for craft ////////////////////////////////////////////
		NameList craftNames = assets.getCraftNames();
		if (craftNames != null && craftNames.getQuantity() > 0)
			{
			// Crafts count at full value while the owner has no military crafts or fewer than the
			// enemy crafts attacking it, otherwise at half value. Names that match no craft are
			// skipped.
			int craftPower = player.getQtyMilitartyCrafts();
			int enemies = player.getQtyEnemyCraftAttacking();
			String[] names = craftNames.getNamesAsArray();
			for (int i = 0; i < names.length; i++)
				{
				Craft craft = MotEngine.instance.getCrafts().getCraft(names[i]);
				if (craft != null)
					{
					int value = craft.getValue();
					if	(
							craftPower == 0
							||
							craftPower < enemies
						)
						score += value;
					else
						score += value / 2;
					}
				}
			}

		return score;
		}
	
	/*---------------------------------------------------------------------------
	 *
		Offered asset score minus wanted asset score of a proposal.
	 *
	---------------------------------------------------------------------------*/
	private int getProposalAssetScoreBalance(DiplomaticProposal proposal) throws ApplicationError
		{
		PlayerAssets offered = proposal.getOffered();
		PlayerAssets wanted = proposal.getWanted();
		// Balance of offered over wanted score. For example, offered 3000 and wanted 1000 give
		// 2000, while a bare demand for 500 gives -500. The repeat checks compare this balance
		// against earlier logged requests.
		if (offered != null && wanted != null)
			{
			int offeredScore = getAssetScore(offered, true);
			int wantedScore = getAssetScore(wanted, false);
			return offeredScore - wantedScore;
			}
		else if (offered != null)
			{
			int offeredScore = getAssetScore(offered, true);
			return offeredScore;
			}
		else if (wanted != null)
			{
			int wantedScore = getAssetScore(wanted, false);
			return -wantedScore;
			}
		else
			return 0;
		}
	
	/*---------------------------------------------------------------------------
	 *
		Notification after some one spies on some technologies.
		We need to let the AI know that we are upset about espionage.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void notifySpying
		(Player fromPlayer, Technology stolenTech) 
		throws ApplicationError
		{
		// Spying changes the relation value, so cached ratings are dropped first.
		ratings = null;
		ComputerPlayer player = (ComputerPlayer)getOwner();
		Relation relation = MotEngine.getInstance().getRelations().getRelationship(player, fromPlayer);
		if (relation != null)
			{
			int rateReduction = SPYING_EFFECT;
			relation.setValue(relation.getValue() - rateReduction);
			}
		else
			Logger.logWarning("StrategistBasic.notifySpying() No relatiohship between " + player.getName() + " and " + fromPlayer.getName());
		
		getEventManagerNotNull().add(new StrategistEventCaughtSpying(fromPlayer, stolenTech));
		// With more than 1000 funds, the owner adds 2 spies at a hard level or 1 at normal level;
		// at any other level, or with less money, only the relation and the event change.
		if (player.getFunds() > 1000)
			{
			if (MotEngine.instance.isAHardLevel())
				player.addQtyAditionalSpies(2);
			else if (MotEngine.instance.isLevelNormal())
				player.addQtyAditionalSpies(1);
			}
		}
	
	/*---------------------------------------------------------------------------
	 *
		Records a broken non aggression treaty.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void notifyBreakNonAggression
		(Player player) 
		{
		// let the AI known that a treaty has been broken
		getEventManagerNotNull().add(new StrategistEventBrokeNonAggression
			(player, "Non Aggression"));
		}
	
	/*---------------------------------------------------------------------------
	 *
		Records a broken alliance.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void notifyBreakAlliance(Player player) 
		{
		// A broken alliance is logged with the same event class as a broken non-aggression treaty,
		// distinguished only by the "Alliance" label.
		getEventManagerNotNull().add(new StrategistEventBrokeNonAggression(player, "Alliance"));
		}
	
	/*---------------------------------------------------------------------------
	 *
		Records the first use of biological weapons by a player.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void notifyUseOfBiologicalWeapons
		(Player player) 
		throws ApplicationError
		{
		StrategistEventManager eventManager = getEventManagerNotNull();
		// Only the first use by each player is logged, so repeated use does not pile up events
		// against that player.
		if (eventManager.getLastDiplomaticEvent(player, StrategistEventUsedBiologicalWeapons.class) == null)
			eventManager.add(new StrategistEventUsedBiologicalWeapons(player));
		}
	
	/*---------------------------------------------------------------------------
	 *
		Records the first establishment of relations with a player.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void notifyRelationsEstablished
		(Player player, boolean established) 
		throws ApplicationError
		{
		StrategistEventManager eventManager = getEventManagerNotNull();
		// Logged once per player: a later call for a player that already has this event is
		// ignored, whatever the established flag.
		if (eventManager.getLastDiplomaticEvent(player, StrategistEventRelationsEstablished.class) == null)
			eventManager.add(new StrategistEventRelationsEstablished(player, established));
		}
	
	/*---------------------------------------------------------------------------
	 *
		Records the establishment of the owner's empire.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void notifyEmpireEstablished
		() 
		throws ApplicationError
		{
		// The owner itself is named as the event's player.
		getEventManagerNotNull().add(new StrategistEventEmpireEstablished(getOwner()));
		}
	
	/*---------------------------------------------------------------------------
	 *
		Notification after some one is caught sabotaging us.
		 We declare war on them unless already at war.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void notifySabotage
		(Player fromPlayer) 
		throws ApplicationError
		{
		// Sabotage changes the relation value, so cached ratings are dropped first.
		ratings = null;

		Player player = getOwner();
		Relation relation = MotEngine.getInstance().getRelations().getRelationship(player, fromPlayer);
		if (relation != null)
			{
			relation.setValue(relation.getValue() - SABOTAGE_EFFECT);
			// Besides the 21-point drop, sabotage by a player not yet at war with the owner
			// triggers a war declaration. When no relation exists, only a warning is logged, but
			// the sabotage event is still recorded.
			if (!MotEngine.getInstance().getRelations().isWar(player, fromPlayer))
				{
				String text = player.getPlayerCharacter().getDiplomaticStatement("WAR_SABOTAGE");
				fromPlayer.diplomaticRequest(getOwner(), DiplomaticProposal.getWar(), text);
				}
			}
		else
			Logger.logWarning("StrategistBasic.notifySpying() No relatiohship between " + getOwner().getName() + " and " + fromPlayer.getName());

		getEventManagerNotNull().add(new StrategistEventCaughtSabotaging(fromPlayer));
		}
	
	/*---------------------------------------------------------------------------
	 *
	
		Notification after some one gives us some assets.
		<br>Assumes they return nothing, and adds to the relationship.
		
	 *
	---------------------------------------------------------------------------*/
	public StrategistResponse notifyGift(Player giftPlayer, PlayerAssets offeredAssets) throws ApplicationError
		{
		// A gift always raises the relation value, so cached ratings are dropped before scoring.
		ratings = null;

		Player player = getOwner();
		Relation relation = MotEngine.getInstance().getRelations().getRelationshipNotNull(player, giftPlayer);
		String text;
		int size = 0;
		
		if (Logger.isDebug())
			Logger.logDebug("StratagistBasic.notifyGift() player " + getOwner().getName() + " given " + offeredAssets.toString());
		
		// score for cash ////////////////////////////////////////////
		int money = offeredAssets.getMoney();
		// Only whole thousands count, through integer division: 2500 gives 2 times 3, which is 6,
		// and gifts under 1000 add nothing.
		if (money > 0)
			size += (money / 1000) * GIFT_MONEY_EFFECT_PER_1000;

		// score for technology ////////////////////////////////////////////
		TechnologyList techs = offeredAssets.getTechnologList();
		if (techs != null && techs.getQuantity() > 0)
			{
			ResearchProject project = player.getResearchProject();
			// Each undiscovered technology adds 10 when its research cost exceeds this value from
			// the owner's technologies, otherwise 5.
			int highestTechCostBelow = player.getTechnologies().getHighestResearchValueBelow();
			// for each included tech
			Technology[] tArr = techs.getAllAsArray();					
			for (int i = 0; i < tArr.length; i++)
				size += getTechnologyGiftValue(giftPlayer, tArr[i], highestTechCostBelow, relation);
			}
			
		// score for planet ////////////////////////////////////////////////
		String planetName = offeredAssets.getPlanet();
		if (planetName != null)
			{
			Planet planet = MotEngine.instance.getPlanets().getPlanet(planetName);
			int planetQualityScore = planet.getQualityScore();

			// The quality bands match getAssetScore, except that exactly 50 falls into the lowest
			// band here.
			if (planetQualityScore >= 100)
				size += GIFT_PLANET_LARGE_EFFECT;
			else if (planetQualityScore >= 80)
				size += GIFT_PLANET_MEDIUM_EFFECT;
			else if (planetQualityScore > 50)
				size += GIFT_PLANET_SMALL_EFFECT;
			else
				size += 1;
			}
			
		// score for craft ////////////////////////////////////////////
		NameList craftNames = offeredAssets.getCraftNames();
		if (craftNames != null && craftNames.getQuantity() > 0)
			{
			int craftPower = player.getQtyMilitartyCrafts();
			int enemies = player.getQtyEnemyCraftAttacking();
			String[] names = craftNames.getNamesAsArray();
			for (int i = 0; i < names.length; i++)
				{
				Craft craft = MotEngine.instance.getCrafts().getCraft(names[i]);
				if (craft != null)
					{
					int value = craft.getValue();

					// Each craft adds its value per 1000 times 3, or times 6 while the owner is
					// weak. After each craft the running total is squeezed into 2 to 5, so money
					// 10000 plus one craft worth 1000 gives 30 plus 3, which is 33, then 5. Gifts
					// without crafts are never squeezed.
					if	(
							craftPower == 0
							||
							craftPower < enemies
						)
						size = (int)(size + value / 1000.0 * GIFT_CRAFT_EFFECT_PER_1000 * 2);
					else
						size = (int)(size + value / 1000.0 * GIFT_CRAFT_EFFECT_PER_1000);

					// scale a large total down to a small effect
					if (size > 20)
						size = 5;
					else if (size > 15)
						size = 4;
					else if (size > 10)
						size = 3;
					else if (size > 5)
						size = 2;
					}
				}
			}
			
		// Whatever the gift, the response is an acceptance; only the thank-you wording varies with
		// the size.
		boolean repeated = recordGift(giftPlayer, relation, size, offeredAssets.getDescription());
		text = getGiftThankYouStatement(relation, size, repeated);
		return new StrategistResponse(true, text);
		}

	/*---------------------------------------------------------------------------
	 *
		Relationship effect of one gifted technology.
	 *
	---------------------------------------------------------------------------*/
	private int getTechnologyGiftValue
		(Player giftPlayer, Technology tech, int highestTechCostBelow, Relation relation) 
		throws ApplicationError
		{
		// Already-known technologies are worth nothing as gifts.
		if (getOwner().hasDiscovered(tech))
			return 0;
		if (tech.getCostToResearch() > highestTechCostBelow)
			return GIFT_TECHNOLOGY_EFFECT_LARGE;
		else 
			return GIFT_TECHNOLOGY_EFFECT_SMALL;
		}
	
	/*---------------------------------------------------------------------------
	 *
		Applies the effect of a gift to the relation and records the gift.
	 *
	---------------------------------------------------------------------------*/
	private boolean recordGift(Player giftPlayer, Relation relation, int effect, String description) 
		throws ApplicationError
		{
		// The gift size is added straight to the relation value before the event is logged.
		relation.setValue(relation.getValue() + effect);
		
		// check if this gift has been given many times
		boolean repeated = false;

		if (effect == 0)
			{
			StratagistEvent last  = getEventManagerNotNull().getLastDiplomaticEvent(giftPlayer, StrategistEventGiveAssets.class);
			if (last != null)
				{
				StrategistEventGiveAssets lastGift  = (StrategistEventGiveAssets)last;
				// TODO check how many times this gift has been given
				}
			}

		// A gift event is logged for every gift, including zero-size ones, with its effect and
		// description.
		getEventManagerNotNull().add(new StrategistEventGiveAssets(giftPlayer, effect, description));
		if (repeated)
			getEventManagerNotNull().add(new StrategistEventAnnoy(giftPlayer));
		
		return repeated;
		}

	/*---------------------------------------------------------------------------
	 *
		Statement used to thank for a gift.
	 *
	---------------------------------------------------------------------------*/
	private String getGiftThankYouStatement
		(Relation relation, int giftSize, boolean giftRepeated) 
		throws ApplicationError
		{
		String text;
		// A size of 0 or less gets the no-value wording. Sizes 1 to 9 get the small wording, in
		// its hate form when the relation value, already raised by the gift, is still 30 or less.
		// Sizes of 10 or more get the large wording.
		if (giftSize <= 0)
			{
			if (giftRepeated)
				{
				text = getOwner().getPlayerCharacter().getDiplomaticStatement("GIFT_THANKYOU_NO_REPEATED_VALUE");
				return text;
				}
			else
				{
				text = getOwner().getPlayerCharacter().getDiplomaticStatement("GIFT_THANKYOU_NO_VALUE");
				return text;
				}
			}
		else if (giftSize < 10)
			{
			if (relation.getValue() <= 30)
				{
				text = getOwner().getPlayerCharacter().getDiplomaticStatement("GIFT_THANKYOU_SMALL_HATE");
				return text;
				}
			else
				{
				text = getOwner().getPlayerCharacter().getDiplomaticStatement("GIFT_THANKYOU_SMALL");
				return text;
				}
			}
		else
			{
			text = getOwner().getPlayerCharacter().getDiplomaticStatement("GIFT_THANKYOU_LARGE");
			return text;
			}
		}
	
	/*---------------------------------------------------------------------------
	 *
		Notification at the end of a battle, adjusts relations with the
		enemies that took part.
		
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void notiftBattleEnd(Battle battle) throws ApplicationError
		{
		// Only players present at the start of the battle and at war with the owner are adjusted;
		// with no starting players, nothing changes.
		Relations relations = MotEngine.getInstance().getRelations();
		Player[] players = battle.getStartingPlayers();
		if (players == null)
			return;
		boolean winner = (battle.isWinner(getOwner()));
		Relation relation;
		for (int i = 0; i < players.length; i++)
			if (players[i] != getOwner())
				if (relations.isWar(getOwner(), players[i]))
					{
					relation = relations.getRelationship(getOwner(), players[i]);
					if (relation != null)
						{
						// Winning costs the enemy 10 points but only while its value is above 10,
						// so 15 becomes 5 and 8 stays 8. Losing raises a value below 50 by 5,
						// softening the owner toward a stronger foe.
						if (winner)
							{
							if ((relation.getValue() > 10))
								relation.setValue(relation.getValue() - BATTLE_EFFECT);
							}
						else
							{
							if ((relation.getValue() < 50))
								relation.setValue(relation.getValue() + 5);
							}
						}
					}
		}

	/*---------------------------------------------------------------------------
	 *
		Asked on self whenever a colony has been lost.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void notifyColonyLost(Planet planet, Player fromPlayer, boolean capitolCaptured) throws ApplicationError
		{
		// Losses to monster players are neither logged nor allowed to trigger a surrender.
		if (fromPlayer instanceof MonsterPlayer)
			return;
			
		getEventManagerNotNull().add(new StrategistEventColonyLost(fromPlayer, planet.getName(), capitolCaptured));
		
		/*
		if the conqueror is more than twice as strong, plan to surrender
		to the weakest other player at the end of the turn.
		*/
		Player player = getOwner();
		// A planned surrender needs a conqueror with more than twice the owner's power rating and
		// a hard game level.
		long myRatingOld = player.getPowerRating(); 
		if (fromPlayer.getPowerRating() > myRatingOld * 2)
			{
			if (MotEngine.instance.isAHardLevel()) // only for hard AI
				{
				// The target is the weakest player other than the conqueror. The plan is dropped
				// when the owner's rating exceeds 1.5 times the target's; for example, 300 against
				// 150 cancels it, since 300 is above 225.
				surrenderToAtEndTurn = findWeakestPlayerExcept(fromPlayer);
				if (surrenderToAtEndTurn != null)
					{
					// do not surrender to a player much weaker than us
					if (myRatingOld > surrenderToAtEndTurn.getPowerRating() * 1.5)
						surrenderToAtEndTurn = null;
					else
						{
						if (Logger.isDebug())
							{
							Logger.logDebug("StrategistBasic.notifyColonyLost() Player " + player.getName() + " has lost colony to " + 
								fromPlayer.getName() + " so will surrender to " + surrenderToAtEndTurn.getName());
							}
						}
					}
				}
			}
		}
	
	/*---------------------------------------------------------------------------
	 *
		Notification of someone committing genocide on a colony.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void notifyOfGenocide
		(Planet planet, Player sufferer, Player perpetrator) 
		throws ApplicationError
		{
		Player player = getOwner();
		if (player == null)
			return;
		// Genocide is logged only when the perpetrator is not the owner's enemy. The event names
		// the suffering player, not the perpetrator.
		if (!player.isEnemy(perpetrator))
			getEventManagerNotNull().add(new StrategistEventGenocide(sufferer, planet.getName()));
		}
	
	/*---------------------------------------------------------------------------
	 *
		Notification of someone invading a colony.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void notifyOfInvasion
		(Planet planet, Player sufferer, Player perpetrator) 
		throws ApplicationError
		{
		Player player = getOwner();
		// The perpetrator may be null, in which case the event carries no name for it.
		String otherName = (perpetrator == null) ? null : perpetrator.getName();
		getEventManagerNotNull().add(new StrategistEventInvasion(player, sufferer, planet.getName(), otherName));
		}
	
	/*---------------------------------------------------------------------------
	 *
		The player with the lowest power rating, other than the owner and
		the given player.
	 *
	---------------------------------------------------------------------------*/
	private Player findWeakestPlayerExcept(Player except) throws ApplicationError
		{
		// Starting from Long.MAX_VALUE, the first player with a rating below the current lowest is
		// kept, so ties go to the earlier player. Returns null when only the owner and the
		// excluded player exist.
		Player weakest = null;
		long weakestRating = Long.MAX_VALUE;
		
		Player player = getOwner();
		player.getPowerRating();

		Player[] ary = MotEngine.instance.getPlayers().getPlayers();

		MotEngine.instance.getRelationsNotNull();

		for (int i = 0; i < ary.length; i++)
			{
			Player compareToPlayer = ary[i];
			if (compareToPlayer != except)
				if (compareToPlayer != player)
					{
					long ts = compareToPlayer.getPowerRating();
					if (ts < weakestRating)
						{
						weakestRating = ts;
						weakest = compareToPlayer;
						}
					}
			}
		return weakest;
		}
	
	/*---------------------------------------------------------------------------
	 *
		Carries out a surrender planned for the end of the turn.
	 *
	---------------------------------------------------------------------------*/
	@Override
	protected void takeTurn() throws ApplicationError, ValidationError
		{
		// Runs the surrender planned by notifyColonyLost, then clears it so it cannot repeat.
		if (surrenderToAtEndTurn != null)
			{
			Player player = getOwner();
			if (Logger.isDebug())
				Logger.logDebug("StrategistBasic._endTurn() Player " + player.getName() + " surrender to " + surrenderToAtEndTurn.getName());
			player.surrendetTo(surrenderToAtEndTurn);
			surrenderToAtEndTurn = null;
			}
		}
		
	/*---------------------------------------------------------------------------
	 *
		Clears the cached ratings.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public void flushCache()
		{
		ratings = null;
		}
		
	/*---------------------------------------------------------------------------
	 *
		Rating of the other player, optionally recalculated without the cache.
	 *
	---------------------------------------------------------------------------*/
	@Override
	public int getRating(Player fromPlayer, boolean bNoCache) throws ApplicationError
		{
		// Forcing a recalculation clears the whole cache, not just this player's entry.
		if (bNoCache)
			ratings = null;
		return calculateRating(fromPlayer);
		}
		
	/*---------------------------------------------------------------------------
	 *
		Rating of the other player, raised when the proposal offers much
		more than it asks.
		
	 *
	---------------------------------------------------------------------------*/
	private int getRatingForProposal(Player fromPlayer, DiplomaticProposal proposal) throws ApplicationError
		{
		// Builds on the cached base rating and adds bonuses for proposals that offer much more
		// than they ask.
		int rating = calculateRating(fromPlayer);
		double scoreRatio = getAssetScoreRatio(proposal);
		
		// The bonuses stack. A ratio above 3 adds 20 plus 10 plus 5, which is 35; above 2 adds 15;
		// above 1.5 adds 5. A rating of 60 with ratio 2.5 therefore becomes 75. The result is not
		// clamped to 100.
		if (scoreRatio > 3.0)
			rating += FEAR_OF_ANCIENTS_BONUS;
		if (scoreRatio > 2.0)
			rating += FEAR_OF_ANCIENTS_BONUS / 2;
		if (scoreRatio > 1.5)
			rating += FEAR_OF_ANCIENTS_BONUS / 4;
			
		return rating;
		}

	/*---------------------------------------------------------------------------
	 *
		From 0 to 100, How much we like/trust the other player based on behaviour.
	 *
	---------------------------------------------------------------------------*/
	private int calculateRating(Player fromPlayer) throws ApplicationError
		{
		// Results are cached by player name, so the cache must be cleared whenever relations
		// change, or stale ratings would be used.
		if (ratings == null)
			ratings = new HashMap();
		Integer previousValue = (Integer)ratings.get(fromPlayer.getName());
		if (previousValue != null)
			return previousValue.intValue();

		MotEngine application = MotEngine.getInstance();
		Relations relations = application.getRelationsNotNull();
		Relation playerRelation = relations.getRelationshipNotNull(getOwner(), fromPlayer);
		
		int rating = playerRelation.getRelationshipValue();
		// Values above 5000 are returned as they are and never cached, which lets the treaty
		// handlers recognise them by their 5000 thresholds.
		if (rating > 5000)
			return rating;
			
		long yourPower = fromPlayer.getPowerRating();
		long myPower = getOwner().getPowerRating();
		
		// Power is compared only once the owner's rating reaches 100. For example, with a rating
		// of 60, a player twice as strong loses (int)(60 times 0.5 over 4), which is 7, giving 53.
		// A player at half the owner's power loses (int)(60 times 0.25 over 4), which is 3.
		if (myPower >= 100) // only compare power once ours is meaningful
			{
			double ratio = ((double)yourPower) / ((double)myPower);
			if (ratio >= 1.5)
				{
				// if they have 1.5 times our power or more then reduce relationship
				ratio = Comp.min(1.0, ratio - 1.5);
				rating -= (int)((rating * ratio) / 4.0);
				}
			else if (ratio <= 0.75)
				{
				// if they are much weaker than us then reduce relationship
				ratio = 0.75 - ratio;
				rating -= (int)((rating * ratio) / 4.0);
				}
			}

		// Owning the planet the owner covets most costs a player 9 points.
		Planet guiPlanet = getMostCovettedPlanet();
		if (guiPlanet != null && guiPlanet.getOwner() != null)
			if (guiPlanet.getOwner() == fromPlayer)
				rating -= 9;
		
		// same alignment while our military is weak: lean towards them
		String myAlignment = getOwner().getAlignment();
		// A player sharing the owner's non-null alignment gains 20 while the owner has fewer than
		// 8 military crafts.
		if (myAlignment != null && Comp.same(myAlignment, fromPlayer.getAlignment()))
			if (getOwner().getQtyMilitartyCrafts() < MIN_MILITARY_CRAFTS_TO_FACE_ANCIENTS)
				rating += FEAR_OF_ANCIENTS_BONUS;
				
			{
			// Logged events such as spying, gifts, demands and annoyances add their combined
			// effect, as computed by the event manager, when one exists.
			StrategistEventManager eventManager = getEventManager();
			if (eventManager != null)
				rating += eventManager.getRelationshipEffect(fromPlayer);
			}
			
		// give higher rating to treaties
		if (playerRelation.containsTreaty(NonAgressionTreaty.class))
			rating += RATING_CHANGE_NON_AGRESSION;
		if (playerRelation.containsTreaty(PeaceTreaty.class))
			rating += RATING_CHANGE_PEACE;
		if (playerRelation.containsTreaty(AllianceTreaty.class))
			rating += RATING_CHANGE_ALLIANCE;

		// The result is clamped to 0 to 100 before caching, so only the 5000 case above escapes
		// this range.
		if (rating < 0)
			rating = 0;
		if (rating > 100)
			rating = 100;
			
		ratings.put(fromPlayer.getName(), new Integer(rating));
		return rating;
		}
	
	/*---------------------------------------------------------------------------
	 *
		Best other player's planet we can travel to, by quality less distance.
	 *
	---------------------------------------------------------------------------*/
	public Planet getMostCovettedPlanet() throws ApplicationError
		{
		// Keeps the highest-scoring planet owned by another player that the owner can travel to.
		// The first candidate is taken even with a negative score.
		Planet mostCovettedPlanet = null;
		int mostCovettedScore = 0;
		
		Planet plt;
		Planet[] arr = MotEngine.instance.getPlanets().getPlanets();
		if (arr == null)
			return null;
		Player player = getOwner();
		plt = player.getCapitol();
		
		for (int i = 0; i < arr.length; i++)
			{
			if (arr[i].getOwner() != null && arr[i].getOwner() != player)
				if (player.canTravelTo(arr[i].getStellarObject()))
				{
				// Quality is reduced by the distance from the owner's capitol divided by 20, so
				// quality 90 at distance 400 scores 70. Without a capitol, no distance penalty
				// applies.
				int thisScore = arr[i].getQualityScore();
				// devalue the planet by its distance from our capitol
				if (plt != null)
					thisScore -= plt.getStellarObject().getDistanceTo(arr[i].getStellarObject().getLocation()) / 20;
				if (mostCovettedPlanet == null || thisScore > mostCovettedScore)
					{
					mostCovettedPlanet = arr[i];
					mostCovettedScore = thisScore;
					}
				}
			}

		return mostCovettedPlanet;
		}
		
	/*---------------------------------------------------------------------------
	 *
		Assets to demand from a player: a random stealable technology and
		the difference in funds.
	 *
	---------------------------------------------------------------------------*/
	private PlayerAssets buildAssetsToDemand(Player player) throws ApplicationError
		{
		PlayerAssets assets = null;
		
		Player myPlayer = getOwner();
		// A demand asks for one stealable technology picked at random, using Utils.random on the
		// list size as an index.
		TechnologyList techs = player.getStealableTechnologies(myPlayer);
		if (techs != null && techs.getQuantity() > 0)
			{
			// get a random technology
			Technology tech = techs.getTechnologyAtIndex(Utils.random(techs.getQuantity()));
			assets =  new PlayerAssets(tech);
			}
			
		// Money is added only when the other player is richer than the owner and holds more than
		// 100. The amount is the difference, so 5000 against 2000 demands 3000. The result is null
		// when neither technology nor money applies.
		if (player.getFunds() > myPlayer.getFunds())
			{
			if (player.getFunds() > MIN_FUNDS_TO_DEMAND)
				{
				if (assets == null)
					assets = new PlayerAssets();
				assets.setMoney(player.getFunds() - myPlayer.getFunds());
				}
			}
			
		return assets;
		}
		
	/*---------------------------------------------------------------------------
	 *
		Test method exposes private method.
	 *
	---------------------------------------------------------------------------*/
	public PlayerAssets _getAssetsToDemand(Player player) throws ApplicationError
		{
		// Gives outside callers direct access to buildAssetsToDemand without going through
		// calculatePriorities.
		return buildAssetsToDemand(player);
		}
		
	@Override
	protected String getElementName()
		{
		// XML element name under which this strategist type is written.
		return "stratagist-basic";
		}

	@Override
	protected void writeXml(XMLWriter xmlwriter) throws ApplicationError
		{
		// Writes the superclass elements first, then adds the inherited dateOfLastCalculation
		// value as its own element.
		super.writeXml(xmlwriter);
		xmlwriter.addElement("date-of-last-calculation", dateOfLastCalculation);
		}
	}
