package mot.engine.players;

import java.util.ArrayList;

import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Location;
import mot.common.bean.NameList;
import mot.common.bean.NamedObject;
import mot.common.bean.PlayerAssets;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.PlayerColor;
import mot.common.bean.SalvageList;
import mot.common.bean.stats.Graph;
import mot.common.designs.Orbital;
import mot.common.event.DiplomaticRequestEvent;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.StateUpdateContainerEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GeneralLeader;
import mot.common.leaders.GovenorDetails;
import mot.common.leaders.GovenorLeader;
import mot.common.morals.MoralChoice;
import mot.common.morals.MoralChoiceList;
import mot.common.morals.MoralChoices;
import mot.common.technology.Biotechnologies;
import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Engines;
import mot.common.technology.Factories;
import mot.common.technology.Factory;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Hull;
import mot.common.technology.Hulls;
import mot.common.technology.Humanities;
import mot.common.technology.Humanity;
import mot.common.technology.Laboratories;
import mot.common.technology.Laboratory;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.MiscTechnology;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyOwner;
import mot.common.technology.TechnologyTree;
import mot.common.technology.Theories;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.vo.TechnologyAvailableForResearchVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftOrbitFactory;
import mot.engine.crafts.Crafts;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.planets.Planets;
import mot.engine.planets.ProjectBattleStation;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRoute;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;
import mot.engine.relations.Trader;
import mot.engine.spies.Spies;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportManager;

/**
 * An empire in the game: its race character, technologies, funds, research, leaders and moral
 * choices, the fleets it has formed and its transports. Planets and crafts are held by the engine
 * and found here by owner. Computer, monster and user players decide what to do in their own
 * subclasses.
 */
public abstract class Player extends NamedObject implements TechnologyOwner, Trader {

	/** Money each spy costs every turn. */
	public static final int SPY_MAINTENANCE_COST = 1;

	/** Chance each turn of picking up one of the outdated technologies. */
	public static final double CHANCE_TO_DISCOVER_OUTDATED_TECHNOLOGY = 0.1;

	private PlayerCharacter playerCharacter;
	/**
	 * Transient: writeXml saves the colour by name, and setColor(String) looks it up again.
	 */
	private transient PlayerColor color;
	private String alignment;
	private String planetKey;
	private int funds;
	private int boralium;
	private int lastDateAncientsDefended;
	private int qtyBattles;
	private int qtyBattlesWon;
	private float chanceHoloCraftWork;
	private String capitol;

	private Biotechnologies biotechnologies;
	private Computers computers;
	private Engines engines;
	private Factories factories;
	private Hulls hulls;
	private Laboratories laboratories;
	private Scanners scanners;
	private Shields shields;
	private Specials specials;
	private Weapons weapons;
	private Modules modules;
	private Humanities humanities;
	private Theories theories;
	private MiscTechnologies miscTechnologies;
	private Technology lastDiscovery;

	private ResearchProject researchProject;
	private SalvageList salvage;
	private CraftBuildExperience craftBuildExperience;
	private GeneralLeader generalLeader;
	private GovenorLeader govenorLeader;
	private MoralChoices moralChoices;
	private Graph graph;
	/**
	 * Starts set, but setTransportManager may clear it. getTransportManagerNotNull then makes a
	 * new one, while the counting code here treats null as no troops.
	 */
	private TransportManager transportManager = new TransportManager();
	private ArrayList<Fleet> fleets = new ArrayList<Fleet>();

	// Rebuilt on demand; flushed whenever what they are built from changes.
	private transient Technology[] technologyAvailableForResearch;
	/**
	 * Made on first use by getResourceCache and dropped by flushCache.
	 */
	private transient PlayerResourceCache resourceCache;

	protected Player() {
	}

	/**
	 * @param planetKey the key of the planet the player starts with (its race's home world)
	 */
	protected Player(String name, PlayerCharacter playerCharacter, PlayerColor color, String planetKey) {
		super(name);
		this.playerCharacter = playerCharacter;
		this.color = color;
		this.planetKey = planetKey;
	}

	// ------------------------------ Identity -------------------------------------

	/**
	 * Players are known by name: a player read back from a saved game equals the one saved.
	 */
	@Override
	public boolean equals(Object other) {
		// Equality is by name, so a player read back from a save equals the one that was saved.
		// Most checks in this class use == instead and need the very same object.
		return other instanceof Player && Comp.same(getName(), ((Player)other).getName());
	}

	@Override
	public int hashCode() {
		// Consistent with equals; a player with no name hashes to 0.
		return getName() == null ? 0 : getName().hashCode();
	}

	/**
	 * While a game is being loaded the player is known to references by name as soon as it has
	 * one, so references read inside it resolve.
	 */
	@Override
	public void setName(String name) {
		super.setName(name);
		// Runs on every call of setName, not only while a game is loading.
		MotEngine.registerLoadingPlayer(this);
	}

	/**
	 * The class a saved game recreates this player as.
	 */
	protected String getClassName() {
		return getClass().getName();
	}

	@Override
	protected String getVOClassName() {
		return getClassName();
	}

	public boolean isComputerPlayer() {
		return false;
	}

	public PlayerCharacter getPlayerCharacter() {
		return playerCharacter;
	}

	public void setPlayerCharacter(PlayerCharacter playerCharacter) {
		this.playerCharacter = playerCharacter;
	}

	public PlayerCharacterBasic getPlayerCharacterBasic() {
		return playerCharacter == null ? null : playerCharacter.getBasicCharacter();
	}

	public PlayerColor getColor() {
		return color;
	}

	public void setColor(PlayerColor color) {
		this.color = color;
	}

	public void setColor(String colorName) throws ApplicationError {
		// Looked up by the name writeXml saves.
		this.color = PlayerColor.getColorForName(colorName);
	}

