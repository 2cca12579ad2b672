package mot.engine.battles;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import mot.common.bean.Location;
import mot.common.bean.NamedObject;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Scanners;
import mot.common.technology.Specials;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.incumbants.IncumbentFactory;
import mot.engine.battles.incumbants.Incumbents;
import mot.engine.battles.triggers.Triggers;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.event.BattleEndEF;
import mot.engine.event.BattleStateUpdateContainerEF;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.event.MotEventFactory;
import mot.engine.event.MotLinkedEventFactory;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * A battle at one orbit. Crafts, fleets, a planet and stations join it while it is queued; when
 * it is set up each becomes a battle object on a battle field of FIELD_SIZE, the players' crafts
 * lined up on opposite sides and the planet at the bottom, between them.
 *
 * A battle turn: every primary object (craft, station, planet) acts once, in order of initiative;
 * the objects of computer players get their orders as their turn comes. When all have acted the
 * triggers act, crafts mend, and the next turn begins. The battle is over as soon as no two
 * players left in it are enemies (or after MAX_TURNS), and the players are told.
 *
 * Events that follow from an action (a craft destroyed by a shot) are queued and sent after the
 * event of the action itself.
 */
public class Battle extends NamedObject {

	/** Width and height of the battle field. */
	public static final int FIELD_SIZE = 1000;

	/** Distance between crafts of one side when they are lined up. */
	public static final int CRAFT_SPACING = 60;

	/** Distance from the edge of the field of the lines the sides start in. */
	public static final int SIDE_MARGIN = 100;

	/** A battle ends after this many turns even while enemies are left. */
	public static final int MAX_TURNS = 100;

	/** The mines a planet with the mine field technology lays, and their trigger radius. */
	public static final int MINES_PER_PLANET = 6;
	public static final int MINE_RADIUS = 30;

	/** Distance from the carrier at which fighters are launched. */
	public static final int FIGHTER_LAUNCH_DISTANCE = 30;

	/** Name of the fighters crafts launch. */
	public static final String FIGHTER = "Fighter";

	private Orbit orbit;
	private ArrayList<Craft> joinedCrafts = new ArrayList<Craft>();
	private ArrayList<Craft> wormholeCrafts = new ArrayList<Craft>();
	private ArrayList<StellarObjectOrbital> stellarObjects = new ArrayList<StellarObjectOrbital>();
	private Planet planet;
	private BattlePlanet battlePlanet;
	private ArrayList<BattleCraft> crafts = new ArrayList<BattleCraft>();
	private ArrayList<Automaton> automatons = new ArrayList<Automaton>();
	private ArrayList<BattleObject> destroyed = new ArrayList<BattleObject>();
	private ArrayList<Player> startingPlayers;
	private ArrayList<Craft> startingCrafts;
	private Incumbents incumbents = new Incumbents();
	private Triggers triggers;
	private ArrayList<ExclusionZone> exclusionZones = new ArrayList<ExclusionZone>();
	private boolean setup;
	private boolean started;
	private boolean ended;
	private boolean automated;
	private int turn = -1;
	private transient ArrayList<MotEventFactory> queuedEvents = new ArrayList<MotEventFactory>();
	/** The names of the participants of a battle being loaded, until they are looked up. */
	private transient String[] savedCrafts;
	private transient String[] savedWormholeCrafts;
	private transient String savedPlanet;
	private transient boolean savedStation;
	private transient NextObjectToMoveCache nextObjectToMoveCache;

	protected Battle() {
	}

	public Battle(Orbit orbit) {
		super(MotEngine.instance.getNameGenerator().getNextName("Battle"));
		this.orbit = orbit;
	}

	/**
	 * The centre of the battle field.
	 */
	public static Location getCenter() {
		return new Location(FIELD_SIZE / 2, FIELD_SIZE / 2);
	}

	/**
	 * Where the planet of the battle lies: at the bottom of the field, half way across.
	 */
	private static Location getPlanetLocation() {
		return new Location(FIELD_SIZE / 2, FIELD_SIZE - SIDE_MARGIN);
	}

	public Orbit getOrbit() {
		return orbit;
	}

	public void setOrbit(Orbit orbit) {
		this.orbit = orbit;
	}

	/**
	 * The stellar object the battle is fought at.
	 */
	public StellarObject getActualOrbit() {
		return orbit == null ? null : orbit.getStellarObject();
	}

	public String getDescription() {
		return "Battle " + getName() + " at " + (orbit == null ? null : orbit.getDescription()) + " turn " + turn + " crafts "
				+ (setup ? crafts.size() : joinedCrafts.size());
	}

