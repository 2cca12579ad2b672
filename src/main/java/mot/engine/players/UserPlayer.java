package mot.engine.players;

import mot.common.bean.DiplomaticProposal;
import mot.common.bean.MessageType;
import mot.common.bean.PlayerColor;
import mot.common.bean.stats.GameScore;
import mot.common.bean.stats.GameScoreData;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.Orbital;
import mot.common.event.DiplomaticRequestEvent;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.MessageEvent;
import mot.common.event.NewSpyEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.event.OfferLeaderEvent;
import mot.common.event.OfferMoralChoiceEvent;
import mot.common.lang.GameText;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GovenorDetails;
import mot.common.morals.MoralChoice;
import mot.common.technology.Module;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.event.SabotageEF;
import mot.engine.event.TechnologyStolenEF;
import mot.engine.event.TradeRouteInvalidEF;
import mot.engine.planets.Planet;
import mot.engine.planets.TradeRoute;
import mot.engine.players.commanders.Commander;
import mot.engine.players.commanders.CommanderBasic;
import mot.engine.players.morals.MoralPolicyAdvisorBasic;
import mot.engine.spies.SpyCenter;
import mot.engine.transports.Transport;

/**
 * A player at a client: the engine tells it what happens through events and it decides through
 * commands. It designs its own crafts, recruits spies with money and may set a waypoint for its
 * new crafts.
 */
public class UserPlayer extends Player {

	/**
	 * Created on first use by getSpyCenter, so this field stays null until then and is written to
	 * XML as it stands.
	 */
	private SpyCenter spyCenter;
	private int spyRecruitEffortPerTurn;
	private Orbit fleetWayPoint;
	private GameScoreData gameScoreData;
	private CraftDesigns craftDesigns;
	private String lastCraftDesignedName;

	// Fights for the player when one of its battles is automated.
	private transient Commander commander;
	/**
	 * Not saved with the game; getMoralPolicyAdvisorNotNull builds a new one on first call after
	 * loading.
	 */
	private transient MoralPolicyAdvisorBasic moralPolicyAdvisor;

	public UserPlayer() {
	}

	public UserPlayer(String name, PlayerCharacter playerCharacter, PlayerColor color, String planetKey) {
		super(name, playerCharacter, color, planetKey);
	}

	// ------------------------------ Spies -------------------------------------

	public SpyCenter getSpyCenter() {
		if (spyCenter == null) {
			spyCenter = new SpyCenter();
		}
		return spyCenter;
	}

	public void setSpyCenter(SpyCenter spyCenter) {
		this.spyCenter = spyCenter;
	}

	public int getSpyRecruitEffortPerTurn() {
		return spyRecruitEffortPerTurn;
	}

	/**
	 * The money spent each turn on recruiting spies.
	 */
	public void setSpyRecruitEffortPerTurn(int spyRecruitEffortPerTurn) {
		this.spyRecruitEffortPerTurn = spyRecruitEffortPerTurn;
	}

	@Override
	public int getQtyBuiltSpies() {
		return getSpyCenter().getQtyBuiltSpies();
	}

	/**
	 * The recruiting money of the turn is spent; with luck a new spy joins the defence.
	 */
	private void recruitSpies() throws ApplicationError {
		SpyCenter center = getSpyCenter();
		// The chance is read before this turn's effort is added to the center.
		double chance = center.getChanceToRecuite(this);
		// Spending is capped by the funds, and negative funds count as 0. For example, an effort
		// of 50 with funds of 30 spends 30, and with funds of -10 spends nothing.
		int effort = Math.min(spyRecruitEffortPerTurn, Math.max(getFunds(), 0));
		if (effort > 0) {
			addFunds(-effort);
			center.addEffort(effort);
			if (Utils.random(chance)) {
				center.recruit();
				// A recruited spy is also counted among the player's defending spies.
				MotEngine.instance.getSpiesNotNull().addDefendingSpies(this, 1);
				MotEngine.instance.broadcast(new NewSpyEvent(center.getQtyBuiltSpies()), this);
			}
		}
		// Runs every turn, even when nothing was spent.
		MotEngine.instance.getSpiesNotNull().tooManySpies(this, center.getQtyBuiltSpies());
	}

	/**
	 * @return true when the other player can see the details of this one: itself, or a user player
	 * whose spies watch this one
	 */
	public boolean isViewableBy(Player other) {
		if (other == this) {
			return true;
		}
		// Only a user player's spy center can grant a view, so no other kind of player gets one
		// here.
		return other instanceof UserPlayer && ((UserPlayer)other).getSpyCenter().canViewDetailsOf(this);
	}

	/**
	 * The money spent on recruiting spies comes off the income too.
	 */
	@Override
	public int getNetIncome() throws ApplicationError {
		// This subtracts the effort as set, not the amount recruitSpies actually spends after
		// capping it by funds. For example, income 100 with effort 40 gives 60.
		return super.getNetIncome() - spyRecruitEffortPerTurn;
	}

	// ------------------------------ Crafts -------------------------------------

	public Orbit getFleetWayPoint() {
		return fleetWayPoint;
	}

