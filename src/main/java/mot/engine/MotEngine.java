package mot.engine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import mot.common.bean.GalaxyDetails;
import mot.common.bean.Size;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.event.EndTurnEvent;
import mot.common.event.GameEndEvent;
import mot.common.event.MotEvent;
import mot.common.event.PlayerLoseEvent;
import mot.common.event.PlayerSurrenderEvent;
import mot.common.event.StartTurnEvent;
import mot.common.event.StateUpdateContainerEvent;
import mot.common.technology.GeneralTechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;
import mot.common.vo.FlushCraftCacheVO;
import mot.common.vo.GameDateVO;
import mot.common.vo.TechnologyAvailableForResearchVO;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;
import mot.engine.adapter.ComputerPlayerVOAdapter;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.battles.Battle;
import mot.engine.battles.Battles;
import mot.engine.command_handlers.FetchStealableTechnologiesHistory;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.MoveableOwnedObjects;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Crafts;
import mot.engine.crafts.Fleet;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.InfluenceGrid;
import mot.engine.planets.Planet;
import mot.engine.planets.Planets;
import mot.engine.planets.StellarObjects;
import mot.engine.planets.TradeRoutes;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.PlayerCharacter;
import mot.engine.players.Players;
import mot.engine.players.UserPlayer;
import mot.engine.relations.Relations;
import mot.engine.spies.Spies;
import mot.engine.transports.Transport;

/**
 * The state of the game: its date and level, the galaxy, the players, their crafts, relations,
 * spies and battles. There is one game at a time, MotEngine.instance. It runs the turns, sends the
 * players' clients their events, and is saved and loaded as one XML document.
 */
public class MotEngine extends XMLBean {

	/** The first date of a game. */
	public static final int START_DATE = 3000;

	/** Name of the player that owns the monsters and the ancients' ships. */
	public static final String MONSTER_NAME = "Monster";

	/** Size of a galaxy that has none set. */
	private static final int DEFAULT_GALAXY_SIZE = 1000;

	/** The game being played. */
	public static MotEngine instance;

	/** Players read so far while a game loads, so references to them can be found. */
	private static HashMap<String, Player> loadingPlayers;

	private int date = START_DATE;
	private double level = 1.0;
	private boolean spaceKaanEnabled;
	private NameGenerator nameGenerator;
	private StellarObjects stellarObjects;
	private Planets planets;
	private Players players;
	private Players deadPlayers;
	private MonsterPlayer monsterPlayer;
	/** Never null: the crafts are looked through before the first is made. */
	private Crafts crafts = new Crafts();
	private TradeRoutes tradeRoutes;
	private Relations relations;
	private Spies spies = new Spies();
	private Battles battles;

	/**
	 * Transient fields are not saved. A loaded game has fresh proxies, no one has ended the turn,
	 * and its influence is worked out again.
	 */
	private transient ClientProxyManager proxyManager = new ClientProxyManager();
	private transient MoveableOwnedObjects moveableOwnedObjects = new MoveableOwnedObjects();
	private transient InfluenceGrid influence;
	private transient Size influenceSize;
	private transient HashSet<String> usersEndedTurn = new HashSet<String>();
	private transient boolean automatingBattles;

	/** The technologies suggested to spies, by giver and taker name. */
	public transient HashMap<String, FetchStealableTechnologiesHistory> fetchHistory = new HashMap<String, FetchStealableTechnologiesHistory>();

	/**
	 * A game read from a saved game is the game in play while it is read, so what it holds finds
	 * its players and galaxy through MotEngine.instance.
	 */
	protected MotEngine() {
		// Outside a load, a new engine does not become the game in play; newInstance() sets it.
		// During a load, every engine made takes over instance at once, so what is read after it
		// finds it.
		if (loadingPlayers != null) {
			instance = this;
		}
	}

	// ------------------------------ The game in play -------------------------------------

	/**
	 * Starts a new, empty game.
	 */
	public static MotEngine newInstance() {
		MotEngine engine = new MotEngine();
		instance = engine;
		return engine;
	}