	public int getTurn() {
		return turn;
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isAutomated() {
		return automated;
	}

	// ------------------------------------------------------------------------------------------
	// Joining
	// ------------------------------------------------------------------------------------------

	/**
	 * The planet of the orbit takes part in the battle.
	 */
	public void join(Planet planet) throws ApplicationError {
		if (this.planet == planet) {
			return;
		}
		this.planet = planet;
		battlePlanet = new BattlePlanet(planet, this);
		if (setup) {
			placePlanet();
		}
	}

	/**
	 * A craft joins the battle; one joining a battle under way enters it at once.
	 *
	 * @param isWormholeMode
	 *            true for a craft arriving through a wormhole, which enters at the top of the field
	 */
	public void join(Craft craft, boolean isWormholeMode) throws ApplicationError {
		if (joinedCrafts.contains(craft)) {
			return;
		}
		joinedCrafts.add(craft);
		if (isWormholeMode) {
			wormholeCrafts.add(craft);
		}
		if (setup) {
			BattleCraft bc = new BattleCraft(this, craft, isWormholeMode);
			placeCraft(bc, isWormholeMode);
			bc.endTurn();
			addCraft(bc, true);
		}
	}

	public void join(Craft[] crafts, boolean isWormholeMode) throws ApplicationError {
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			join(crafts[i], isWormholeMode);
		}
	}

	public void join(Fleet fleet, boolean isWormholeMode) throws ApplicationError {
		join(fleet.getCrafts(), isWormholeMode);
	}

	/**
	 * A station found at the orbit takes part in the battle.
	 */
	public void join(StellarObjectOrbital stellarObject) throws ApplicationError {
		if (!stellarObjects.contains(stellarObject)) {
			stellarObjects.add(stellarObject);
		}
	}

	/**
	 * Builds the battle field: the battle objects of all who joined, lined up, with the planet's
	 * station, asteroids and mines. The players and crafts there now are the starting ones.
	 */
	public void setup() throws ApplicationError {
		if (setup) {
			return;
		}
		resolveSaved();
		if (Logger.isDebug()) Logger.logDebug("Battle.setup() " + getName());
		startingPlayers = new ArrayList<Player>();
		startingCrafts = new ArrayList<Craft>(joinedCrafts);
		crafts.clear();
		for (Craft craft : joinedCrafts) {
			crafts.add(new BattleCraft(this, craft, wormholeCrafts.contains(craft)));
			addStartingPlayer(craft.getOwner());
		}
		placeCrafts();
		if (planet != null) {
			battlePlanet = new BattlePlanet(planet, this);
			placePlanet();
			Player owner = planet.getOwner();
			addStartingPlayer(owner);
			Orbital orbital = planet.getOrbital();
			if (owner != null && orbital != null && orbital.getHullTech() != null && orbital.getHullTech().isBattleStation()) {
				addStation(new BattleStation(this, orbital, owner, MotEngine.instance.getNameGenerator().getNextName(orbital.getName()), planet));
			}
			if (planet.getHasAsteroids()) {
				IncumbentFactory.createAsteroidField(this);
			}
			Technology mineField = Technologies.getMiscTechnologies().getTechnologyForGroup("MineField");
			if (owner != null && mineField != null && owner.hasDiscovered(mineField)) {
				BattleMineFactory.create(owner, this, MINE_RADIUS, MINES_PER_PLANET);
			}
		}
		for (StellarObjectOrbital so : stellarObjects) {
			if (so.getOwner() != null && so.getOrbital() != null) {
				addStation(new BattleStation(this, so.getOrbital(), so.getOwner(), MotEngine.instance.getNameGenerator().getNextName(so.getOrbital().getName()), null));
				addStartingPlayer(so.getOwner());
			}
		}
		setup = true;
	}

	private void addStartingPlayer(Player player) {
		if (player != null && !startingPlayers.contains(player)) {
			startingPlayers.add(player);
		}
	}

	/**
	 * A station sits above the planet, the next one above that.
	 */
	private void addStation(BattleStation station) throws ApplicationError {
		int qty = 0;
		for (BattleCraft craft : crafts) {
			if (craft instanceof BattleStation) qty++;
		}
		Location at = getPlanetLocation();
		at.shift(0, -(getPlanetRadius() + CRAFT_SPACING * (qty + 1)));
		station.setLocation(getAllowedLocation(at));
		station.setDirection(180);
		crafts.add(station);
	}

	private int getPlanetRadius() throws ApplicationError {
		if (battlePlanet == null) {
			return 0;
		}
		Size size = battlePlanet.getSize();
		return size == null ? 0 : Math.max(size.getX(), size.getY()) / 2;
	}

	private void placePlanet() throws ApplicationError {
		battlePlanet.setLocation(getPlanetLocation());
		exclusionZones.clear();
		exclusionZones.add(new ExclusionZone(getPlanetLocation(), getPlanetRadius()));
	}