	public String getAlignment() {
		return alignment;
	}

	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}

	public String getPlanetKey() {
		return planetKey;
	}

	public void setPlanetKey(String planetKey) {
		this.planetKey = planetKey;
	}

	// ------------------------------ Money -------------------------------------

	public int getFunds() {
		return funds;
	}

	public void setFunds(int funds) {
		this.funds = funds;
	}

	@Override
	public void addFunds(int amount) {
		// The amount may be negative, as with upkeep or assets given away. Funds are allowed to
		// fall below zero.
		this.funds += amount;
	}

	public boolean hasFunds(int amount) {
		// Holding exactly the amount is enough.
		return funds >= amount;
	}

	public int getBoralium() {
		return boralium;
	}

	public void setBoralium(int boralium) {
		this.boralium = boralium;
	}

	/**
	 * No bounds: boralium can go below zero as well.
	 */
	public void addBoralium(int qty) {
		this.boralium += qty;
	}

	/**
	 * @param withTrade true to add the income of the trade agreements to that of the planets
	 */
	public int getTotalIncome(boolean withTrade) throws ApplicationError {
		int income = 0;
		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			income += planets[i].getMoneyOutput();
		}
		if (withTrade) {
			// Trade income is 0 when the engine has no relations.
			income += getTradeIncome();
		}
		return income;
	}

	public int getTradeIncome() throws ApplicationError {
		Relations relations = MotEngine.instance.getRelations();
		return relations == null ? 0 : relations.getTradeIncome(this);
	}

	/**
	 * Upkeep of the installations on the planets and of the crafts.
	 */
	public int getTotalMaintenanceCost() throws ApplicationError {
		int cost = 0;
		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			// Upkeep here covers planets and crafts only; spies are costed apart.
			cost += planets[i].getMaintenanceCost();
		}
		Craft[] crafts = getCrafts();
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			cost += crafts[i].getMaintenanceCost();
		}
		return cost;
	}

	public int getSpiesMaintenanceCost() {
		Spies spies = MotEngine.instance.getSpies();
		// Spies cost one each: 4 spies cost 4 a turn.
		return spies == null ? 0 : spies.getQtySpies(this) * SPY_MAINTENANCE_COST;
	}

	/**
	 * Income less upkeep, what the funds change by at the end of the turn.
	 */
	public int getNetIncome() throws ApplicationError {
		// Example: an income of 120 with trade, upkeep of 80 and 3 spies give 37.
		return getTotalIncome(true) - getTotalMaintenanceCost() - getSpiesMaintenanceCost();
	}

	// ------------------------------ Planets -------------------------------------

	/**
	 * @return the planets this player owns, or null when it owns none
	 */
	public Planet[] getPlanets() throws ApplicationError {
		Planets planets = MotEngine.instance.getPlanets();
		if (planets == null) {
			return null;
		}
		Planet[] owned = planets.getPlanetsOwnedBy(this);
		// An empty result becomes null, so callers need to check only for null.
		return owned == null || owned.length == 0 ? null : owned;
	}

	public int getQtyPlanets() throws ApplicationError {
		Planet[] planets = getPlanets();
		return planets == null ? 0 : planets.length;
	}

	public int getTotalPopulation() throws ApplicationError {
		// Summed as a double and cut down once at the end: populations of 2.6 and 1.7 give 4, not
		// 3.
		double population = 0;
		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			population += planets[i].getPopulation();
		}
		return (int)population;
	}

	public int getTotalProduction() throws ApplicationError {
		int production = 0;
		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			production += planets[i].getProductionOutput();
		}
		return production;
	}

	public int getTotalResearch() throws ApplicationError {
		int research = 0;
		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			research += planets[i].getResearchOutput();
		}
		return research;
	}

	public int getQtyPlanetsWithPopulationBiggerThan(int population) throws ApplicationError {
		int qty = 0;
		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			if (planets[i].getPopulation() > population) {
				qty++;
			}
		}
		return qty;
	}

	/**
	 * @param projectClass the kind of project, such as ProjectOutpost
	 */
	public int getQtyPlanetsWithProject(Class projectClass) throws ApplicationError {
		int qty = 0;
		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			// isInstance is used, so subclasses of the project class count too.
			if (planets[i].getProject() != null && projectClass.isInstance(planets[i].getProject())) {
				qty++;
			}
		}
		return qty;
	}

	public Planet getPlanetWithHighestProduction() throws ApplicationError {
		Planet best = null;
		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			// Strictly greater, so the first planet keeps a tie.
			if (best == null || planets[i].getProductionOutput() > best.getProductionOutput()) {
				best = planets[i];
			}
		}
		return best;
	}

	/**
	 * The capital: the planet the empire started from while it still owns it, else its most
	 * populous colony, which then becomes the capital.
	 */
	public Planet getCapitol() throws ApplicationError {
		Planet[] planets = getPlanets();
		if (planets == null) {
			return null;
		}
		Planet best = null;
		for (int i = 0; i < planets.length; i++) {
			// didHaveName keeps finding the capital after its planet has been renamed.
			if (capitol != null && (Comp.same(capitol, planets[i].getName()) || planets[i].didHaveName(capitol))) {
				return planets[i];
			}
			// A mining colony is never picked while another planet is there; on a tie in
			// population, the first planet is kept.
			if (!planets[i].isMiningColony() && (best == null || planets[i].getPopulation() > best.getPopulation())) {
				best = planets[i];
			}
		}
		// When every planet is a mining colony, the first one becomes the capital.
		if (best == null) {
			best = planets[0];
		}
		// The choice is remembered, so it stays the capital while owned, even if another planet
		// grows bigger.
		capitol = best.getName();
		return best;
	}

	public void setCapitol(Planet planet) {
		// Stored by name. Null clears it, and getCapitol then picks again.
		this.capitol = planet == null ? null : planet.getName();
	}

	public void setCapitol(String planetName) {
		this.capitol = planetName;
	}

	public SolarSystem getCapitolSolarSystem() throws ApplicationError {
		Planet capitolPlanet = getCapitol();
		return capitolPlanet == null ? null : capitolPlanet.getSolarSystem();
	}

	/**
	 * @return the stellar object of this empire (a colonised system, an outpost or station) closest
	 * to the location, or null when the empire owns none
	 */
	public StellarObject getClosestStellarObject(Location location) throws ApplicationError {
		StellarObject[] objects = MotEngine.instance.getStellarObjectsNotNull().getStellarObjects();
		StellarObject closest = null;
		int distance = 0;
		for (int i = 0; objects != null && i < objects.length; i++) {
			// Only objects this player owns count as a starting point.
			if (objects[i].isOwnedBy(this)) {
				int d = objects[i].getLocation().getDistanceTo(location);
				// Strictly closer, so the first object found keeps a tie.
				if (closest == null || d < distance) {
					closest = objects[i];
					distance = d;
				}
			}
		}
		return closest;
	}

	/**
	 * The longest range engine known decides how far from the empire its crafts may go.
	 */
	public boolean canTravelTo(StellarObject to) throws ApplicationError {
		// Infinite range skips the engine check, the ownership check and the distance check.
		if (getResourceCache().isInfinateRangeAbility()) {
			return true;
		}
		// With no engine and no infinite range, nothing can be reached.
		if (engines == null || engines.getQuantity() == 0) {
			return false;
		}
		StellarObject from = getClosestStellarObject(to.getLocation());
		// A player that owns nothing has nowhere to travel from.
		if (from == null) {
			return false;
		}
		// Measured from the closest owned object: an engine range of 10 reaches a distance of
		// exactly 10.
		return from.getLocation().getDistanceTo(to.getLocation()) <= engines.getLongestRangeEngine().getMaxTravelDistance();
	}

	/**
	 * A free planet can be colonised when the best colony module known settles planets of its
	 * terraforming (a rating of 8 settles planets of 0.8 and better).
	 */
	public boolean canColonise(Planet planet) throws ApplicationError {
		// Only unowned planets can be colonised, and without specials there is no colony module.
		if (planet.getOwner() != null || specials == null) {
			return false;
		}
		Special special = specials.getBestCanColonise();
		if (special == null) {
			return false;
		}
		// Example: a rating of 8 needs terraforming of 0.8 or more, so a planet of 0.75 cannot be
		// settled.
		return special.getCanColoniseRating() / 10.0 <= planet.getTeraforming();
	}

	/**
	 * The terraforming the empire's biotechnology can bring its planets to.
	 */
	public double getMaxTerraforming() {
		// Without biotechnology, planets can be brought to 1.0.
		return biotechnologies == null ? 1.0 : biotechnologies.getTerraformRating();
	}

	// ------------------------------ Bonuses -------------------------------------
	// Origin bonuses are the race's, for the planets it settled; owner bonuses come from the
	// govenor and the moral choices of the empire holding the planet.

	public double getOriginMaxPopulationBonus() {
		// Origin bonuses read the character without a null check, so it must be set.
		return playerCharacter.getMaxPopulationBonus();
	}

	public double getOwnerMaxPopulationBonus() throws ApplicationError {
		return govenorLeader == null ? 0.0 : govenorLeader.getMaxPopulationBonus();
	}

	public double getFactoryPerPopulationBonus() throws ApplicationError {
		// The character's bonus plus the govenor's; with no govenor, the govenor part is 0.
		return playerCharacter.getFactoryPerPopulationBonus()
			+ (govenorLeader == null ? 0.0 : govenorLeader.getFactoryPerPopulationBonus());
	}

	public double getOriginEcologyBonus() {
		return playerCharacter.getEcologyBonus();
	}

	public double getOwnerEcologyBonus() throws ApplicationError {
		return govenorLeader == null ? 0.0 : govenorLeader.getEcologyBonus();
	}

	public double getOriginReproductionBonus() {
		return playerCharacter.getReproductionBonus();
	}

	public double getOwnerReproductionBonus() throws ApplicationError {
		return govenorLeader == null ? 0.0 : govenorLeader.getReproductionBonus();
	}

	/**
	 * @param isOwner true when the race also holds the planet, so its level bonus applies
	 */
	public double getOriginDevelopmentBonus(boolean isOwner) {
		return playerCharacter.getDevelopmentBonus(isOwner);
	}

	public double getOwnerDevelopmentBonus() throws ApplicationError {
		return govenorLeader == null ? 0.0 : govenorLeader.getDevelopmentBonus();
	}

	/**
	 * @param isOwner true when the race also holds the planet, so its level bonus applies
	 */
	public double getOriginProductionBonus(boolean isOwner) {
		return playerCharacter.getProductionBonus(isOwner);
	}

	public double getOwnerProductionBonus() throws ApplicationError {
		double bonus = govenorLeader == null ? 0.0 : govenorLeader.getProductionBonus();
		// This is never null, so the loop needs no null check.
		MoralChoice[] choices = getMoralChoicesAsArray();
		for (int i = 0; i < choices.length; i++) {
			if (choices[i].getProductionBonus() != null) {
				// A choice without a production bonus adds nothing.
				bonus += choices[i].getProductionBonus().doubleValue();
			}
		}
		return bonus;
	}

	/**
	 * @param isOwner true when the race also holds the planet, so its level bonus applies
	 */
	public double getResearchBonus(boolean isOwner) throws ApplicationError {
		return playerCharacter.getResearchBonus(isOwner) + (govenorLeader == null ? 0.0 : govenorLeader.getResearchBonus());
	}

	public double getInfluenceBonus() {
		double bonus = 0.0;
		MoralChoice[] choices = getMoralChoicesAsArray();
		for (int i = 0; i < choices.length; i++) {
			if (choices[i].getInfluenceBonus() != null) {
				bonus += choices[i].getInfluenceBonus().doubleValue();
			}
		}
		return bonus;
	}

	/**
	 * Damage bonus the empire's moral choices give its crafts.
	 */
	public double getOwnerDamageBonus() {
		double bonus = 0.0;
		MoralChoice[] choices = getMoralChoicesAsArray();
		for (int i = 0; i < choices.length; i++) {
			if (choices[i].getDamageBonus() != null) {
				bonus += choices[i].getDamageBonus().doubleValue();
			}
		}
		return bonus;
	}

	public double getTradingBonus() throws ApplicationError {
		return playerCharacter.getTradingBonus() + (govenorLeader == null ? 0.0 : govenorLeader.getTradingBonus());
	}

	public double getSpyBonus() throws ApplicationError {
		return playerCharacter.getSpyBonus() + (govenorLeader == null ? 0.0 : govenorLeader.getSpyBonus());
	}

	public double getAssaultBonus() throws ApplicationError {
		return playerCharacter.getAssaultBonus() + (generalLeader == null ? 0.0 : generalLeader.getAssaultBonus());
	}

	public String getAssaultBonusDescription() throws ApplicationError {
		// A bonus of 0.15 shows as "Assault bonus 15%".
		return "Assault bonus " + Math.round(getAssaultBonus() * 100) + "%";
	}

	public int getMaxPlayerTradeRoutes() throws ApplicationError {
		// The govenor's trade routes are added to the character's.
		return playerCharacter.getMaxPlayerTradeRoutes() + (govenorLeader == null ? 0 : govenorLeader.getMaxTradeRoutes());
	}

	/**
	 * How far apart two of its solar systems may be for a trade route between them: the longest
	 * range of its trade technologies.
	 */
	public int getMaxSolarSystemTradeRouteDistance() {
		// Zero without humanities, which TradeRouteFactory treats as not being able to set up
		// routes.
		return humanities == null ? 0 : humanities.getMaxTradeRouteRange();
	}

	public float getChanceHoloCraftWork() {
		return chanceHoloCraftWork;
	}

	public void setChanceHoloCraftWork(float chanceHoloCraftWork) {
		this.chanceHoloCraftWork = chanceHoloCraftWork;
	}

	public double getChanceToDiscoverSalvagedTechnology() {
		return playerCharacter.getChanceToDiscoverSalvagedTech();
	}

	public PlayerResourceCache getResourceCache() throws ApplicationError {
		if (resourceCache == null) {
			// Rebuilt from the current state after each flushCache.
			resourceCache = new PlayerResourceCache(this);
		}
		return resourceCache;
	}

	public boolean hasExtendedSpaceJump() {
		return miscTechnologies != null && miscTechnologies.getExtendedSpaceJump() != null;
	}

	/**
	 * Drops what is worked out from the planets, resources and technologies, after they change.
	 */
	public void flushCache() {
		// Both caches are dropped together. The getters rebuild each one on demand, so a change
		// that skips this leaves stale figures.
		resourceCache = null;
		technologyAvailableForResearch = null;
	}

	// ------------------------------ Technologies -------------------------------------

	public Biotechnologies getBiotechnologies() {
		return biotechnologies;
	}

	public void setBiotechnologies(Biotechnologies biotechnologies) {
		this.biotechnologies = biotechnologies;
		// Replacing a list changes what both caches were built from.
		flushCache();
	}

	public Computers getComputers() {
		return computers;
	}

	public void setComputers(Computers computers) {
		this.computers = computers;
		flushCache();
	}

	public Engines getEngines() {
		return engines;
	}

	public void setEngines(Engines engines) {
		this.engines = engines;
		flushCache();
	}

	public Factories getFactories() {
		return factories;
	}

	public void setFactories(Factories factories) {
		this.factories = factories;
		flushCache();
	}

	public Hulls getHulls() {
		return hulls;
	}

	public void setHulls(Hulls hulls) {
		this.hulls = hulls;
		flushCache();
	}

	public Laboratories getLaboratories() {
		return laboratories;
	}

	public void setLaboratories(Laboratories laboratories) {
		this.laboratories = laboratories;
		flushCache();
	}

	public Scanners getScanners() {
		return scanners;
	}

	public void setScanners(Scanners scanners) {
		this.scanners = scanners;
		flushCache();
	}

	public Shields getShields() {
		return shields;
	}

	public void setShields(Shields shields) {
		this.shields = shields;
		flushCache();
	}

	public Specials getSpecials() {
		return specials;
	}

	public void setSpecials(Specials specials) {
		this.specials = specials;
		flushCache();
	}

	public Weapons getWeapons() {
		return weapons;
	}

	public void setWeapons(Weapons weapons) {
		this.weapons = weapons;
		flushCache();
	}

	public Modules getModules() {
		return modules;
	}

	public void setModules(Modules modules) {
		this.modules = modules;
		flushCache();
	}

	public Humanities getHumanities() {
		return humanities;
	}

	public void setHumanities(Humanities humanities) {
		this.humanities = humanities;
		flushCache();
	}

	public Theories getTheories() {
		return theories;
	}

	public void setTheories(Theories theories) {
		this.theories = theories;
		flushCache();
	}

	public MiscTechnologies getMiscTechnologies() {
		return miscTechnologies;
	}

	public void setMiscTechnologies(MiscTechnologies miscTechnologies) {
		this.miscTechnologies = miscTechnologies;
		flushCache();
	}

	public void addBiotechnology(Biotechnology technology) {
		// The list is created when the first technology of its kind arrives.
		if (biotechnologies == null) biotechnologies = new Biotechnologies();
		addTo(biotechnologies, technology);
	}

	public void addComputer(Computer technology) {
		if (computers == null) computers = new Computers();
		addTo(computers, technology);
	}

	public void addEngine(Engine technology) {
		if (engines == null) engines = new Engines();
		addTo(engines, technology);
	}

	public void addFactory(Factory technology) {
		if (factories == null) factories = new Factories();
		addTo(factories, technology);
	}

	public void addHull(Hull technology) {
		if (hulls == null) hulls = new Hulls();
		addTo(hulls, technology);
	}

	public void addLaboratory(Laboratory technology) {
		if (laboratories == null) laboratories = new Laboratories();
		addTo(laboratories, technology);
	}

	public void addScanner(Scanner technology) {
		if (scanners == null) scanners = new Scanners();
		addTo(scanners, technology);
	}

	public void addShield(Shield technology) {
		if (shields == null) shields = new Shields();
		addTo(shields, technology);
	}

	public void addSpecial(Special technology) {
		if (specials == null) specials = new Specials();
		addTo(specials, technology);
	}

	public void addWeapon(Weapon technology) {
		if (weapons == null) weapons = new Weapons();
		addTo(weapons, technology);
	}

	public void addModule(Module technology) {
		if (modules == null) modules = new Modules();
		addTo(modules, technology);
	}

	public void addHumanity(Humanity technology) {
		if (humanities == null) humanities = new Humanities();
		addTo(humanities, technology);
	}

	public void addTheory(Theory technology) {
		if (theories == null) theories = new Theories();
		addTo(theories, technology);
	}

	public void addMiscTechnology(MiscTechnology technology) {
		if (miscTechnologies == null) miscTechnologies = new MiscTechnologies();
		addTo(miscTechnologies, technology);
	}

	/**
	 * A technology is known once: adding it again changes nothing. Knowing it takes it off the
	 * missed list and out of the salvage, and ends a research project on it.
	 */
	private void addTo(TechnologyList list, Technology technology) {
		if (technology == null) {
			return;
		}
		// A known technology is not added twice, but every step below still runs for it.
		if (!list.contains(technology)) {
			list.add(technology);
		}
		// Set even when the technology was already known.
		lastDiscovery = technology;
		if (playerCharacter != null && playerCharacter.getBasicCharacter() != null) {
			// A failure to read the missed list is logged, and the rest of the add goes on.
			try {
				TechnologyList missed = playerCharacter.getMissedTechnologies();
				if (missed != null && missed.contains(technology)) {
					missed.remove(technology);
				}
			} catch (ApplicationError e) {
				Logger.logError("Player.addTechnology() cannot read missed technologies of " + getName(), e);
			}
		}
		if (salvage != null && salvage.contains(technology)) {
			salvage.remove(technology);
		}
		// The project ends however the technology arrived: research, theft, gift or surrender.
		if (researchProject != null && technology.equals(researchProject.getTechnology())) {
			researchProject = null;
		}
		// Flushed before the planets are upgraded, so the upgrades see the new technology.
		flushCache();
		upgradePlanets(technology);
	}

	/**
	 * The player's planets and their projects take up a better scanner, shield, weapon or battle
	 * station hull just learnt; a new module goes onto the orbitals it suits (not outposts).
	 */
	private void upgradePlanets(Technology technology) {
		try {
			Planet[] planets = getPlanets();
			for (int i = 0; planets != null && i < planets.length; i++) {
				Orbital orbital = planets[i].getOrbital();
				// Scanners, shields, weapons and battle-station hulls upgrade every planet. A
				// module goes only onto a planet whose orbital exists, is not an outpost and has a
				// hull the module fits.
				if (technology instanceof Scanner) planets[i].upgradeScanner((Scanner) technology);
				else if (technology instanceof Shield) planets[i].upgradeShield((Shield) technology);
				else if (technology instanceof Weapon) planets[i].upgradeWeapons((Weapon) technology);
				else if (technology instanceof Hull && ((Hull) technology).isBattleStation()) planets[i].upgradeOrbital((Hull) technology);
				else if (technology instanceof Module && orbital != null && !orbital.getHullTech().isOutpost()
					&& ProjectBattleStation.fits((Module) technology, orbital.getHullTech())) {
					// A single module is passed wrapped in a Modules list.
					planets[i].upgradeOrbital(new Modules((Module) technology));
				}
			}
		} catch (ApplicationError e) {
			Logger.logError("Player.upgradePlanets() cannot upgrade the planets of " + getName() + " to " + technology.getName(), e);
		}
	}

	/**
	 * Adds the technology to the list of its kind.
	 */
	public void addTechnology(Technology technology) {
		// The first matching kind takes the technology. Null is ignored, and an unknown kind is
		// logged and not added.
		if (technology instanceof Biotechnology) addBiotechnology((Biotechnology)technology);
		else if (technology instanceof Computer) addComputer((Computer)technology);
		else if (technology instanceof Engine) addEngine((Engine)technology);
		else if (technology instanceof Factory) addFactory((Factory)technology);
		else if (technology instanceof Hull) addHull((Hull)technology);
		else if (technology instanceof Laboratory) addLaboratory((Laboratory)technology);
		else if (technology instanceof Scanner) addScanner((Scanner)technology);
		else if (technology instanceof Shield) addShield((Shield)technology);
		else if (technology instanceof Special) addSpecial((Special)technology);
		else if (technology instanceof Weapon) addWeapon((Weapon)technology);
		else if (technology instanceof Module) addModule((Module)technology);
		else if (technology instanceof Humanity) addHumanity((Humanity)technology);
		else if (technology instanceof Theory) addTheory((Theory)technology);
		else if (technology instanceof MiscTechnology) addMiscTechnology((MiscTechnology)technology);
		else if (technology != null) Logger.logWarning("Player.addTechnology() unknown kind of technology " + technology.getFullName());
	}

	public void addTechnologies(Technology[] technologies) {
		for (int i = 0; technologies != null && i < technologies.length; i++) {
			// Null arrays and null entries are skipped, since addTechnology ignores null.
			addTechnology(technologies[i]);
		}
	}

	public void addTechnologies(TechnologyList technologies) {
		if (technologies != null) {
			addTechnologies(technologies.getAllAsArray());
		}
	}

	public void removeTechnology(Technology technology) {
		TechnologyList[] lists = getTechnologyLists();
		// Taken out of every list that holds it; lists never created are null and are skipped.
		for (int i = 0; i < lists.length; i++) {
			if (lists[i] != null && lists[i].contains(technology)) {
				lists[i].remove(technology);
			}
		}
		flushCache();
	}

	private TechnologyList[] getTechnologyLists() {
		// A slot stays null for each kind never learnt or set.
		return new TechnologyList[] { biotechnologies, computers, engines, factories, hulls, laboratories, scanners,
			shields, specials, weapons, modules, humanities, theories, miscTechnologies };
	}

	/**
	 * @return every technology this player knows
	 */
	@Override
	public TechnologyList getTechnologies() {
		GeneralTechnologyList all = new GeneralTechnologyList();
		TechnologyList[] lists = getTechnologyLists();
		for (int i = 0; i < lists.length; i++) {
			all.add(lists[i]);
		}
		return all;
	}

	@Override
	public TechnologyList getMissedTechnologies() throws ApplicationError {
		return playerCharacter == null ? null : playerCharacter.getMissedTechnologies();
	}

	/**
	 * @return the missed technologies the player has come far enough to see, or null
	 */
	public Technology[] getMissedTechnology() throws ApplicationError {
		return TechnologyTree.getInstance().getVisibleMissedTechnology(this);
	}

	public boolean hasDiscovered(Technology technology) {
		if (technology == null) {
			// Null is never discovered.
			return false;
		}
		TechnologyList[] lists = getTechnologyLists();
		for (int i = 0; i < lists.length; i++) {
			if (lists[i] != null && lists[i].contains(technology)) {
				return true;
			}
		}
		return false;
	}

	public boolean hasDiscovered(Technology[] technologies) {
		for (int i = 0; technologies != null && i < technologies.length; i++) {
			// A null or empty array counts as all discovered.
			if (!hasDiscovered(technologies[i])) {
				return false;
			}
		}
		return true;
	}

	public boolean hasDiscovered(TechnologyList technologies) {
		// A null list counts as discovered.
		return technologies == null || hasDiscovered(technologies.getAllAsArray());
	}

	public Technology getLastDiscovery() {
		return lastDiscovery;
	}

	public void setLastDiscovery(String fullName) throws ApplicationError {
		// Looked up by the full name writeXml saves.
		this.lastDiscovery = Technologies.getTechnology(fullName);
	}

	/**
	 * @return the technologies the tree opens to this player, in tree order
	 */
	public Technology[] getTechnologyAvailableForResearch() throws ApplicationError {
		if (technologyAvailableForResearch == null) {
			// Stays cached until flushCache or flushTechnologyAvailableForResearch clears it.
			technologyAvailableForResearch = TechnologyTree.getInstance().getTechnologyAvailableForResearch(this);
		}
		return technologyAvailableForResearch;
	}

	public void flushTechnologyAvailableForResearch() {
		technologyAvailableForResearch = null;
	}

	/**
	 * Technologies open to research that are behind the times: the player already knows a more
	 * advanced technology of the same group (one that costs more to research).
	 */
	public OutdatedTechnologies getOutdatedTechnologiesAvailableForResearch() throws ApplicationError {
		Technology[] available = getTechnologyAvailableForResearch();
		TechnologyList known = getTechnologies();
		GeneralTechnologyList outdated = new GeneralTechnologyList();
		for (int i = 0; available != null && i < available.length; i++) {
			String group = available[i].getGroup();
			if (group == null) {
				continue;
			}
			Technology best = known.getMostAdvancedWithGroup(group);
			// Example: knowing the best of a group at a research cost of 500 makes an open
			// technology of that group costing 300 outdated. A technology with no group is never
			// outdated.
			if (best != null && best.getCostToResearch() > available[i].getCostToResearch()) {
				outdated.add(available[i]);
			}
		}
		return new OutdatedTechnologies(outdated);
	}

	/**
	 * Now and then one of the outdated technologies is picked up without research.
	 */
	public void checkOutdatedTechnologyDiscovery() throws ApplicationError {
		Technology[] outdated = getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		// A 10% chance per call, rolled only when there is something to find.
		if (outdated == null || !Utils.random(CHANCE_TO_DISCOVER_OUTDATED_TECHNOLOGY)) {
			return;
		}
		Technology technology = outdated[Utils.random(outdated.length)];
		addTechnology(technology);
		// False: the technology was found, not stolen.
		notifyTechnologyDiscovered(technology, false);
	}

	/**
	 * @return the technologies this player knows and the taker does not
	 */
	public TechnologyList getStealableTechnologies(Player taker) {
		GeneralTechnologyList stealable = new GeneralTechnologyList();
		// Everything this player knows that the taker has not discovered.
		Technology[] known = getTechnologies().getAllAsArray();
		for (int i = 0; i < known.length; i++) {
			if (!taker.hasDiscovered(known[i])) {
				stealable.add(known[i]);
			}
		}
		return stealable;
	}

	/**
	 * A spy of the thief takes a technology from this player: the one asked for when this player
	 * knows it and the thief does not, else one at random.
	 */
	public void steelTechnology(Player thief, Technology technology) throws ApplicationError {
		TechnologyList stealable = getStealableTechnologies(thief);
		if (technology == null || !stealable.contains(technology)) {
			// The asked-for technology is replaced at random when the thief already knows it or
			// this player does not know it.
			technology = stealable.getRandom();
		}
		// Nothing is taken when no technology could be found.
		if (technology == null) {
			return;
		}
		// The thief learns the technology first; then the thief and then this player are told.
		thief.addTechnology(technology);
		thief.notifyTechnologyDiscovered(technology, true);
		thief.notifySpySuccess(this, technology);
		notifySpying(thief, technology);
	}

	/**
	 * Called once a technology becomes known through research, theft or a gift: the state of
	 * the empire changes with it.
	 */
	public void notifyTechnologyDiscovered(Technology technology, boolean steal) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("Player.notifyTechnologyDiscovered() " + getName() + " " + technology.getFullName() + " stolen=" + steal);
		}
		lastDiscovery = technology;
		flushCache();
		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			// The planets' blockade caches are flushed too.
			planets[i].flushBlockadeCache();
		}
		TechnologyDiscoveredEvent event = new TechnologyDiscoveredEvent(technology.getFullName(), false);
		event.addStateUpdate(EngineVoFactory.getPlayerTechs(this));
		// Rebuilt here, since flushCache above cleared it.
		event.addStateUpdate(new TechnologyAvailableForResearchVO(new GeneralTechnologyList(getTechnologyAvailableForResearch())));
		event.addStateUpdate(EngineVoFactory.getPlayer(this));
		MotEngine.instance.broadcast(event, this);
	}

	// ------------------------------ Research -------------------------------------

	public ResearchProject getResearchProject() {
		return researchProject;
	}

	/**
	 * Researching a salvaged technology takes it out of the salvage.
	 */
	public void setResearchProject(ResearchProject researchProject) {
		this.researchProject = researchProject;
		if (researchProject != null) {
			// The project is tied to this player before anything else reads it.
			researchProject.setOwner(this);
			// Salvage leaves the list as soon as its research starts.
			if (researchProject.isResearchingSalvage() && salvage != null) {
				salvage.remove(researchProject.getTechnology());
			}
		}
	}

	public boolean hasResearchProject() {
		return researchProject != null;
	}

	/**
	 * Research points of the planets go to the project; what is left once it is done goes to the
	 * next one.
	 */
	public void addResearch(int points) throws ApplicationError {
		if (researchProject == null) {
			// Gives the subclass a chance to pick a project before the points are spent. If none
			// is set, the points are lost.
			notifyNoResearchProject(false);
		}
		ResearchProject project = researchProject;
		if (project == null) {
			return;
		}
		// Worked out before addResearch, which may finish the project: a work of 80, a cost of 100
		// and 50 points leave 30.
		int left = project.getWork() + points - project.getCostToResearch();
		project.addResearch(points);
		// A different current project means this one finished, so the overflow goes to the next
		// one. The recursion stops when nothing is left over or no project follows.
		if (left > 0 && researchProject != project) {
			addResearch(left);
		}
	}

	/**
	 * The project's technology becomes known.
	 *
	 * @param notify true to tell the player of the discovery
	 * @param fromSalvage true when it came from the salvage rather than from research
	 */
	public void finishResearchProject(ResearchProject project, boolean notify, boolean fromSalvage) throws ApplicationError {
		Technology technology = project.getTechnology();
		// A different project object for the same technology also ends.
		if (researchProject == project || (researchProject != null && Comp.same(researchProject.getTechnology(), technology))) {
			researchProject = null;
		}
		addTechnology(technology);
		if (salvage != null && fromSalvage) {
			salvage.remove(technology);
		}
		if (notify) {
			notifyTechnologyDiscovered(technology, false);
		}
	}

	public SalvageList getSalvage() {
		return salvage;
	}

	public void setSalvage(SalvageList salvage) {
		this.salvage = salvage;
	}

	/**
	 * Salvage of a technology this player does not know yet.
	 */
	public void addSalvage(Technology technology) {
		if (salvage == null) {
			salvage = new SalvageList();
		}
		// Added without checking whether the technology is already known.
		salvage.add(technology);
	}

	// ------------------------------ Crafts and fleets -------------------------------------

	/**
	 * @return this player's crafts, empty when it has none, null while the game has no crafts
	 */
	public Craft[] getCrafts() throws ApplicationError {
		Crafts crafts = MotEngine.instance.getCrafts();
		Craft[] all = crafts == null ? null : crafts.getCrafts();
		// Null when the game has no crafts; an empty array when this player has none. Ownership is
		// checked by identity.
		if (all == null) {
			return null;
		}
		ArrayList<Craft> list = new ArrayList<Craft>();
		for (int i = 0; all != null && i < all.length; i++) {
			if (all[i].getOwner() == this) {
				list.add(all[i]);
			}
		}
		return list.toArray(new Craft[list.size()]);
	}

	public int getQtyCrafts() throws ApplicationError {
		Craft[] crafts = getCrafts();
		return crafts == null ? 0 : crafts.length;
	}

	public int getQtyColonyCrafts() throws ApplicationError {
		int qty = 0;
		Craft[] crafts = getCrafts();
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			if (crafts[i].canColonise()) {
				qty++;
			}
		}
		return qty;
	}

	/**
	 * @return a colony craft that is not in a fleet, or null
	 */
	public Craft getColonyCraft() throws ApplicationError {
		Craft[] crafts = getCrafts();
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			// Returns the first colony craft not in a fleet.
			if (crafts[i].canColonise() && crafts[i].getFleet() == null) {
				return crafts[i];
			}
		}
		return null;
	}

	/**
	 * Armed crafts.
	 */
	public int getQtyMilitartyCrafts() throws ApplicationError {
		int qty = 0;
		Craft[] crafts = getCrafts();
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			if (crafts[i].isMilitary()) {
				qty++;
			}
		}
		return qty;
	}

	/**
	 * The damage all the armed crafts deal together.
	 */
	public int getMilitaryCraftPower() throws ApplicationError {
		int power = 0;
		Craft[] crafts = getCrafts();
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			if (crafts[i].isMilitary()) {
				power += crafts[i].getWeaponDamage();
			}
		}
		return power;
	}

	public int getMilitaryCraftAverageDamage() throws ApplicationError {
		int qty = getQtyMilitartyCrafts();
		// Integer division: a power of 25 over 4 crafts gives 6.
		return qty == 0 ? 0 : getMilitaryCraftPower() / qty;
	}

	/**
	 * A measure of the empire's strength: its population and armed might.
	 */
	public long getPowerRating() throws ApplicationError {
		// Widened to long before the sum, so the total cannot overflow an int.
		return (long)getTotalPopulation() + getMilitaryCraftPower();
	}

	/**
	 * @param group a weapon group, such as "DamageBot"
	 */
	public int getQtyCraftsContainingWeaponGroup(String group) throws ApplicationError {
		int qty = 0;
		Craft[] crafts = getCrafts();
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			Weapons craftWeapons = crafts[i].getWeapons();
			if (craftWeapons != null && craftWeapons.containsGroup(group)) {
				qty++;
			}
		}
		return qty;
	}

	public int getQtyCraftsAt(StellarObject stellarObject) throws ApplicationError {
		int qty = 0;
		Craft[] crafts = getCrafts();
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			Orbit orbit = crafts[i].getOrbit();
			if (orbit != null && orbit.getStellarObject() == stellarObject) {
				qty++;
			}
		}
		return qty;
	}

	public int getQtyMilitaryCraftsAt(StellarObject stellarObject) throws ApplicationError {
		int qty = 0;
		Craft[] crafts = getCrafts();
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			Orbit orbit = crafts[i].getOrbit();
			if (orbit != null && orbit.getStellarObject() == stellarObject && crafts[i].isMilitary()) {
				qty++;
			}
		}
		return qty;
	}

	/**
	 * @param includeFleetCrafts false to leave out the crafts that are in a fleet
	 * @param matchPlanet true to count only crafts orbiting the orbit's planet
	 * @return the crafts at the orbit, or null when there are none
	 */
	public Craft[] getCraftsAt(Orbit orbit, boolean includeFleetCrafts, boolean matchPlanet) throws ApplicationError {
		ArrayList<Craft> list = new ArrayList<Craft>();
		Craft[] crafts = getCrafts();
		for (int i = 0; orbit != null && crafts != null && i < crafts.length; i++) {
			Orbit at = crafts[i].getOrbit();
			// Same stellar object required; matchPlanet also requires the same planet.
			if (at != null && at.getStellarObject() == orbit.getStellarObject()
				&& (!matchPlanet || at.getPlanet() == orbit.getPlanet())
				&& (includeFleetCrafts || crafts[i].getFleet() == null)) {
				list.add(crafts[i]);
			}
		}
		return list.isEmpty() ? null : list.toArray(new Craft[list.size()]);
	}

	/**
	 * @param onlyVisible true to leave out the enemy crafts this player cannot see
	 * @return the crafts of enemies in orbit of the stellar object, or null when there are none
	 */
	public Craft[] getEnemyCraftAt(StellarObject stellarObject, boolean onlyVisible) throws ApplicationError {
		ArrayList<Craft> list = new ArrayList<Craft>();
		Crafts crafts = MotEngine.instance.getCrafts();
		Craft[] all = crafts == null ? null : crafts.getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			Orbit orbit = all[i].getOrbit();
			// When onlyVisible is set, crafts this player cannot see are left out.
			if (orbit != null && orbit.getStellarObject() == stellarObject && isEnemy(all[i].getOwner())
				&& (!onlyVisible || all[i].isVisible(this))) {
				list.add(all[i]);
			}
		}
		return list.isEmpty() ? null : list.toArray(new Craft[list.size()]);
	}

	public int getQtyEnemyCraftAt(StellarObject stellarObject) throws ApplicationError {
		Craft[] enemies = getEnemyCraftAt(stellarObject, false);
		return enemies == null ? 0 : enemies.length;
	}

	/**
	 * Enemy crafts in orbit of, or on their way to, this player's solar systems.
	 */
	public int getQtyEnemyCraftAttacking() throws ApplicationError {
		int qty = 0;
		Crafts crafts = MotEngine.instance.getCrafts();
		Craft[] all = crafts == null ? null : crafts.getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			if (!isEnemy(all[i].getOwner())) {
				continue;
			}
			StellarObject target = null;
			// A craft in orbit counts by where it is, and one in flight counts by where it is
			// going.
			if (all[i].getOrbit() != null) {
				target = all[i].getOrbit().getStellarObject();
			} else if (all[i].getNavigator() != null && all[i].getNavigator().getDestination() != null) {
				target = all[i].getNavigator().getDestination().getStellarObject();
			}
			if (target != null && target.isOwnedBy(this)) {
				qty++;
			}
		}
		return qty;
	}

	/**
	 * Troops on their way to the planets of the stellar object.
	 */
	public int getQtyTroopsWithDestination(StellarObject stellarObject) throws ApplicationError {
		// Only a solar system has planets for troops to head to; anything else counts 0.
		if (transportManager == null || !(stellarObject instanceof SolarSystem)) {
			return 0;
		}
		int qty = 0;
		Planet[] planets = ((SolarSystem)stellarObject).getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			qty += transportManager.getQtyTroopsWithDestination(planets[i]);
		}
		return qty;
	}

	/**
	 * The crafts outside fleets and the fleets, each once.
	 */
	public MoveableOwnedObject[] getCraftAndFleetObjects() throws ApplicationError {
		ArrayList<MoveableOwnedObject> list = new ArrayList<MoveableOwnedObject>();
		Craft[] crafts = getCrafts();
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			if (crafts[i].getFleet() == null) {
				list.add(crafts[i]);
			}
		}
		// Fleets follow the loose crafts; crafts in a fleet are represented only by their fleet.
		list.addAll(fleets);
		return list.isEmpty() ? null : list.toArray(new MoveableOwnedObject[list.size()]);
	}

	/**
	 * @return the fleets of this player, or null when it has none
	 */
	public Fleet[] getFleet() {
		return fleets.isEmpty() ? null : fleets.toArray(new Fleet[fleets.size()]);
	}

	public Fleet getFleet(String name) {
		for (Fleet fleet : fleets) {
			// didHaveName finds a fleet after it has been renamed.
			if (Comp.same(name, fleet.getName()) || fleet.didHaveName(name)) {
				return fleet;
			}
		}
		return null;
	}

	/**
	 * Adds a fleet formed by this player (a saved game adds each of its fleets this way).
	 */
	public void setFleet(Fleet fleet) {
		// Null, and a fleet already held, are ignored.
		if (fleet != null && !fleets.contains(fleet)) {
			fleets.add(fleet);
		}
	}

	/**
	 * A fleet that is disbanded or destroyed leaves the player.
	 */
	public void removeFleet(Fleet fleet) {
		fleets.remove(fleet);
	}

	/**
	 * @param matchPlanet true to count only fleets orbiting the orbit's planet
	 * @return the fleets at the orbit, or null when there are none
	 */
	public Fleet[] getFleetAt(Orbit orbit, boolean matchPlanet) throws ApplicationError {
		ArrayList<Fleet> list = new ArrayList<Fleet>();
		for (Fleet fleet : fleets) {
			Orbit at = fleet.getOrbit();
			if (orbit != null && at != null && at.getStellarObject() == orbit.getStellarObject()
				&& (!matchPlanet || at.getPlanet() == orbit.getPlanet())) {
				list.add(fleet);
			}
		}
		return list.isEmpty() ? null : list.toArray(new Fleet[list.size()]);
	}

	/**
	 * The factory that picks the planet a craft orbits on reaching a solar system; none unless a
	 * subclass chooses one.
	 */
	public CraftOrbitFactory getCraftOrbitFactory() {
		return null;
	}

	public CraftBuildExperience getCraftBuildExperience() {
		return craftBuildExperience;
	}

	public CraftBuildExperience getCraftBuildExperienceNotNull() {
		// Created on first use.
		if (craftBuildExperience == null) {
			craftBuildExperience = new CraftBuildExperience();
		}
		return craftBuildExperience;
	}

	public void setCraftBuildExperience(CraftBuildExperience craftBuildExperience) {
		this.craftBuildExperience = craftBuildExperience;
	}

	public TransportManager getTransportManager() {
		return transportManager;
	}

	public TransportManager getTransportManagerNotNull() {
		if (transportManager == null) {
			transportManager = new TransportManager();
		}
		return transportManager;
	}

	public void setTransportManager(TransportManager transportManager) {
		this.transportManager = transportManager;
	}

	public int getQtyBattles() {
		return qtyBattles;
	}

	public void setQtyBattles(int qtyBattles) {
		this.qtyBattles = qtyBattles;
	}

	public int getQtyBattlesWon() {
		return qtyBattlesWon;
	}

	public void setQtyBattlesWon(int qtyBattlesWon) {
		this.qtyBattlesWon = qtyBattlesWon;
	}

	/**
	 * A battle this player took part in is over.
	 */
	public void notifyBattleEnded(Battle battle, boolean victor) throws ApplicationError {
		// Every battle is counted, and the won ones are counted again.
		qtyBattles++;
		if (victor) {
			qtyBattlesWon++;
			// the victor has the place to itself now, and explores it
			StellarObject place = battle.getOrbit() == null ? null : battle.getOrbit().getStellarObject();
			// The victor visits the place only when no monster crafts are left there.
			if (place != null && MotEngine.instance.getMonsterPlayer().getQtyCraftsAt(place) == 0) {
				place.addVisitor(this, true);
			}
		}
		// A computer player's stratagist learns of every battle it fought.
		if (this instanceof ComputerPlayer) {
			((ComputerPlayer)this).getStratagist().notiftBattleEnd(battle);
		}
	}

	public int getLastDateAncientsDefended() {
		return lastDateAncientsDefended;
	}

	public void setLastDateAncientsDefended(int lastDateAncientsDefended) {
		this.lastDateAncientsDefended = lastDateAncientsDefended;
	}

	// ------------------------------ Leaders, morals and statistics -------------------------------------

	public GeneralLeader getGeneralLeader() {
		return generalLeader;
	}

	public void setGeneralLeader(GeneralLeader generalLeader) {
		this.generalLeader = generalLeader;
	}

	public GovenorLeader getGovenorLeader() {
		return govenorLeader;
	}

	/**
	 * The govenor's bonuses change what the planets yield.
	 */
	public void setGovenorLeader(GovenorLeader govenorLeader) {
		this.govenorLeader = govenorLeader;
		// The govenor's bonuses feed the cached figures.
		flushCache();
	}

	public MoralChoices getMoralChoices() {
		return moralChoices;
	}

	public void setMoralChoices(MoralChoices moralChoices) {
		// Replaces the choices directly; unlike add, it tells no one.
		this.moralChoices = moralChoices;
	}

	private MoralChoice[] getMoralChoicesAsArray() {
		if (moralChoices == null || moralChoices.getList() == null) {
			// An empty array, so callers can loop without a null check.
			return new MoralChoice[0];
		}
		return moralChoices.getList().getAllAsArray();
	}

	public String[] getMoralChoiceNameList() {
		return moralChoices == null || moralChoices.getList() == null ? null : moralChoices.getList().getAllNames();
	}

	/**
	 * Takes up a moral choice; the computer players learn of it and may think less of this empire.
	 */
	public void add(MoralChoice choice) throws ApplicationError {
		if (moralChoices == null) {
			moralChoices = new MoralChoices();
		}
		if (moralChoices.getList() == null) {
			moralChoices.setList(new MoralChoiceList());
		}
		// A choice already taken, matched by name, is ignored and nobody is told.
		if (moralChoices.getList().get(choice.getName()) != null) {
			return;
		}
		moralChoices.getList().add(choice);
		Player[] players = MotEngine.instance.getPlayersNotNull().getPlayers();
		for (int i = 0; players != null && i < players.length; i++) {
			// Only the other computer players are told.
			if (players[i] != this && players[i] instanceof ComputerPlayer) {
				((ComputerPlayer)players[i]).getStratagist().notifyOfMoralChoice(this, choice);
			}
		}
	}

	public Graph getGraph() {
		return graph;
	}

	public void setGraph(Graph graph) {
		this.graph = graph;
	}

	// ------------------------------ Relations -------------------------------------

	/**
	 * @return the relation with the other player, or null when there is none
	 */
	public Relation getRelationshipWith(Player player) throws ApplicationError {
		Relations relations = MotEngine.instance.getRelations();
		return relations == null ? null : relations.getRelationship(this, player);
	}

	public boolean hasDiplomaticRelationsWith(Player player) throws ApplicationError {
		// No player has relations with itself.
		if (player == this) {
			return false;
		}
		return MotEngine.instance.getRelationsNotNull().hasDiplomaticRelations(this, player);
	}

	/**
	 * Works out whether the two empires are in diplomatic range: a planet of one lies within the
	 * reach of both best scanners together (their ranges meet) from a planet of the other.
	 */
	public boolean _hasDiplomaticRelationsWith(Player player) throws ApplicationError {
		if (player == null || player == this) {
			return false;
		}
		// The two best scanners add up: strengths of 30 and 20 reach 50.
		int range = getBestScannerStrength() + player.getBestScannerStrength();
		Planet[] mine = getPlanets();
		Planet[] theirs = player.getPlanets();
		for (int i = 0; mine != null && i < mine.length; i++) {
			Location location = mine[i].getSolarSystem().getLocation();
			for (int j = 0; theirs != null && j < theirs.length; j++) {
				if (location.getDistanceTo(theirs[j].getSolarSystem().getLocation()) <= range) {
					return true;
				}
			}
		}
		return false;
	}

	private int getBestScannerStrength() {
		return scanners == null || scanners.getBestScanner() == null ? 0 : scanners.getBestScanner().getStrength();
	}

	/**
	 * @return the players this one has diplomatic relations with, or null
	 */
	public Player[] getPlayerWithDiplomaticRelations() throws ApplicationError {
		ArrayList<Player> list = new ArrayList<Player>();
		Player[] players = MotEngine.instance.getPlayersNotNull().getPlayers();
		for (int i = 0; players != null && i < players.length; i++) {
			if (players[i] != this && hasDiplomaticRelationsWith(players[i])) {
				list.add(players[i]);
			}
		}
		return list.isEmpty() ? null : list.toArray(new Player[list.size()]);
	}

	public boolean isWar(Player player) throws ApplicationError {
		if (player == null || player == this) {
			return false;
		}
		return MotEngine.instance.getRelationsNotNull().isWar(this, player);
	}

	/**
	 * Enemies are those at war with this player, and the monsters.
	 */
	public boolean isEnemy(Player player) throws ApplicationError {
		// Null and this player itself are never enemies.
		return player != null && player != this && isWar(player);
	}

	public Player[] getPlayersAtWar() throws ApplicationError {
		return MotEngine.instance.getRelationsNotNull().getPlayersAtWarWith(this);
	}

	/**
	 * The aggressor goes to war with this player.
	 *
	 * @param declare true for an open declaration, false for a surprise attack
	 */
	public void startWar(Player aggressor, String message, boolean declare) throws ApplicationError {
		// Checked against the relations as they stand before the war is set.
		breakTreaties(aggressor);
		MotEngine.instance.getRelationsNotNull().setWar(aggressor, this, declare);
		notifyOthersOfWar(aggressor);
		// This path records no history event, whereas diplomaticRequest records one for a war.
		diplomaticRequestNotification(aggressor, DiplomaticProposal.getWar(), message);
	}

	/**
	 * The other computer players learn that the aggressor went to war with this player.
	 */
	private void notifyOthersOfWar(Player aggressor) throws ApplicationError {
		Player[] others = MotEngine.instance.getPlayersNotNull().getPlayers();
		for (int i = 0; others != null && i < others.length; i++) {
			// Neither the aggressor nor this player is told here.
			if (others[i] != aggressor && others[i] != this && others[i] instanceof ComputerPlayer) {
				((ComputerPlayer)others[i]).notificationOfWar(aggressor, this);
			}
		}
	}

	/**
	 * Going to war with this player breaks any non-aggression pact or alliance with it, which a
	 * computer player holds against the breaker.
	 */
	private void breakTreaties(Player breaker) throws ApplicationError {
		// Only a computer player holds a broken treaty against the breaker.
		if (!(this instanceof ComputerPlayer)) {
			return;
		}
		Relations relations = MotEngine.instance.getRelationsNotNull();
		if (relations.isNonAgression(breaker, this)) {
			((ComputerPlayer)this).getStratagist().notifyBreakNonAggression(breaker);
		}
		if (relations.isAliance(breaker, this)) {
			((ComputerPlayer)this).getStratagist().notifyBreakAlliance(breaker);
		}
	}

	/**
	 * A proposal from another player reaches this one. A declaration of war and a gift take effect
	 * at once; anything else waits for this player's answer. The history records each once it
	 * takes effect.
	 */
	public void diplomaticRequest(Player from, DiplomaticProposal proposal, String message) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("Player.diplomaticRequest() " + from.getName() + " to " + getName() + " " + proposal);
		}
		Relations relations = MotEngine.instance.getRelationsNotNull();
		if (proposal.isWar()) {
			// A war takes effect without an answer, and it enters the history here, when it is
			// declared.
			relations.getRelationshipNotNull(from, this).addDiplomaticHistoryEvent(proposal, from);
			breakTreaties(from);
			relations.setWar(from, this);
			notifyOthersOfWar(from);
		}
		diplomaticRequestNotification(from, proposal, message);
		// Runs after the notification; the executed flag keeps a gift from being given twice.
		executeGift(from, proposal);
	}

	/**
	 * A free gift takes effect once: after a computer player has weighed it, before a user player
	 * is told of it.
	 */
	protected void executeGift(Player from, DiplomaticProposal proposal) throws ApplicationError {
		// Once executed, a repeat call does nothing.
		if (proposal.isFreeGift() && !proposal.isExecuted()) {
			MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(from, this).addDiplomaticHistoryEvent(proposal, from);
			giveFrom(from, proposal.getOffered());
			proposal.setExecuted(true);
			sendAssetsUpdate(proposal.getOffered(), null);
			// Both sides are updated, but only user players are sent anything.
			from.sendAssetsUpdate(proposal.getOffered(), null);
		}
	}

	/**
	 * This player's proposal was answered; an accepted one is carried out.
	 */
	public void diplomaticResponse(Player responder, DiplomaticProposal proposal, boolean accepted, String message) throws ApplicationError {
		// A proposal already carried out is not carried out again, but its answer is still
		// reported.
		if (accepted && !proposal.isExecuted()) {
			Relations relations = MotEngine.instance.getRelationsNotNull();
			// a war is in the history from when it was declared
			if (!proposal.isWar()) {
				// Peace and pacts enter the history when they are accepted.
				relations.getRelationshipNotNull(this, responder).addDiplomaticHistoryEvent(proposal, this);
			}
			// Each part applies only when it is not already in force.
			if (proposal.isPeace() && relations.isWar(this, responder)) {
				relations.setPeace(this, responder);
			}
			if (proposal.isNonAggression() && !relations.isNonAgression(this, responder)) {
				relations.setNonAgression(this, responder);
			}
			if (proposal.isAlliance() && !relations.isAliance(this, responder)) {
				relations.setAliance(this, responder);
			}
			if (proposal.isTrade() && !relations.isTrade(this, responder)) {
				relations.setTrade(this, responder);
			}
			if (proposal.isResearch() && !relations.isResearch(this, responder)) {
				relations.setResearch(this, responder);
			}
			if (proposal.getOffered() != null) {
				// What was offered goes from the proposer to the responder; what was wanted goes
				// the other way.
				responder.giveFrom(this, proposal.getOffered());
			}
			if (proposal.getWanted() != null) {
				giveFrom(responder, proposal.getWanted());
			}
			// Marked only after every part has been carried out.
			proposal.setExecuted(true);
			// The responder's own command answers it with the change
			sendAssetsUpdate(proposal.getOffered(), proposal.getWanted());
		}
		diplomaticResponseNotification(responder, proposal, accepted, message);
	}

	/**
	 * Tells a user player what a change of assets did to its empire.
	 */
	protected void sendAssetsUpdate(PlayerAssets offered, PlayerAssets wanted) throws ApplicationError {
		// Other kinds of player are sent nothing.
		if (this instanceof UserPlayer) {
			StateUpdateContainerEvent event = new StateUpdateContainerEvent();
			event.addStateUpdate(EngineVoFactory.getPlayerAssetsUpdate(offered, wanted, this));
			MotEngine.instance.broadcast(event, this);
		}
	}

	/**
	 * Checks this player holds the assets it is to give.
	 */
	public void hasAssets(PlayerAssets assets) throws ApplicationError, ValidationError {
		if (assets == null) {
			return;
		}
		// Giving exactly the funds held passes.
		if (assets.getMoney() > funds) {
			throw new ValidationError("Insufficient funds " + funds + " to give " + assets.getMoney());
		}
		if (assets.getTechnologies() != null) {
			Technology[] technologies = assets.getTechnologList().getAllAsArray();
			for (int i = 0; i < technologies.length; i++) {
				// Every technology offered must be known.
				if (!hasDiscovered(technologies[i])) {
					throw new ValidationError(getName() + " does not have " + technologies[i].getName());
				}
			}
		}
		if (assets.getPlanet() != null) {
			Planet planet = MotEngine.instance.getPlanets().getPlanet(assets.getPlanet());
			if (planet == null || planet.getOwner() != this) {
				throw new ValidationError(getName() + " does not own planet " + assets.getPlanet());
			}
			// a mining colony changes owner only with the planet that mines it
			if (planet.getMiner() != null) {
				throw new ValidationError(assets.getPlanet() + " is the mining colony of " + planet.getMiner().getName());
			}
		}
		if (assets.getCraftNames() != null) {
			String[] names = assets.getCraftNames().getNamesAsArray();
			for (int i = 0; names != null && i < names.length; i++) {
				// With no crafts in the game, every named craft fails.
				Craft craft = MotEngine.instance.getCrafts() == null ? null : MotEngine.instance.getCrafts().getCraft(names[i]);
				if (craft == null || craft.getOwner() != this) {
					throw new ValidationError(getName() + " does not own craft " + names[i]);
				}
			}
		}
	}

	/**
	 * This player receives the assets from the giver.
	 */
	public void giveFrom(Player giver, PlayerAssets assets) throws ApplicationError {
		if (assets == null) {
			return;
		}
		// Only a positive amount moves. Nothing here checks that the giver holds the assets;
		// hasAssets is that check.
		if (assets.getMoney() > 0) {
			giver.addFunds(-assets.getMoney());
			addFunds(assets.getMoney());
		}
		if (assets.getTechnologies() != null) {
			Technology[] technologies = assets.getTechnologList().getAllAsArray();
			for (int i = 0; i < technologies.length; i++) {
				// The giver keeps the technologies it gives.
				addTechnology(technologies[i]);
			}
		}
		if (assets.getPlanet() != null) {
			Planet planet = MotEngine.instance.getPlanets().getPlanet(assets.getPlanet());
			if (planet != null) {
				planet.changeOwner(this);
				// Both caches are flushed, since the planet changed sides.
				giver.flushCache();
				flushCache();
			}
		}
		NameList craftNames = assets.getCraftNames();
		String[] names = craftNames == null ? null : craftNames.getNamesAsArray();
		for (int i = 0; names != null && i < names.length; i++) {
			Craft craft = MotEngine.instance.getCrafts().getCraft(names[i]);
			if (craft != null) {
				takeCraft(craft);
			}
		}
	}

	/**
	 * The craft becomes this player's: it leaves its fleet and any battle waiting to be fought.
	 */
	private void takeCraft(Craft craft) throws ApplicationError {
		if (MotEngine.instance.getBattles() != null) {
			// Taken out of any queued battle before its owner changes.
			MotEngine.instance.getBattles().removeCraftFromQueuedBattles(craft);
		}
		craft.surrender(this);
	}

	/**
	 * This empire gives up: its planets, crafts and technologies go to the winner and it leaves
	 * the game.
	 */
	public void surrendetTo(Player player) throws ApplicationError {
		Logger.logInfo("Player.surrendetTo() " + getName() + " surrenders to " + player.getName());
		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			planets[i].setOwner(player);
		}
		Craft[] crafts = getCrafts();
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			// The winner takes each craft the same way as a gifted one.
			player.takeCraft(crafts[i]);
		}
		// Added through addTechnology, so the winner's planets take up the upgrades.
		player.addTechnologies(getTechnologies());
		player.addFunds(funds);
		// The funds go to the winner, and this player's drop to zero.
		funds = 0;
		player.flushCache();
		MotEngine.instance.playerSurrendered(this, player);
	}

	/**
	 * One of this player's colonies went to another player; the ancients this player is aligned
	 * with may come to its defence.
	 *
	 * @param transported true when it was invaded by troops rather than destroyed from orbit
	 */
	public void notifyColonyLost(Planet colony, Player other, boolean transported) throws ApplicationError {
		flushCache();
		if (capitol != null && colony != null && Comp.same(capitol, colony.getName())) {
			// Cleared so that getCapitol picks a new capital. Only the current name is compared,
			// not former names.
			capitol = null;
		}
		// Only when another player took the colony.
		if (other != null && MotEngine.instance.getMonsterPlayer() != null) {
			MotEngine.instance.getMonsterPlayer().notifyMonsterColonyLost(this, colony, other);
		}
	}

	/**
	 * The empire is wiped out: its colonies are abandoned, its crafts destroyed and it leaves the
	 * game.
	 *
	 * @param notify true to tell the clients
	 */
	public void destroy(boolean notify) throws ApplicationError {
		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			planets[i].removeColony(false);
		}
		Craft[] crafts = getCrafts();
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			crafts[i].destroy();
		}
		// The player leaves the game only after its planets and crafts are cleared.
		MotEngine.instance.playerLost(this, notify);
	}

	/**
	 * A new colony joins the empire.
	 */
	public void notifyPlanetColonised(Planet planet) throws ApplicationError {
		// Only the cache changes here.
		flushCache();
	}

	// ------------------------------ The turn -------------------------------------

	/**
	 * The empire's own part of the turn: its planets work, then upkeep is paid.
	 */
	public void endTurn() throws ValidationError, ApplicationError {
		Planet[] planets = getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			// Each planet works its turn before upkeep is taken.
			planets[i].endTurn();
		}
		// Only upkeep is taken here; planet income is not added in this method.
		addFunds(-getTotalMaintenanceCost() - getSpiesMaintenanceCost());
		// Recorded after upkeep, from the state the planets' turn left behind.
		recordStatistics();
		flushCache();
	}

	/**
	 * Adds this turn's figures to the graph of the empire.
	 */
	private void recordStatistics() throws ApplicationError {
		if (graph == null) {
			graph = new Graph();
		}
		// One point per series for each date.
		int date = MotEngine.instance.getDate();
		graph.add("Population", date, getTotalPopulation());
		graph.add("Production", date, getTotalProduction());
		graph.add("Research", date, getTotalResearch());
		graph.add("Planets", date, getQtyPlanets());
		graph.add("Crafts", date, getQtyCrafts());
	}

	// ------------------------------ Decisions of the subclasses -------------------------------------

	public abstract void notifyNoResearchProject(boolean fullyResearched) throws ApplicationError;

	public abstract void notifyNoProject(Planet planet, String reason) throws ApplicationError, ValidationError;

	public abstract void notifyEcologyFinished(Planet planet) throws ApplicationError, ValidationError;

	public abstract void notifyFactoriesFinished(Planet planet) throws ApplicationError, ValidationError;

	public abstract void notifyTradeRouteInvalid(TradeRoute route) throws ApplicationError;

	public abstract void notifySpying(Player other, Technology technology) throws ApplicationError;

	public abstract void notifySpySuccess(Player other, Technology technology) throws ApplicationError;

	public abstract void notifySabotage(Planet colony, Player other, int creditLoss, int materialLoss, int popLoss) throws ApplicationError;

	public abstract void notifyNeedTroops(Planet colony) throws ApplicationError;

	public abstract void setNextCraftOrders(Craft craft) throws ApplicationError;

	public abstract void setNextFleetOrders(Fleet fleet) throws ApplicationError;

	public abstract void setNextBattleOrders(BattleCraft battleCraft) throws ApplicationError;

	public abstract void setNextBattleOrders(BattlePlanet battlePlanet) throws ApplicationError;

	protected abstract void diplomaticRequestNotification(Player from, DiplomaticProposal proposal, String message) throws ApplicationError;

	protected abstract void diplomaticResponseNotification(Player responder, DiplomaticProposal proposal, boolean accepted, String message) throws ApplicationError;

	public abstract Planet getPlanetToAttack(Planet[] planets) throws ApplicationError;

	public abstract Planet getPlanetToDeploySpaceStation(Transport transport, Orbital orbital) throws ApplicationError;

	public abstract StellarObject getStellarObjectToDeployOutpost(Transport transport, Orbital orbital) throws ApplicationError;

	public abstract Planet getStationToAddModule(Transport transport, Planet closestToPlayer, Module module) throws ApplicationError;

	public abstract int getQtyBuiltSpies() throws ApplicationError;

	public abstract void offerGeneralLeaderTo(GeneralDetails details) throws ApplicationError;

	public abstract void offerGovenorLeaderTo(GovenorDetails details) throws ApplicationError;

	public abstract void recommendMoralChoice(MoralChoice choice) throws ApplicationError;

	// ------------------------------ XML -------------------------------------

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		super.writeXml(writer);
		if (playerCharacter != null) {
			playerCharacter.toXML(writer);
		}
		// Saved by name, since the field is transient.
		writer.addElement("color", color == null ? null : color.getName());
		writer.addElement("alignment", alignment);
		writer.addElement("planet-key", planetKey);
		writer.addElement("capitol", capitol);
		writer.addElement("funds", funds);
		writer.addElement("boralium", boralium);
		writer.addElement("last-date-ancients-defended", lastDateAncientsDefended);
		writer.addElement("qty-battles", qtyBattles);
		writer.addElement("qty-battles-won", qtyBattlesWon);
		writer.addElement("chance-holo-craft-work", chanceHoloCraftWork);
		writeTechnologies(writer, "biotechnologies", biotechnologies);
		writeTechnologies(writer, "computers", computers);
		writeTechnologies(writer, "engines", engines);
		writeTechnologies(writer, "factories", factories);
		writeTechnologies(writer, "hulls", hulls);
		writeTechnologies(writer, "laboratories", laboratories);
		writeTechnologies(writer, "scanners", scanners);
		writeTechnologies(writer, "shields", shields);
		writeTechnologies(writer, "specials", specials);
		writeTechnologies(writer, "weapons", weapons);
		writeTechnologies(writer, "modules", modules);
		writeTechnologies(writer, "humanities", humanities);
		writeTechnologies(writer, "theories", theories);
		writeTechnologies(writer, "misc-technologies", miscTechnologies);
		writer.addElement("last-discovery", lastDiscovery == null ? null : lastDiscovery.getFullName());
		writer.addElement("research-project", researchProject);
		writeTechnologies(writer, "salvage", salvage);
		writer.addElement("craft-build-experience", craftBuildExperience);
		writer.addElement("general-leader", generalLeader);
		writer.addElement("govenor-leader", govenorLeader);
		writer.addElement("moral-choices", moralChoices);
		writer.addElement("graph", graph);
		writer.addElement("transport-manager", transportManager);
		// Each fleet is written as its own element.
		for (Fleet fleet : fleets) {
			fleet.toXML(writer, "fleet");
		}
	}

	private static void writeTechnologies(XMLWriter writer, String name, TechnologyList list) throws ApplicationError {
		if (list != null) {
			// Written as references; a list never created writes nothing.
			list.referenceToXML(writer, name);
		}
	}

	@Override
	public String toString() {
		return getName();
	}
}