	/**
	 * With no game yet, an empty one is started rather than returning null.
	 */
	public static MotEngine getInstance() {
		if (instance == null) {
			newInstance();
		}
		return instance;
	}

	/**
	 * Puts back a game, as after a load that failed.
	 */
	public static void restoreInstance(MotEngine engine) {
		instance = engine;
	}

	/**
	 * Replaces the game in play with the one saved in the file; the clients stay connected and
	 * register again, with the players of the loaded game. On failure the game in play is kept.
	 */
	public static void load(File file) throws ApplicationError {
		MotEngine previous = instance;
		// This is set before parsing. It makes the constructor adopt the engine being read and
		// lets registerLoadingPlayer() record players.
		loadingPlayers = new HashMap<String, Player>();
		try {
			Object loaded = XMLDocumentHandler.parse(file, false, null);
			if (!(loaded instanceof MotEngine)) {
				throw new ApplicationError("MotEngine.load() " + file + " is not a saved game");
			}
			// its own proxies: those of the game before speak for that game's players
			instance = (MotEngine)loaded;
			// The influence grid is transient, so the loaded game has none until it is built here.
			// A failure here also puts the previous game back.
			instance.getInfluence().update();
		} catch (ApplicationError e) {
			instance = previous;
			throw e;
		} catch (RuntimeException e) {
			instance = previous;
			throw new ApplicationError("MotEngine.load() unable to load " + file, e);
		} finally {
			// Cleared on success and failure alike, so engines made later do not take over
			// instance and findPlayer() stops looking in the map.
			loadingPlayers = null;
		}
		if (Logger.isInfo()) {
			Logger.logInfo("MotEngine.load() loaded " + file);
		}
	}

	/**
	 * While a game loads, each player read is known by its name.
	 */
	public static void registerLoadingPlayer(Player player) {
		// Ignored outside a load and for unnamed players; a later player of the same name replaces
		// the earlier one.
		if (loadingPlayers != null && player.getName() != null) {
			loadingPlayers.put(player.getName(), player);
		}
	}

	public void save(File file) throws ApplicationError {
		XMLWriter writer = new XMLWriter(null, null, null, true);
		toXML(writer);
		writer.save(file);
		if (Logger.isInfo()) {
			Logger.logInfo("MotEngine.save() saved " + file);
		}
	}

	// ------------------------------ Date and level -------------------------------------

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	/**
	 * 0.5 easy, 1.0 normal, 2.0 hard, 4.0 very hard.
	 */
	public double getLevel() {
		return level;
	}

	public void setLevel(double level) {
		this.level = level;
	}

	/**
	 * At level 0.5 and below the game is easy, above 0.5 up to 1.0 it is normal, and above 1.0 it
	 * is hard. setLevel() takes any value.
	 */
	public boolean isLevelEasy() {
		return level <= 0.5;
	}

	public boolean isLevelNormal() {
		return level > 0.5 && level <= 1.0;
	}

	public boolean isAHardLevel() {
		return level > 1.0;
	}

	public boolean isSpaceKaanEnabled() {
		return spaceKaanEnabled;
	}

	public void setSpaceKaanEnabled(boolean spaceKaanEnabled) {
		this.spaceKaanEnabled = spaceKaanEnabled;
	}

	/**
	 * Planets of harder games cost more to keep up: the factor follows the level, from a half on
	 * easy to once and a half on the hardest.
	 */
	public static double getPlanetMaintenanceFactor() {
		// With no game in play the factor is neutral.
		if (instance == null) {
			return 1.0;
		}
		// Level 0.5 gives 0.875, 1.0 gives 1.0, 2.0 gives 1.25, and 4.0 gives 1.75, which is
		// capped to 1.5. The floor of 0.5 is reached only at level -1 and below.
		return Math.max(0.5, Math.min(1.5, 0.75 + instance.getLevel() / 4.0));
	}