	/**
	 * Lines up the crafts of each player in columns: the first player's on the left facing
	 * right, the second's on the right facing left, and so on further in; crafts arriving
	 * through a wormhole in a row at the top facing down.
	 */
	private void placeCrafts() throws ApplicationError {
		ArrayList<Player> sides = new ArrayList<Player>();
		ArrayList<ArrayList<BattleCraft>> columns = new ArrayList<ArrayList<BattleCraft>>();
		ArrayList<BattleCraft> wormhole = new ArrayList<BattleCraft>();
		for (BattleCraft craft : crafts) {
			if (craft.hasArrivedThroughWormhole()) {
				wormhole.add(craft);
				continue;
			}
			int side = sides.indexOf(craft.getOwner());
			if (side < 0) {
				sides.add(craft.getOwner());
				columns.add(new ArrayList<BattleCraft>());
				side = sides.size() - 1;
			}
			columns.get(side).add(craft);
		}
		int perColumn = (FIELD_SIZE - 2 * SIDE_MARGIN) / CRAFT_SPACING + 1;
		for (int side = 0; side < columns.size(); side++) {
			ArrayList<BattleCraft> column = columns.get(side);
			boolean left = side % 2 == 0;
			for (int k = 0; k < column.size(); k++) {
				int line = side / 2 + k / perColumn;
				int inLine = Math.min(perColumn, column.size() - (k / perColumn) * perColumn);
				int x = left ? SIDE_MARGIN + line * CRAFT_SPACING : FIELD_SIZE - SIDE_MARGIN - line * CRAFT_SPACING;
				double y = FIELD_SIZE / 2 + (k % perColumn - (inLine - 1) / 2.0) * CRAFT_SPACING;
				column.get(k).setLocation(new Location(x, (int) Math.round(y)));
				column.get(k).setDirection(left ? 90 : 270);
			}
		}
		for (int k = 0; k < wormhole.size(); k++) {
			wormhole.get(k).setLocation(getAllowedLocation(getWormholeLocation(k)));
			wormhole.get(k).setDirection(180);
		}
	}

	/**
	 * Where the k-th craft arriving through a wormhole appears: in a row at the top of the field,
	 * from the middle outwards, alternately right and left.
	 */
	private static Location getWormholeLocation(int k) {
		return new Location(FIELD_SIZE / 2 + ((k + 1) / 2) * CRAFT_SPACING * (k % 2 == 0 ? 1 : -1), SIDE_MARGIN);
	}

	/**
	 * Places a craft that arrives once the battle is set up: at the top through a wormhole,
	 * else at the end of its owner's line.
	 */
	private void placeCraft(BattleCraft craft, boolean throughWormhole) throws ApplicationError {
		Location at;
		int direction;
		if (throughWormhole) {
			int qty = 0;
			for (BattleCraft other : crafts) {
				if (other != craft && other.hasArrivedThroughWormhole()) qty++;
			}
			at = getWormholeLocation(qty);
			direction = 180;
		} else {
			BattleCraft last = null;
			for (BattleCraft other : crafts) {
				if (other != craft && other.getOwner() == craft.getOwner() && !other.hasArrivedThroughWormhole()) last = other;
			}
			if (last != null) {
				at = new Location(last.getLocation());
				at.shift(0, CRAFT_SPACING);
				direction = last.getDirection();
			} else {
				at = new Location(SIDE_MARGIN, FIELD_SIZE / 2);
				direction = 90;
			}
		}
		craft.setLocation(getAllowedLocation(at));
		craft.setDirection(direction);
	}

	// ------------------------------------------------------------------------------------------
	// The battle field
	// ------------------------------------------------------------------------------------------

	/**
	 * The alive crafts (and stations) still in the battle, null when there are none.
	 */
	public BattleCraft[] getCrafts() {
		if (crafts.isEmpty()) {
			return null;
		}
		return crafts.toArray(new BattleCraft[crafts.size()]);
	}

	public BattleCraft getCraft(String name) {
		for (BattleCraft craft : crafts) {
			if (craft.getName().equals(name)) {
				return craft;
			}
		}
		return null;
	}

	/**
	 * The planet of the battle, null when no planet takes part.
	 */
	public BattlePlanet getPlanet() {
		return battlePlanet;
	}

	/**
	 * The automatons on the field, null when there are none.
	 */
	public Automaton[] getAutomatons() {
		if (automatons.isEmpty()) {
			return null;
		}
		return automatons.toArray(new Automaton[automatons.size()]);
	}

	/**
	 * The automatons heading for the object, nearest first; null when none.
	 */
	public Automaton[] getAutomatonsTargeting(BattleObject object) {
		ArrayList<Automaton> result = new ArrayList<Automaton>();
		for (Automaton automaton : automatons) {
			if (automaton.getTarget() == object && !automaton.isDestroyed()) {
				result.add(automaton);
			}
		}
		result.sort((a1, a2) -> Integer.compare(a1.getDistanceTo(object), a2.getDistanceTo(object)));
		return result.isEmpty() ? null : result.toArray(new Automaton[result.size()]);
	}

	/**
	 * The crafts, then the planet while it is a colony: the objects that take turns.
	 */
	public BattlePrimaryObject[] getPrimaryObjects() {
		ArrayList<BattlePrimaryObject> result = new ArrayList<BattlePrimaryObject>(crafts);
		if (battlePlanet != null && setup && !battlePlanet.isDestroyed()) {
			result.add(battlePlanet);
		}
		return result.isEmpty() ? null : result.toArray(new BattlePrimaryObject[result.size()]);
	}

	/**
	 * The craft, planet or automaton of that name, null when there is none.
	 */
	public BattleObject getBattleObject(String name) {
		BattleCraft craft = getCraft(name);
		if (craft != null) {
			return craft;
		}
		if (battlePlanet != null && name != null && name.equals(battlePlanet.getName())) {
			return battlePlanet;
		}
		for (Automaton automaton : automatons) {
			if (automaton.getName().equals(name)) {
				return automaton;
			}
		}
		return null;
	}