	/**
	 * Where the crafts it builds head once built; null to leave them at their planet.
	 */
	public void setFleetWayPoint(Orbit fleetWayPoint) {
		this.fleetWayPoint = fleetWayPoint;
	}

	/**
	 * @return the designs this player made, or null before the first
	 */
	public CraftDesigns getCraftDesigns() {
		return craftDesigns;
	}

	public CraftDesign[] getCraftDesignsAsArray() {
		// Null before the first design, not an empty array.
		return craftDesigns == null ? null : craftDesigns.getCraftDesigns();
	}

	public void setCraftDesigns(CraftDesigns craftDesigns) {
		this.craftDesigns = craftDesigns;
	}

	/**
	 * Adds a design, replacing one of the same name.
	 */
	public void addCraftDesign(CraftDesign design) {
		if (craftDesigns == null) {
			craftDesigns = new CraftDesigns();
		}
		// Designs are matched by name, so a new design with an existing name replaces the old one.
		if (craftDesigns.get(design.getName()) != null) {
			craftDesigns.remove(design.getName());
		}
		craftDesigns.add(design);
		// Updated on a replacement as well as on a new design.
		lastCraftDesignedName = design.getName();
	}

	public String getLastCraftDesignedName() {
		return lastCraftDesignedName;
	}

	public void setLastCraftDesignedName(String lastCraftDesignedName) {
		this.lastCraftDesignedName = lastCraftDesignedName;
	}

	public GameScoreData getGameScoreData() {
		return gameScoreData;
	}

	public void setGameScoreData(GameScoreData gameScoreData) {
		this.gameScoreData = gameScoreData;
	}

	/**
	 * The player's score at the end of the game: a point for each craft of its record, for each
	 * unit of its population and for each technology it knows.
	 */
	public GameScore getGameScore() throws ApplicationError {
		// Without recorded score data, the craft counts come from a new GameScoreData.
		GameScoreData data = gameScoreData == null ? new GameScoreData() : gameScoreData;
		int population = getTotalPopulation();
		int technologies = getTechnologies().getQuantity();
		return new GameScore(data, data.getTotalQtyCraftsBuilt(), data.getTotalQtyCraftsDestroyed(),
			data.getTotalQtyCraftsInvaded(), 0, population, population, technologies, technologies);
	}

	public MoralPolicyAdvisorBasic getMoralPolicyAdvisorNotNull() {
		if (moralPolicyAdvisor == null) {
			moralPolicyAdvisor = new MoralPolicyAdvisorBasic();
		}
		return moralPolicyAdvisor;
	}

	private Commander getCommander() {
		if (commander == null) {
			commander = new CommanderBasic(this);
		}
		return commander;
	}

	// ------------------------------ The turn -------------------------------------

	@Override
	public void endTurn() throws ValidationError, ApplicationError {
		// The base turn runs first, so recruiting spends whatever funds it leaves.
		super.endTurn();
		recruitSpies();
		checkOutdatedTechnologyDiscovery();
	}

	// ------------------------------ What the player is told -------------------------------------

	private void message(String text) throws ApplicationError {
		MotEngine.instance.broadcast(new MessageEvent(text, MessageType.plain, null), this);
	}

	@Override
	public void notifyNoResearchProject(boolean fullyResearched) throws ApplicationError {
		MotEngine.instance.broadcast(new NoResearchProjectEvent(), this);
	}

	@Override
	public void notifyNoProject(Planet planet, String reason) throws ApplicationError {
		// the player chose no project for the planet
		if (planet.ownerWantsNoProject) {
			return;
		}
		MotEngine.instance.broadcast(new NoProjectEvent(planet.getName(), reason), this);
	}

	@Override
	public void notifyEcologyFinished(Planet planet) throws ApplicationError {
		message(planet.getName() + ": " + GameText.ecologyCompleted);
	}

	@Override
	public void notifyFactoriesFinished(Planet planet) throws ApplicationError {
		message(planet.getName() + ": all" + GameText.factories + "have been built");
	}

	@Override
	public void notifyTradeRouteInvalid(TradeRoute route) throws ApplicationError {
		// The client gets both the route event and a plain text message.
		MotEngine.instance.broadcast(new TradeRouteInvalidEF(route), this);
		message(GameText.tradeRoute + " " + route.getName() + " is no longer valid");
	}

	/**
	 * The victim of a theft is told by the thief's name; the client shows it as a message.
	 */
	@Override
	public void notifySpying(Player other, Technology technology) throws ApplicationError {
		// A player does not hear of a theft from itself.
		if (other != this) {
			MotEngine.instance.broadcast(new TechnologyStolenEF(technology, other, this), this);
		}
	}

	/**
	 * The thief is told what its spies took; the client opens the stolen technology window.
	 */
	@Override
	public void notifySpySuccess(Player other, Technology technology) throws ApplicationError {
		// Same argument order as in notifySpying: the thief, then the victim.
		MotEngine.instance.broadcast(new TechnologyStolenEF(technology, this, other), this);
	}