	public NameGenerator getNameGenerator() {
		if (nameGenerator == null) {
			nameGenerator = new NameGenerator();
		}
		return nameGenerator;
	}

	public void setNameGenerator(NameGenerator nameGenerator) {
		this.nameGenerator = nameGenerator;
	}

	// ------------------------------ Players -------------------------------------

	public Players getPlayers() {
		return players;
	}

	public Players getPlayersNotNull() {
		// A game without players gets an empty list here, which is kept from then on.
		if (players == null) {
			players = new Players();
		}
		return players;
	}

	public void setPlayers(Players players) {
		this.players = players;
	}

	/**
	 * @return the players who lost or surrendered, null when none has
	 */
	public Players getDeadPlayers() {
		return deadPlayers;
	}

	public void setDeadPlayers(Players deadPlayers) {
		this.deadPlayers = deadPlayers;
	}

	/**
	 * The owner of the monsters, made when first needed.
	 */
	public MonsterPlayer getMonsterPlayer() throws ApplicationError {
		// Made once and kept from then on.
		if (monsterPlayer == null) {
			PlayerCharacter character = new PlayerCharacter();
			character.setName(MONSTER_NAME);
			character.setBasicCharacter(new mot.common.bean.PlayerCharacterBasic());
			monsterPlayer = new MonsterPlayer(MONSTER_NAME, character, mot.common.bean.PlayerColor.defaultColor);
		}
		return monsterPlayer;
	}

	public void setMonsterPlayer(MonsterPlayer monsterPlayer) {
		this.monsterPlayer = monsterPlayer;
	}

	/**
	 * @return the player of this name: playing, out of the game or the monster; null when none
	 */
	public Player findPlayer(String name) {
		// References read during a load resolve to the players being read, ahead of the player
		// lists.
		if (loadingPlayers != null && loadingPlayers.get(name) != null) {
			return loadingPlayers.get(name);
		}
		Player player = players == null ? null : players.getPlayer(name);
		if (player == null && deadPlayers != null) {
			player = deadPlayers.getPlayer(name);
		}
		// The monster is found by its current name or by one it had before.
		if (player == null && monsterPlayer != null && (monsterPlayer.sameName(name) || monsterPlayer.didHaveName(name))) {
			player = monsterPlayer;
		}
		return player;
	}

	/**
	 * @return the name of the first user player, null when there is none
	 */
	public String getUserPlayerName() {
		UserPlayer[] users = players == null ? null : players.getUserPlayers();
		// Null both when there are no players and when none of them is a user player.
		return users == null || users.length == 0 ? null : users[0].getName();
	}

	/**
	 * The player leaves the game: its relations, spies and battles go and it joins the players
	 * out of the game.
	 */
	private void removePlayer(Player player) throws ApplicationError {
		// The player moves from the playing list to those out of the game; that list is made on
		// the first loss.
		if (players != null) {
			players.remove(player);
		}
		if (deadPlayers == null) {
			deadPlayers = new Players();
		}
		deadPlayers.add(player);
		if (relations != null) {
			relations.remove(player);
		}
		if (spies != null) {
			spies.removeAllContaining(player);
		}
		if (battles != null) {
			battles.removePlayerFromQueuedBattles(player);
		}
		// Its name is dropped from those who have ended the turn.
		usersEndedTurn.remove(player.getName());
	}

	/**
	 * The loser has handed its empire to the winner.
	 */
	public void playerSurrendered(Player loser, Player winner) throws ApplicationError {
		removePlayer(loser);
		StateUpdateContainerEvent update = new StateUpdateContainerEvent();
		// The clients learn that the player is out before they get the event announcing the
		// surrender.
		update.addStateUpdate(EngineVoFactory.getDeadPlayers(new Player[] { loser }));
		proxyManager.broadcast(update);
		proxyManager.broadcast(new PlayerSurrenderEvent(loser.getName(), winner.getName()));
	}