	public Incumbents getIncumbents() {
		return incumbents;
	}

	/**
	 * The triggers of the battle, null when none was ever put on.
	 */
	public Triggers getTriggers() {
		return triggers;
	}

	public Triggers getTriggersNotNull() {
		if (triggers == null) {
			triggers = new Triggers();
		}
		return triggers;
	}

	/**
	 * True for a location on the field and outside the areas crafts may not enter.
	 */
	public boolean isAllowedLocation(Location loc) {
		if (loc.getX() < 0 || loc.getY() < 0 || loc.getX() > FIELD_SIZE || loc.getY() > FIELD_SIZE) {
			return false;
		}
		for (ExclusionZone zone : exclusionZones) {
			if (zone.contains(loc)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The location brought onto the field and out of the areas crafts may not enter.
	 */
	public Location getAllowedLocation(Location loc) {
		Location result = new Location(Math.max(0, Math.min(FIELD_SIZE, loc.getX())), Math.max(0, Math.min(FIELD_SIZE, loc.getY())));
		for (ExclusionZone zone : exclusionZones) {
			result = zone.getNearestLocationOutside(result);
		}
		return result;
	}

	/**
	 * Lays an automaton (a mine) on the field.
	 */
	public void addAutomaton(Automaton automaton) {
		if (!automatons.contains(automaton)) {
			automatons.add(automaton);
		}
	}

	/**
	 * Launches missiles or a droid mine and tells the players.
	 */
	public void launch(MovingAutamaton automaton) throws ApplicationError {
		addAutomaton(automaton);
		multicast(new BattleAutomatonLaunchEF(automaton));
	}

	/**
	 * Adds a craft made during the battle (a hologram, a fighter) and, when asked, tells the
	 * players.
	 */
	public void addCraft(BattleCraft craft, boolean notifyPlayers) throws ApplicationError {
		if (!crafts.contains(craft)) {
			crafts.add(craft);
		}
		if (notifyPlayers) {
			multicast(new BattleCraftNewEF(craft, true));
		}
	}

	/**
	 * Takes an object off the field without telling anyone (a spent missile, a mine gone off).
	 */
	public void remove(BattleObject object) {
		if (object instanceof Automaton) {
			automatons.remove(object);
		} else if (object instanceof BattleCraft) {
			crafts.remove(object);
		} else if (object == battlePlanet) {
			battlePlanet = null;
		}
	}

	/**
	 * Launches fighters of the carrier's controller beside the carrier: small crafts of his
	 * smallest hull and fastest engine carrying his best weapon that never runs out. They enter
	 * the battle having used this turn.
	 *
	 * @return the fighters launched, null when the controller cannot build any
	 */
	BattleCraft[] launchFighters(BattleObject carrier, int qty) throws ApplicationError {
		Player owner = carrier.getController();
		CraftDesign design = createFighterDesign(owner);
		if (design == null || qty <= 0) {
			return null;
		}
		BattleCraft[] fighters = new BattleCraft[qty];
		for (int i = 0; i < qty; i++) {
			BattleCraft fighter = new BattleCraft(this, new Craft(owner, owner, design, null), false);
			fighter.setFighter();
			Location at = new Location(carrier.getLocation());
			at.shiftInDirection(carrier.getDirection() + (i - (qty - 1) / 2) * 30, FIGHTER_LAUNCH_DISTANCE);
			fighter.setLocation(getAllowedLocation(at));
			fighter.setDirection(carrier.getDirection());
			fighter.endTurn();
			addCraft(fighter, true);
			fighters[i] = fighter;
		}
		return fighters;
	}

	private static CraftDesign createFighterDesign(Player owner) throws ApplicationError {
		if (owner == null || owner.getHulls() == null || owner.getEngines() == null) {
			return null;
		}
		Hull smallest = null;
		Hull[] hulls = owner.getHulls().getCraftHulls();
		for (int i = 0; hulls != null && i < hulls.length; i++) {
			if (smallest == null || hulls[i].getSpace() < smallest.getSpace()) {
				smallest = hulls[i];
			}
		}
		Engine engine = owner.getEngines().getFastestEngine();
		if (smallest == null || engine == null) {
			return null;
		}
		CraftDesign design = new CraftDesign(FIGHTER, smallest, engine);
		Weapon weapon = owner.getWeapons() == null ? null : owner.getWeapons().getMaxDamageAttackWeaponWithInfinateShots();
		if (weapon != null) {
			design.add(weapon);
		}
		return design;
	}

	/**
	 * Records that an object was destroyed: it leaves the field, and the event telling it is
	 * linked to det, or sent after the current action when det is null.
	 */
	void objectDestroyed(BattleObject object, BattleDestroyedEF ef, LinkedEventFactoryBase det) {
		remove(object);
		if (!destroyed.contains(object)) {
			destroyed.add(object);
		}
		if (det != null) {
			det.link(ef);
		} else {
			queueEvent(ef);
		}
	}

	/**
	 * A craft has retreated: it leaves the field and the players are told.
	 */
	void retreat(BattleCraft craft) throws ApplicationError {
		crafts.remove(craft);
		multicast(new BattleCraftLeaveEF(craft));
		checkForEnd();
	}

	/**
	 * The enemy closest to the object that its controller can see, null when there is none.
	 */
	public BattleObject getNearestEnemy(BattleObject object) throws ApplicationError {
		BattleObject nearest = null;
		Player viewer = object.getController();
		ArrayList<BattleObject> candidates = new ArrayList<BattleObject>(crafts);
		if (battlePlanet != null && setup && !battlePlanet.isDestroyed()) {
			candidates.add(battlePlanet);
		}
		for (BattleObject candidate : candidates) {
			if (candidate != object && !candidate.isDestroyed() && object.isEnemyOf(candidate) && candidate.isVisible(viewer)
					&& (nearest == null || object.getDistanceTo(candidate) < object.getDistanceTo(nearest))) {
				nearest = candidate;
			}
		}
		return nearest;
	}

	/**
	 * The names of the enemies of the craft's controller among the starting players that have
	 * nothing on the field whose scanners reach through a cloak of that level to the craft; null
	 * when there are none.
	 */
	String[] getPlayersCloakedTo(BattleCraft craft, double cloak) throws ApplicationError {
		ArrayList<String> names = new ArrayList<String>();
		Player controller = craft.getController();
		for (Player player : getStartingPlayersList()) {
			if (player != controller && controller != null && controller.isEnemy(player) && !canSee(player, craft, cloak)) {
				names.add(player.getName());
			}
		}
		return names.isEmpty() ? null : names.toArray(new String[names.size()]);
	}

	private boolean canSee(Player player, BattleObject object, double cloak) throws ApplicationError {
		for (BattleCraft craft : crafts) {
			if (craft.isOwnedBy(player) && craft.getScanStrength(craft.getDistanceTo(object)) >= cloak) {
				return true;
			}
		}
		if (battlePlanet != null && planet != null && planet.getOwner() == player) {
			Scanners scanners = planet.getScanners();
			int distance = battlePlanet.getDistanceTo(object);
			if ((scanners == null ? -distance : scanners.getStrength(distance)) >= cloak) {
				return true;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------------------------------
	// Who takes part
	// ------------------------------------------------------------------------------------------

	/**
	 * True when the craft is still in the battle (joined, not destroyed, not retreated).
	 */
	public boolean contains(Craft craft) throws ApplicationError {
		resolveSaved();
		if (!setup) {
			return joinedCrafts.contains(craft);
		}
		for (BattleCraft bc : crafts) {
			if (bc.getCraft() == craft) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the craft, or a craft of the fleet, is in the battle.
	 */
	public boolean contains(MoveableOwnedObject object) throws ApplicationError {
		if (object instanceof Craft) {
			return contains((Craft) object);
		} else if (object instanceof Fleet) {
			Craft[] fleetCrafts = ((Fleet) object).getCrafts();
			for (int i = 0; fleetCrafts != null && i < fleetCrafts.length; i++) {
				if (contains(fleetCrafts[i])) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when the player still has something fighting in the battle.
	 */
	public boolean contains(Player player) throws ApplicationError {
		return getParticipants().contains(player);
	}

	/**
	 * The players who still have something fighting in the battle: the controllers of its
	 * crafts, the owner of a defended colony, the owners of stations found there.
	 */
	private ArrayList<Player> getParticipants() throws ApplicationError {
		resolveSaved();
		ArrayList<Player> players = new ArrayList<Player>();
		if (!setup) {
			for (Craft craft : joinedCrafts) {
				addParticipant(players, craft.getOwner());
			}
			if (planet != null && planet.getOwner() != null && planet.hasDefenses()) {
				addParticipant(players, planet.getOwner());
			}
			for (StellarObjectOrbital so : stellarObjects) {
				addParticipant(players, so.getOwner());
			}
		} else {
			for (BattleCraft craft : crafts) {
				if (!craft.isDestroyed()) {
					addParticipant(players, craft.getController());
				}
			}
			if (battlePlanet != null && !battlePlanet.isDestroyed() && battlePlanet.isColonyWithDefenses()) {
				addParticipant(players, battlePlanet.getOwner());
			}
		}
		return players;
	}

	private static void addParticipant(ArrayList<Player> players, Player player) {
		if (player != null && !players.contains(player)) {
			players.add(player);
		}
	}

	private boolean hasEnemiesLeft() throws ApplicationError {
		ArrayList<Player> players = getParticipants();
		for (int i = 0; i < players.size(); i++) {
			for (int j = i + 1; j < players.size(); j++) {
				if (players.get(i).isEnemy(players.get(j))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Removes a craft from a battle that has not begun (it was given away, or left the orbit).
	 */
	public void removeCraftFromQueuedBattle(Craft craft) throws ApplicationError {
		resolveSaved();
		joinedCrafts.remove(craft);
		wormholeCrafts.remove(craft);
		for (BattleCraft bc : getCraftsList()) {
			if (bc.getCraft() == craft) {
				crafts.remove(bc);
			}
		}
	}

	/**
	 * Removes all a player has in the battle (the player is gone from the game).
	 */
	public void removePlayerFromQueuedBattle(Player player) throws ApplicationError {
		for (Craft craft : new ArrayList<Craft>(joinedCrafts)) {
			if (craft.getOwner() == player) {
				removeCraftFromQueuedBattle(craft);
			}
		}
		for (BattleCraft bc : getCraftsList()) {
			if (bc.isOwnedBy(player) || bc.isControlledBy(player)) {
				crafts.remove(bc);
			}
		}
		if (planet != null && planet.getOwner() == player) {
			planet = null;
			battlePlanet = null;
		}
		for (StellarObjectOrbital so : new ArrayList<StellarObjectOrbital>(stellarObjects)) {
			if (so.getOwner() == player) {
				stellarObjects.remove(so);
			}
		}
	}

	private ArrayList<BattleCraft> getCraftsList() {
		return new ArrayList<BattleCraft>(crafts);
	}

	private ArrayList<Player> getStartingPlayersList() throws ApplicationError {
		if (startingPlayers != null) {
			return startingPlayers;
		}
		resolveSaved();
		ArrayList<Player> players = new ArrayList<Player>();
		for (Craft craft : joinedCrafts) {
			addParticipant(players, craft.getOwner());
		}
		if (planet != null) {
			addParticipant(players, planet.getOwner());
		}
		for (StellarObjectOrbital so : stellarObjects) {
			addParticipant(players, so.getOwner());
		}
		return players;
	}

	/**
	 * The players who were in the battle when it was set up (those who joined, while it is
	 * queued).
	 */
	public Player[] getStartingPlayers() throws ApplicationError {
		ArrayList<Player> players = getStartingPlayersList();
		return players.toArray(new Player[players.size()]);
	}

	/**
	 * The starting players played by users.
	 */
	public Player[] getStartingUserPlayers() throws ApplicationError {
		ArrayList<Player> players = new ArrayList<Player>();
		for (Player player : getStartingPlayersList()) {
			if (player instanceof UserPlayer) {
				players.add(player);
			}
		}
		return players.toArray(new Player[players.size()]);
	}

	/**
	 * The crafts that were in the battle when it was set up (those that joined, while it is
	 * queued); null for none.
	 */
	public Craft[] getStartingCrafts() throws ApplicationError {
		resolveSaved();
		ArrayList<Craft> list = startingCrafts != null ? startingCrafts : joinedCrafts;
		return list.isEmpty() ? null : list.toArray(new Craft[list.size()]);
	}

	/**
	 * True when the player still has something fighting at the end.
	 */
	public boolean isWinner(Player player) throws ApplicationError {
		return getParticipants().contains(player);
	}

	/**
	 * The names of the players who still have something fighting, null for none.
	 */
	public String[] getWinners() throws ApplicationError {
		ArrayList<Player> players = getParticipants();
		if (players.isEmpty()) {
			return null;
		}
		String[] names = new String[players.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = players.get(i).getName();
		}
		return names;
	}

	/**
	 * True once the battle is over, or when no two players left in it are enemies.
	 */
	public boolean hasEnded() throws ApplicationError {
		return ended || !hasEnemiesLeft();
	}

	// ------------------------------------------------------------------------------------------
	// Turns
	// ------------------------------------------------------------------------------------------

	/**
	 * Sets the battle up if need be and readies its objects for the first turn, which is turn -1;
	 * the players are told of each new turn as the one before ends. The objects of computer
	 * players act when the battle is moved on (moveAutomatedObjects, automate).
	 */
	public void start() throws ApplicationError {
		if (started) {
			return;
		}
		setup();
		started = true;
		if (Logger.isDebug()) Logger.logDebug("Battle.start() " + getDescription());
		readyForTurn();
	}

	/**
	 * The object that acts next: the one of highest initiative that has not yet acted this turn;
	 * null when all have.
	 */
	public BattlePrimaryObject getNextObjectToMove() throws ApplicationError {
		BattlePrimaryObject next = null;
		double best = 0;
		BattlePrimaryObject[] objects = getPrimaryObjects();
		for (int i = 0; objects != null && i < objects.length; i++) {
			if (!objects[i].hasMoved()) {
				double initiative = objects[i].getInitiative();
				if (next == null || initiative > best) {
					next = objects[i];
					best = initiative;
				}
			}
		}
		return next;
	}

	/**
	 * True when no other object of higher initiative still has to act this turn.
	 */
	public boolean canMoveNext(BattlePrimaryObject object) throws ApplicationError {
		double initiative = object.getInitiative();
		BattlePrimaryObject[] objects = getPrimaryObjects();
		for (int i = 0; objects != null && i < objects.length; i++) {
			if (objects[i] != object && !objects[i].hasMoved() && objects[i].getInitiative() > initiative) {
				return false;
			}
		}
		return true;
	}

	public boolean allCraftHaveMoved() throws ApplicationError {
		return getNextObjectToMove() == null;
	}

	/**
	 * Ends the battle turn (triggers act, crafts mend, a new turn begins) and lets the objects of
	 * computer players act until a user's object is next.
	 */
	public void endTurn() throws ApplicationError {
		finishTurn();
		moveAutomatedObjects();
	}

	private void finishTurn() throws ApplicationError {
		if (ended) {
			return;
		}
		if (Logger.isDebug()) Logger.logDebug("Battle.finishTurn() " + getName() + " turn " + turn);
		if (triggers != null) {
			triggers.fire();
		}
		for (BattleCraft craft : getCraftsList()) {
			craft.repair();
		}
		sendQueuedEvents();
		if (checkForEnd()) {
			return;
		}
		if (turn + 1 >= MAX_TURNS) {
			end();
			return;
		}
		newTurn();
	}

	private void newTurn() throws ApplicationError {
		multicast(new BattleNewTurnEF(this));
		turn++;
		readyForTurn();
	}

	private void readyForTurn() throws ApplicationError {
		for (Automaton automaton : new ArrayList<Automaton>(automatons)) {
			automaton.newTurn();
		}
		BattlePrimaryObject[] objects = getPrimaryObjects();
		for (int i = 0; objects != null && i < objects.length; i++) {
			objects[i].newTurn();
		}
	}

	/**
	 * Lets the objects whose turn it is act for as long as they are computer controlled (all of
	 * them once the battle is automated), ending turns as they are done, until a user's object is
	 * next or the battle is over.
	 */
	public void moveAutomatedObjects() throws ApplicationError {
		while (started && !ended) {
			if (checkForEnd()) {
				return;
			}
			BattlePrimaryObject next = getNextObjectToMove();
			if (next == null) {
				finishTurn();
				continue;
			}
			if (!automated && !next.controlIsAutomated()) {
				return;
			}
			next.getNextOrders();
			if (!next.isDestroyed() && !next.hasMoved()) {
				next.executeDefaultOrders();
			}
		}
	}

	/**
	 * Fights the battle to its end, giving every object its orders as for a computer player.
	 */
	public void automate() throws ApplicationError {
		if (!started) {
			start();
		}
		automated = true;
		moveAutomatedObjects();
	}

	/**
	 * Ends the battle when it is under way and no enemies are left in it.
	 *
	 * @return true when the battle is over
	 */
	public boolean checkForEnd() throws ApplicationError {
		if (started && !ended && !hasEnemiesLeft()) {
			end();
		}
		return ended;
	}

	/**
	 * Tells the players the battle is over and which crafts were lost, takes the destroyed crafts
	 * out of the galaxy, and hands the battle back to the queue of battles.
	 */
	private void end() throws ApplicationError {
		ended = true;
		sendQueuedEvents();
		ArrayList<String> names = new ArrayList<String>();
		for (BattleObject object : destroyed) {
			if (object instanceof BattleCraft) {
				names.add(object.getName());
			}
		}
		if (Logger.isDebug()) Logger.logDebug("Battle.end() " + getName() + " after turn " + turn + " lost " + names);
		collectSalvage();
		multicast(new BattleEndEF(this, names.isEmpty() ? null : names.toArray(new String[names.size()])));
		for (BattleObject object : destroyed) {
			if (object instanceof BattleCraft) {
				((BattleCraft) object).removeFromGalaxy();
			}
		}
		Battles battles = MotEngine.instance.getBattles();
		if (battles != null && battles.getBattleList() != null && battles.getBattleList().contains(this)) {
			battles.end(this);
		}
	}

	/**
	 * Salvage is collected from the wreckage (GameText.salvageTooltip): a player whose crafts
	 * still there carry salvagers gains each technology it does not know of the enemy crafts
	 * destroyed, with the chance of the salvagers' share of the wrecks together. Holograms carry
	 * nothing and leave nothing.
	 */
	private void collectSalvage() throws ApplicationError {
		LinkedHashMap<Player, Double> shares = new LinkedHashMap<Player, Double>();
		for (BattleCraft craft : crafts) {
			Specials specials = craft.getSpecials();
			if (!(craft instanceof HoloCraft) && specials != null && specials.getSalvageEffect() > 0) {
				Double share = shares.get(craft.getOwner());
				shares.put(craft.getOwner(), Math.min(1, specials.getSalvageEffect() + (share == null ? 0 : share)));
			}
		}
		for (Player player : shares.keySet()) {
			for (BattleObject wreck : destroyed) {
				if (!(wreck instanceof BattleCraft) || wreck instanceof HoloCraft || !player.isEnemy(wreck.getOwner())) {
					continue;
				}
				for (Technology technology : ((BattleCraft) wreck).getCraft().getCraftDesign().getTechnologiesUsed()) {
					if (!player.hasDiscovered(technology) && Utils.random(shares.get(player))) {
						player.addSalvage(technology);
					}
				}
			}
		}
	}

	// ------------------------------------------------------------------------------------------
	// Automatons
	// ------------------------------------------------------------------------------------------

	/**
	 * The share of a move that can pass before the next automaton strikes; unbounded when none
	 * will.
	 */
	public double getPercentMoveBeforeNextStrike() throws ApplicationError {
		double percent = Double.POSITIVE_INFINITY;
		for (Automaton automaton : automatons) {
			percent = Math.min(percent, automaton.getPercentMoveBeforeStrike());
		}
		return percent;
	}

	/**
	 * Moves the automatons on by the share of a move; the events of their moves are linked to
	 * ef.
	 */
	public void advanceAutomatons(double a, MotLinkedEventFactory ef) throws ApplicationError {
		for (Automaton automaton : new ArrayList<Automaton>(automatons)) {
			automaton.advance(a, ef);
		}
	}

	public boolean hasAutomatonsReadyToStrike() throws ApplicationError {
		for (Automaton automaton : automatons) {
			if (automaton.isReadyToStrike()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The automatons that reached their targets strike, each followed by what its strike caused.
	 */
	public void strikeAutomatons() throws ApplicationError {
		for (Automaton automaton : new ArrayList<Automaton>(automatons)) {
			if (automaton.isReadyToStrike()) {
				automaton.strike(null);
				sendQueuedEvents();
			}
		}
		checkForEnd();
	}

	// ------------------------------------------------------------------------------------------
	// Events
	// ------------------------------------------------------------------------------------------

	/**
	 * Sends the event to every starting player.
	 */
	public void multicast(MotEventFactory ef) throws ApplicationError {
		MotEngine.instance.multicast(ef, getStartingPlayers());
	}

	/**
	 * Keeps the event to send once the event of the current action has gone.
	 */
	public void queueEvent(MotEventFactory ef) {
		if (queuedEvents == null) {
			queuedEvents = new ArrayList<MotEventFactory>();
		}
		queuedEvents.add(ef);
	}

	/**
	 * Sends the queued events in the order they were queued.
	 */
	public void sendQueuedEvents() throws ApplicationError {
		while (queuedEvents != null && !queuedEvents.isEmpty()) {
			multicast(queuedEvents.remove(0));
		}
	}

	/**
	 * Sends one player the state of the battle's crafts (with the planet), automatons and the
	 * weapons of its objects, as asked.
	 */
	public void sendStateUpdateEvents(Player player, boolean crafts, boolean automatons, boolean weapons) throws ApplicationError {
		BattleStateUpdateContainerEF ef = new BattleStateUpdateContainerEF(getName());
		if (crafts) {
			if (getCrafts() != null) {
				ef.addStateUpdate(EngineVoFactory.getBattleCrafts(getCrafts(), player));
			}
			if (battlePlanet != null) {
				ef.addStateUpdate(EngineVoFactory.getBattleObject(battlePlanet, player));
			}
		}
		if (automatons && getAutomatons() != null) {
			ef.addStateUpdate(EngineVoFactory.getAutomitons(getAutomatons(), player));
		}
		if (weapons && getPrimaryObjects() != null) {
			ef.addStateUpdate(EngineVoFactory.getBattleObjectWeaponStates(getPrimaryObjects(), player));
		}
		MotEngine.instance.multicast(ef, new Player[] { player });
	}

	public NextObjectToMoveCache getNextObjectToMoveCache() {
		if (nextObjectToMoveCache == null) {
			nextObjectToMoveCache = new NextObjectToMoveCache(this);
		}
		return nextObjectToMoveCache;
	}

	// ------------------------------------------------------------------------------------------
	// Saving
	// ------------------------------------------------------------------------------------------

	/**
	 * A saved battle keeps who joined it; it is set up afresh when it is loaded.
	 */
	protected void writeXml(XMLWriter w) throws ApplicationError {
		super.writeXml(w);
		if (orbit != null) {
			orbit.toXML(w, "orbit");
		}
		w.addElement("crafts", getNames(joinedCrafts));
		w.addElement("wormhole-crafts", getNames(wormholeCrafts));
		if (planet != null) {
			w.addElement("planet", planet.getName());
		}
		// a station joins as the orbital of the battle's stellar object
		if (orbit != null && orbit.getStellarObject() != null && stellarObjects.contains(orbit.getStellarObject().getOrbital())) {
			w.addElement("station", true);
		}
	}

	public void setCrafts(String[] names) {
		savedCrafts = names;
	}

	public void setWormholeCrafts(String[] names) {
		savedWormholeCrafts = names;
	}

	public void setPlanet(String name) {
		savedPlanet = name;
	}

	public void setStation(boolean joined) {
		savedStation = joined;
	}

	/**
	 * Looks up the participants of a loaded battle by name, once the galaxy they are in has been
	 * loaded too.
	 */
	private void resolveSaved() throws ApplicationError {
		if (savedCrafts != null) {
			for (int i = 0; i < savedCrafts.length; i++) {
				Craft craft = MotEngine.instance.getCrafts().getCraft(savedCrafts[i]);
				if (craft != null && !joinedCrafts.contains(craft)) {
					joinedCrafts.add(craft);
					if (savedWormholeCrafts != null && java.util.Arrays.asList(savedWormholeCrafts).contains(savedCrafts[i])) {
						wormholeCrafts.add(craft);
					}
				}
			}
			savedCrafts = null;
			savedWormholeCrafts = null;
		}
		if (savedPlanet != null) {
			Planet saved = MotEngine.instance.getPlanets().getPlanet(savedPlanet);
			savedPlanet = null;
			if (saved != null) {
				join(saved);
			}
		}
		if (savedStation) {
			savedStation = false;
			StellarObjectOrbital station = orbit.getStellarObject().getOrbital();
			if (station != null) {
				join(station);
			}
		}
	}

	private static String[] getNames(ArrayList<Craft> list) {
		if (list.isEmpty()) {
			return null;
		}
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getName();
		}
		return names;
	}

	protected String getElementName() {
		return "battle";
	}
}