	@Override
	public void notifySabotage(Planet colony, Player other, int creditLoss, int materialLoss, int popLoss) throws ApplicationError {
		SabotageEF ef = new SabotageEF(colony, other);
		// Losses of zero or less are left unset on the event.
		if (creditLoss > 0)
			ef.setQtyProductionSabotaged(creditLoss);
		if (materialLoss > 0)
			ef.setQtyFactoriesSabotaged(materialLoss);
		if (popLoss > 0)
			ef.setQtyPopulationSabotaged(popLoss);
		MotEngine.instance.broadcast(ef, this);
	}

	@Override
	public void notifyNeedTroops(Planet colony) throws ApplicationError {
		message(colony.getName() + " needs" + GameText.troopsSuffix);
	}

	/**
	 * A user player gives its crafts their orders itself, so an idle craft waits.
	 */
	@Override
	public void setNextCraftOrders(Craft craft) throws ApplicationError {
		// No orders are given; the craft stays idle until a command arrives.
		if (Logger.isDebug()) {
			Logger.logDebug("UserPlayer.setNextCraftOrders() " + craft.getName() + " waits for orders from " + getName());
		}
	}

	@Override
	public void setNextFleetOrders(Fleet fleet) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("UserPlayer.setNextFleetOrders() " + fleet.getName() + " waits for orders from " + getName());
		}
	}

	/**
	 * Only asked when the battle is automated: the commander fights for the player.
	 */
	@Override
	public void setNextBattleOrders(BattleCraft battleCraft) throws ApplicationError {
		// The commander is built on the first automated battle and is not saved.
		getCommander().assignTaskToCraft(battleCraft);
	}

	@Override
	public void setNextBattleOrders(BattlePlanet battlePlanet) throws ApplicationError {
		getCommander().assignTaskToPlanet(battlePlanet);
	}

	@Override
	protected void diplomaticRequestNotification(Player from, DiplomaticProposal proposal, String message) throws ApplicationError {
		// The gift is carried out before the player is told, so it does not wait for a reply.
		executeGift(from, proposal);
		MotEngine.instance.broadcast(new DiplomaticRequestEvent(from.getName(), proposal, message), this);
	}

	@Override
	protected void diplomaticResponseNotification(Player responder, DiplomaticProposal proposal, boolean accepted, String message) throws ApplicationError {
		MotEngine.instance.broadcast(new DiplomaticResponseEvent(responder.getName(), proposal, accepted, message), this);
	}

	/**
	 * The defended planet is the one to strike first.
	 */
	@Override
	public Planet getPlanetToAttack(Planet[] planets) throws ApplicationError {
		// Picks the first defended planet, or the first planet when none is defended. For example,
		// [A undefended, B defended, C defended] gives B. A null or empty array gives null.
		Planet target = null;
		for (int i = 0; planets != null && i < planets.length; i++) {
			if (target == null || (planets[i].hasDefenses() && !target.hasDefenses())) {
				target = planets[i];
			}
		}
		return target;
	}

	/**
	 * The player picks where a station goes with a deploy command, so no planet is chosen here.
	 */
	@Override
	public Planet getPlanetToDeploySpaceStation(Transport transport, Orbital orbital) throws ApplicationError {
		return null;
	}

	/**
	 * The player picks where an outpost goes with a deploy command, so none is chosen here.
	 */
	@Override
	public StellarObject getStellarObjectToDeployOutpost(Transport transport, Orbital orbital) throws ApplicationError {
		return null;
	}

	/**
	 * The mining station of the planet nearest the player, when it has one.
	 */
	@Override
	public Planet getStationToAddModule(Transport transport, Planet closestToPlayer, Module module) throws ApplicationError {
		// The result is the planet the mining station belongs to, which may differ from
		// closestToPlayer.
		if (closestToPlayer != null && closestToPlayer.getMiningStation() != null) {
			return closestToPlayer.getMiningStation().getPlanet();
		}
		return null;
	}

	@Override
	public void offerGeneralLeaderTo(GeneralDetails details) throws ApplicationError {
		// Only the leader's name reaches the client.
		MotEngine.instance.broadcast(new OfferLeaderEvent(details.getName()), this);
	}

	@Override
	public void offerGovenorLeaderTo(GovenorDetails details) throws ApplicationError {
		MotEngine.instance.broadcast(new OfferLeaderEvent(details.getName()), this);
	}

	@Override
	public void recommendMoralChoice(MoralChoice choice) throws ApplicationError {
		MotEngine.instance.broadcast(new OfferMoralChoiceEvent(choice.getName()), this);
	}

	// ------------------------------ XML -------------------------------------

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// These element names are what a saved game holds; renaming one changes the saved format.
		super.writeXml(writer);
		writer.addElement("spy-center", spyCenter);
		writer.addElement("spy-recruit-effort-per-turn", spyRecruitEffortPerTurn);
		writer.addElement("fleet-way-point", fleetWayPoint);
		writer.addElement("game-score-data", gameScoreData);
		writer.addElement("craft-designs", craftDesigns);
		writer.addElement("last-craft-designed-name", lastCraftDesignedName);
	}

	@Override
	protected String getElementName() {
		return "user-player";
	}
}