	/**
	 * The player is out of the game.
	 *
	 * @param notify true to tell the clients
	 */
	public void playerLost(Player player, boolean notify) throws ApplicationError {
		removePlayer(player);
		// With notify false the player still leaves the game; only the clients are not told.
		if (notify) {
			StateUpdateContainerEvent update = new StateUpdateContainerEvent();
			update.addStateUpdate(EngineVoFactory.getDeadPlayers(new Player[] { player }));
			proxyManager.broadcast(update);
			proxyManager.broadcast(new PlayerLoseEvent(player.getName()));
		}
	}

	// ------------------------------ The galaxy -------------------------------------

	public StellarObjects getStellarObjects() {
		return stellarObjects;
	}

	public StellarObjects getStellarObjectsNotNull() {
		if (stellarObjects == null) {
			stellarObjects = new StellarObjects();
		}
		return stellarObjects;
	}

	public void setStellarObjects(StellarObjects stellarObjects) {
		this.stellarObjects = stellarObjects;
	}

	public Planets getPlanets() {
		return planets;
	}

	public void setPlanets(Planets planets) {
		this.planets = planets;
	}

	public Crafts getCrafts() {
		return crafts;
	}

	public void setCrafts(Crafts crafts) {
		this.crafts = crafts;
	}

	public MoveableOwnedObjects getMoveableOwnedObjects() {
		return moveableOwnedObjects;
	}

	/**
	 * The trade routes between solar systems; there are always some, perhaps none at all.
	 */
	public TradeRoutes getTradeRoutes() {
		if (tradeRoutes == null) {
			tradeRoutes = new TradeRoutes();
		}
		return tradeRoutes;
	}

	public void setTradeRoutes(TradeRoutes tradeRoutes) {
		this.tradeRoutes = tradeRoutes;
	}

	/**
	 * Who holds sway over each sector of the galaxy, worked out again for a galaxy of another
	 * size.
	 */
	public InfluenceGrid getInfluence() throws ApplicationError {
		Size size = getGalaxySize();
		// Sizes are compared by value. A changed galaxy size discards the old grid and builds a
		// new one.
		if (influence == null || influenceSize == null || influenceSize.getX() != size.getX() || influenceSize.getY() != size.getY()) {
			int sectorSize = PropertyManager.getMandatoryNoErrorAsInt("sector.size");
			// A sector size of zero or less falls back to 100.
			influence = new InfluenceGrid(size.getX(), size.getY(), sectorSize > 0 ? sectorSize : 100, true);
			influenceSize = new Size(size.getX(), size.getY());
		}
		return influence;
	}

	private Size getGalaxySize() {
		Size size = stellarObjects == null || stellarObjects.getGalaxyDetails() == null ? null
			: stellarObjects.getGalaxyDetails().getSize();
		// With no galaxy or no galaxy details, the size is 1000 by 1000.
		return size == null ? new Size(DEFAULT_GALAXY_SIZE, DEFAULT_GALAXY_SIZE) : size;
	}

	// ------------------------------ Relations, spies, battles -------------------------------------

	public Relations getRelations() {
		return relations;
	}

	public Relations getRelationsNotNull() {
		if (relations == null) {
			relations = new Relations();
		}
		return relations;
	}

	public void setRelations(Relations relations) {
		this.relations = relations;
	}

	public Spies getSpies() {
		return spies;
	}

	public Spies getSpiesNotNull() {
		if (spies == null) {
			spies = new Spies();
		}
		return spies;
	}

	public void setSpies(Spies spies) {
		this.spies = spies;
	}

	public Battles getBattles() {
		return battles;
	}

	public Battles getBattlesNotNull() {
		if (battles == null) {
			battles = new Battles();
		}
		return battles;
	}

	public void setBattles(Battles battles) {
		this.battles = battles;
	}

	/**
	 * @return true when a queued battle waits for a user player to fight it
	 */
	public boolean hasBattleInQueue() throws ApplicationError {
		Battle[] queued = battles == null ? null : battles.getBattles();
		for (int i = 0; queued != null && i < queued.length; i++) {
			// Ended battles, and battles among computer players alone, do not count.
			if (!queued[i].hasEnded() && involvesUserPlayer(queued[i])) {
				return true;
			}
		}
		return false;
	}

	private boolean involvesUserPlayer(Battle battle) throws ApplicationError {
		UserPlayer[] users = players == null ? null : players.getUserPlayers();
		for (int i = 0; users != null && i < users.length; i++) {
			if (battle.contains(users[i])) {
				return true;
			}
		}
		return false;
	}

	// ------------------------------ Events to the clients -------------------------------------

	public ClientProxyManager getProxyManager() {
		return proxyManager;
	}

	/**
	 * Sends the event to every client.
	 */
	public void broadcast(MotEventFactory eventFactory) throws ApplicationError {
		proxyManager.broadcast(eventFactory);
	}

	/**
	 * Sends the event to the client of the player only.
	 */
	public void broadcast(MotEventFactory eventFactory, Player player) throws ApplicationError {
		proxyManager.send(eventFactory, player);
	}

	public void broadcast(MotEvent event, Player player) throws ApplicationError {
		proxyManager.send(event, player);
	}

	/**
	 * Sends the event to the clients of the players.
	 */
	public void multicast(MotEventFactory eventFactory, Player[] to) throws ApplicationError {
		for (int i = 0; to != null && i < to.length; i++) {
			proxyManager.send(eventFactory, to[i]);
		}
	}

	/**
	 * Sends the event to every user player but the one given, who has it already.
	 */
	public void broadcastToUserPlayers(MotEventFactory eventFactory, Player except) throws ApplicationError {
		proxyManager.sendToUserPlayers(eventFactory, except);
	}

	/**
	 * Adds the state of the game as the player sees it to the result.
	 *
	 * @param players the players (and those out of the game)
	 * @param constants what does not change about the players: colours, alignments, characters
	 * @param details the player's income, spies and the computer players' view of it
	 * @param technologies the player's technologies and those it may research
	 * @param relations the player's relations with the others
	 * @param galaxy the size of the galaxy, its nebulae and who holds sway over each sector
	 * @param stellarObjects the solar systems and black holes
	 * @param planets the planets
	 * @param moveableObjects the crafts, fleets and transports the player can see
	 * @param tradeRoutes the trade routes
	 * @param craftDesigns the player's craft designs
	 */
	public void addStateUpdate(StateUpdateCommandResult result, Player player, boolean players, boolean constants,
			boolean details, boolean technologies, boolean relations, boolean galaxy, boolean stellarObjects,
			boolean planets, boolean moveableObjects, boolean tradeRoutes, boolean craftDesigns) throws ApplicationError {
		// This is the player's own view, and details and technologies need a non-null player. A
		// section whose collection is null is left out.
		Player[] all = this.players == null ? null : this.players.getPlayers();
		if (players) {
			result.addStateUpdate(EngineVoFactory.getPlayers(all));
			// The monster player is sent along with the players.
			result.addStateUpdate(new ComputerPlayerVOAdapter(getMonsterPlayer()));
			if (deadPlayers != null) {
				result.addStateUpdate(EngineVoFactory.getDeadPlayers(deadPlayers.getPlayers()));
			}
		}
		if (constants) {
			result.addStateUpdate(EngineVoFactory.getPlayerConstants(all));
			result.addStateUpdate(EngineVoFactory.getPlayerConstants(new Player[] { getMonsterPlayer() }));
			if (deadPlayers != null) {
				result.addStateUpdate(EngineVoFactory.getPlayerConstants(deadPlayers.getPlayers()));
			}
		}
		if (details) {
			result.addStateUpdate(new PlayerDetailsVOAdapter(player));
		}
		if (technologies) {
			result.addStateUpdate(EngineVoFactory.getPlayerTechs(player));
			result.addStateUpdate(new TechnologyAvailableForResearchVO(new GeneralTechnologyList(player.getTechnologyAvailableForResearch())));
		}
		if (relations && this.relations != null) {
			// only those with the players it has met, as the player's details send them
			result.addStateUpdate(EngineVoFactory.getRelations(this.relations.getRelations(player), player));
		}
		if (galaxy) {
			GalaxyDetails galaxyDetails = getStellarObjectsNotNull().getGalaxyDetails();
			result.addStateUpdate(galaxyDetails);
			result.addStateUpdate(getInfluence().getSectorOwnerGrid());
			result.addStateUpdate(new GameDateVO(date));
		}
		if (stellarObjects && this.stellarObjects != null) {
			result.addStateUpdate(EngineVoFactory.getStellarObjects(this.stellarObjects.getStellarObjects(), player));
		}
		if (planets && this.planets != null) {
			result.addStateUpdate(EngineVoFactory.getPlanets(this.planets.getPlanets(), player));
		}
		if (moveableObjects) {
			// the client drops the moos it no longer sees
			result.addStateUpdate(new FlushCraftCacheVO());
			MoveableOwnedObject[] moos = moveableOwnedObjects.getMOOs(player, true, true);
			result.addStateUpdate(EngineVoFactory.getMoos(moos, player));
		}
		if (tradeRoutes) {
			result.addStateUpdate(EngineVoFactory.getTradeRoutes(getTradeRoutes(), player));
		}
		if (craftDesigns && player instanceof UserPlayer) {
			result.addStateUpdate(EngineVoFactory.getCraftDesign((UserPlayer)player, player));
		}
	}

	// ------------------------------ The turn -------------------------------------

	/**
	 * A player who connects again plays the turn it comes back in, though the turn was ended for
	 * it when its client went.
	 */
	public synchronized void playerConnected(Player player) {
		// This clears only this player's ended turn; the others keep theirs.
		usersEndedTurn.remove(player.getName());
	}

	/**
	 * The player has finished its turn. Once every user player has, but those whose client has
	 * gone, the turn is played out: the empires work and research, the computer players decide,
	 * crafts move, relations, trade and spies have their turn; then, unless the game is over, the
	 * battles are fought and the next turn starts.
	 */
	public synchronized void endTurn(Player player) throws ApplicationError, ValidationError {
		// A computer player, or a null player, ends the turn for everyone without waiting.
		if (player instanceof UserPlayer) {
			usersEndedTurn.add(player.getName());
			UserPlayer[] users = players == null ? null : players.getUserPlayers();
			for (int i = 0; users != null && i < users.length; i++) {
				// A user player whose client has gone is not waited for. The first user player
				// still to end its turn stops the call here.
				if (!usersEndedTurn.contains(users[i].getName()) && !proxyManager.hasLeft(users[i])) {
					if (Logger.isDebug()) {
						Logger.logDebug("MotEngine.endTurn() " + player.getName() + " waits for " + users[i].getName());
					}
					return;
				}
			}
		}
		// From here on the turn is played out whoever called, and the next turn starts with no one
		// having ended it.
		usersEndedTurn.clear();
		if (Logger.isDebug()) {
			Logger.logDebug("MotEngine.endTurn() date " + date + " ended by " + (player == null ? null : player.getName()));
		}
		// Every client hears that the turn has ended before the date moves on.
		proxyManager.broadcast(new EndTurnEvent());
		date++;

		Player[] playing = players == null ? null : players.getPlayers();
		for (int i = 0; playing != null && i < playing.length; i++) {
			// playing is a snapshot. A player removed, or replaced under its name, while earlier
			// players end their turn is skipped.
			if (players.getPlayer(playing[i].getName()) == playing[i]) {
				playing[i].endTurn();
			}
		}
		// The monster is not among the players and has its turn after them.
		getMonsterPlayer().endTurn();

		if (relations != null) {
			relations.endTurn();
		}
		getTradeRoutes().endTurn();
		if (spies != null) {
			spies.endTurn();
		}

		// Crafts move after relations, trade and spies have their turn, and the influence is
		// worked out from where the crafts end up.
		moveObjects();
		getInfluence().update();
		// Lost players are removed before the end of the game is checked, so a player lost this
		// turn can end the game.
		removeLostPlayers();
		if (!endGameIfOver()) {
			// Only a game that is not over goes on to its battles and the next turn.
			startNextBattle();
		}
	}

	/**
	 * Fleets, crafts and transports move on, and crafts mend.
	 */
	private void moveObjects() throws ApplicationError, ValidationError {
		ArrayList<Player> owners = new ArrayList<Player>();
		if (players != null && players.getPlayers() != null) {
			owners.addAll(Arrays.asList(players.getPlayers()));
		}
		// The monster's fleets and transports move too.
		owners.add(getMonsterPlayer());
		for (Player owner : owners) {
			Fleet[] fleets = owner.getFleet();
			for (int i = 0; fleets != null && i < fleets.length; i++) {
				fleets[i].endTurn();
			}
		}
		// Fleets move first, then crafts, then transports.
		if (crafts != null) {
			crafts.endTurn();
		}
		for (Player owner : owners) {
			Transport[] transports = owner.getTransportManager() == null ? null : owner.getTransportManager().getTransportsAsArray();
			for (int i = 0; transports != null && i < transports.length; i++) {
				transports[i].endTurn();
			}
		}
	}

	/**
	 * A player left with no planet and no craft is out of the game.
	 */
	private void removeLostPlayers() throws ApplicationError {
		Player[] playing = players == null ? null : players.getPlayers();
		for (int i = 0; playing != null && i < playing.length; i++) {
			Craft[] owned = playing[i].getCrafts();
			// A player counts as planetless only when getPlanets() returns null. playing is a
			// snapshot, so players can be removed inside the loop.
			if (playing[i].getPlanets() == null && (owned == null || owned.length == 0)) {
				playerLost(playing[i], true);
			}
		}
	}

	/**
	 * The game is over once a user player has lost, or once the rivals of the user players, the
	 * monsters aside, have all lost or surrendered. Each user player is then sent the winners, the
	 * players still in the game, and its score.
	 *
	 * @return true when the game is over
	 */
	private boolean endGameIfOver() throws ApplicationError {
		Player[] out = deadPlayers == null ? new Player[0] : deadPlayers.getPlayers();
		Player[] playing = players == null ? new Player[0] : players.getPlayers();
		boolean userLost = false;
		boolean rivalLost = false;
		for (int i = 0; i < out.length; i++) {
			userLost |= out[i] instanceof UserPlayer;
			rivalLost |= out[i] instanceof ComputerPlayer;
		}
		boolean rivalLeft = false;
		String[] winners = new String[playing.length];
		for (int i = 0; i < playing.length; i++) {
			rivalLeft |= playing[i] instanceof ComputerPlayer;
			winners[i] = playing[i].getName();
		}
		// If two computer players have both lost and the user is alive, the game is over; if only
		// one of the two has lost, it is not. If no computer player has ever lost, the game ends
		// only when a user player loses.
		if (!userLost && (rivalLeft || !rivalLost)) {
			return false;
		}
		Logger.logInfo("MotEngine.endGameIfOver() the game is over, winners " + Arrays.toString(winners));
		// The winners are all the players still in the game. Every user player, in or out of the
		// game, is sent the end with its own score.
		ArrayList<Player> all = new ArrayList<Player>(Arrays.asList(playing));
		all.addAll(Arrays.asList(out));
		for (Player player : all) {
			if (player instanceof UserPlayer) {
				proxyManager.send(new GameEndEvent(winners, ((UserPlayer)player).getGameScore()), player);
			}
		}
		return true;
	}

	/**
	 * Fights the queued battles: those of computer players alone are fought out at once, the first
	 * with a user player in it is started for its players to fight. When none is left the next
	 * turn starts.
	 */
	public void startNextBattle() throws ApplicationError {
		// Calls made while a battle is being automated return at once, and this loop alone carries
		// on.
		if (automatingBattles) {
			return;
		}
		Battles queue = battles;
		while (queue != null && queue.getQtyBattles() > 0) {
			Battle battle = queue.getBattles()[0];
			// A battle already being fought holds the queue until it ends.
			if (battle.isStarted() && !battle.hasEnded()) {
				return;
			}
			if (!battle.hasEnded() && involvesUserPlayer(battle)) {
				// A battle with a user player in it is started for the clients, and the queue
				// waits for it to end.
				queue.start(true);
				return;
			}
			automatingBattles = true;
			try {
				if (!battle.hasEnded()) {
					queue.start(false);
					battle.automate();
				}
			} finally {
				automatingBattles = false;
			}
			// Automating may already have taken the battle off the queue. It is ended here only if
			// it is still first, so the battle after it is never ended instead.
			if (queue.getQtyBattles() > 0 && queue.getBattles()[0] == battle) {
				queue._end(battle);
			}
		}
		// Reached only once the queue is empty.
		startTurn();
	}

	/**
	 * The new turn begins: each user player is sent the state of the game.
	 */
	public void startTurn() throws ApplicationError {
		if (automatingBattles) {
			return;
		}
		// The influence is brought up to date before it goes out with each state.
		getInfluence().update();
		UserPlayer[] users = players == null ? null : players.getUserPlayers();
		for (int i = 0; users != null && i < users.length; i++) {
			StateUpdateCommandResult state = new StateUpdateCommandResult();
			// Each user player gets its own view, with everything but the player constants and
			// craft designs, and then the start of the turn.
			addStateUpdate(state, users[i], true, false, true, true, true, true, true, true, true, true, false);
			StateUpdateContainerEvent update = new StateUpdateContainerEvent();
			update.addStateUpdate(state.getStateUpdates());
			proxyManager.send(update, users[i]);
			proxyManager.send(new StartTurnEvent(), users[i]);
		}
	}

	/**
	 * Writes the state of the game to the log.
	 */
	public void logSummary() throws ApplicationError {
		StringBuffer buffer = new StringBuffer("MotEngine date=" + date + " level=" + level);
		Player[] all = players == null ? null : players.getPlayers();
		for (int i = 0; all != null && i < all.length; i++) {
			buffer.append("\n  player " + all[i].getName() + " funds=" + all[i].getFunds() + " planets="
				+ all[i].getQtyPlanets() + " crafts=" + all[i].getQtyCrafts());
		}
		buffer.append("\n  stellar objects=" + (stellarObjects == null ? 0 : stellarObjects.getQty()));
		buffer.append(" planets=" + (planets == null ? 0 : planets.getPlanets().length));
		buffer.append(" crafts=" + (crafts == null || crafts.getCrafts() == null ? 0 : crafts.getCrafts().length));
		buffer.append(" battles=" + (battles == null ? 0 : battles.getQtyBattles()));
		Logger.logInfo(buffer.toString());
	}

	// ------------------------------ XML -------------------------------------

	/**
	 * The galaxy comes first and the players before what refers to them.
	 */
	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		writer.addElement("date", date);
		writer.addElement("level", level);
		writer.addElement("space-kaan-enabled", spaceKaanEnabled);
		writer.addElement("name-generator", nameGenerator);
		writer.addElement("stellar-objects", stellarObjects);
		// Players, those out of the game and the monster are written before planets, crafts and
		// the rest, so on loading their owners are already registered by name.
		writer.addElement("players", players);
		writer.addElement("dead-players", deadPlayers);
		writer.addElement("monster-player", monsterPlayer);
		writer.addElement("planets", planets);
		writer.addElement("crafts", crafts);
		writer.addElement("trade-routes", tradeRoutes);
		writer.addElement("relations", relations);
		writer.addElement("spies", spies);
		writer.addElement("battles", battles);
	}

	@Override
	protected String getElementName() {
		return "mot-engine";
	}
}
