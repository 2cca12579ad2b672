package mot.engine.planets;

import mot.common.bean.Location;
import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.lang.L;
import mot.common.resources.Resource;
import mot.common.resources.ResourceBoralium;
import mot.common.technology.Factories;
import mot.common.technology.Hull;
import mot.common.technology.Hulls;
import mot.common.technology.Laboratories;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.Cheat;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.OwnedObject;
import mot.engine.common.ProjectBuilder;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Crafts;
import mot.engine.event.MessageEF;
import mot.engine.event.SabotageEF;
import mot.engine.players.Player;
import mot.engine.players.PlayerCharacter;

/**
 * A planet is a stellar item which can perform actions.
 */
public class Planet extends OwnedObject implements ProjectBuilder, InfluenceGenerator {

	private SolarSystemReference solarSystemReference;
	private Project project;
	private int production;
	private Weapons weapons;
	private Shields shields;
	private Scanners scanners;
	private double population;
	private double teraforming;
	private int size;
	private double qtyFactories;
	private double percentEcology = .25;
	private double percentDevelopment = .25;
	private double percentResearch = .25;
	private double percentProduction = .25;
	private boolean notifiedTerraformComplete = true;
	private boolean notifiedFactoriesComplete = true;
	private boolean autoEcology;
	private boolean autoDevelopment;
	private boolean varyProduction;
	private boolean varyResearch;
	private Double targetSurplusPercent;
	private double productionBonus = 0.0;
	private double researchBonus = 0.0;
	private double reproductionBonus = 0.0;
	private int moneyBonus = 0;
	private int boraliumBonus = 0;
	
	/**
	 * a transient flag that is reset to false whenever a project is set
	 */
	public transient boolean ownerWantsNoProject;
	
	
	private int dateColonised;
	private int qtyGroundDefense; 			// quantity of ground defense units on the planet

	private int repeatProject;
	
	private Orbital orbital;
	private OrbitalReference miningStation;
	private Resource resource;
	private boolean hasAsteroids;
	private double influence;

	//	Native Stuff
	private boolean hasNatives = false;
	private int qtyNatives;		// when planet has natives this is the initial populaton of the colony

	
	/**
	 * the cached result of questioning the engine whether this planet is dominated
	 */
	private transient Boolean dominated;	// cache
	
	/**
	 * the cached result of questioning the engine whether this planet is blockaded
	 */
	private transient Blockade blockaded;
	
	private transient Orbit orbit;
	
	private Crisis crisis;

	private static double dominationPercent;
	
	static 
	{
		// Any failure reading the property falls back to 25%.
		try{ dominationPercent = PropertyManager.getMandatoryAsFloat("production.lost.when.dominated"); } catch(Exception e) {dominationPercent = 0.25;}
	}
	
	/** Return the orbit object of this planet, creating it on first use */
	@Override
	public Orbit getOrbit() {
		// The orbit is created lazily and not saved, since the field is transient.
		if (orbit == null) orbit = new Orbit(getStellarObject(), this);
		return orbit;
	}


	private static final double POLUTION_PER_UNIT_POPULATION = 0.1;

	public static final double BLOCKADED_PERCENT_CHANGE = 0.5;
	
	// Planet Fields
	private static final double	WORK_PER_PERCENT_TERRAFORM_10	= 2500.0;
	private static final double	WORK_PER_PERCENT_TERRAFORM_8		= 5000.0;
	private static final double	WORK_PER_PERCENT_TERRAFORM_6		= 7000.0;
	private static final double	WORK_PER_PERCENT_TERRAFORM_0		= 10000.0;

	
	private static double InfluenceGeneratedPerPopulation = -1;

	/** No argument constructor */
	public Planet() {
		super();
		hasNatives = false;
	}

	/** Constructor to create a new planet. */
	public Planet(String name, Player owner, SolarSystem ss) {
		super(name, owner);
		solarSystemReference = new SolarSystemReference(ss);
		autoEcology = true;
		autoDevelopment = true;
		if (owner != null && MotEngine.instance != null) {
			dateColonised = MotEngine.instance.getDate();
			influence = 1.0d;
		}
		hasNatives = false;
	}

//	 ----------------------------- Start Setter Methods ------------------------------------------

	public void setSolarSystem(SolarSystem ss) {
		solarSystemReference = new SolarSystemReference(ss);
	}
	
	public void setSolarSystemReference(SolarSystemReference ssr) {
		solarSystemReference = ssr;
	}

	public void setProduction(int i) {
		production = i;
	}

	@Override
	public void setWeapons(Weapons newVal) {
		weapons = newVal;
	}

	@Override
	public void setShields(Shields newVal) {
		shields = newVal;
	}

	@Override
	public void setScanners(Scanners newVal) {
		scanners = newVal;
	}

	public void setPopulation(double p) {
		population = p;
	}

	public void setTeraforming(double t) {
		teraforming = t;
	}

	public void setSize(int i) {
		size = i;
	}

	public void setQtyFactories(double d) {
		qtyFactories = d;
	}

	public void setPercentEcology(double l) {
		percentEcology = l;
	}

	public void setPercentDevelopment(double l) {
		percentDevelopment = l;
	}

	public void setPercentResearch(double l) {
		percentResearch = l;
	}

	public void setPercentProduction(double l) {
		percentProduction = l;
	}

	public void setNotifiedTerraformComplete(boolean bool) {
		notifiedTerraformComplete = bool;
	}

	public void setNotifiedFactoriesComplete(boolean bool) {
		notifiedFactoriesComplete = bool;
	}
	
	public void setProductionBonus(double db) {
		productionBonus = db;
	}
	
	public void setResearchBonus(double db) {
		researchBonus = db;
	}
	
	public void setReproductionBonus(double db) {
		reproductionBonus = db;
	}
	
	public void setMoneyBonus(int i) {
		moneyBonus = i;
	}
	
	public void setBoraliumBonus(int i) {
		boraliumBonus = i;
	}
	
	/** set whether Ecology percent is to be managed by the computer */
	public void setAutoEcology(boolean b) {
		autoEcology = b;
	}

	/** set whether Development percent is to be managed by the computer */
	public void setAutoDevelopment(boolean b) {
		autoDevelopment = b;
	}

	/** set the number of ground defense units */
	public void setQtyGroundDefense(int i) {
		qtyGroundDefense = i;
	}
	
	public void setHasAsteroids(boolean b) {hasAsteroids = b;}

	//	 ----------------------------- End Setter Methods ------------------------------------------

	// ----------------------------- Start Getter Methods ------------------------------------------
	public SolarSystem getSolarSystem() {
		return solarSystemReference.getSolarSystem();
	}

	/** @return the solar system this planet is in, as a stellar object
	 */
	public StellarObject getStellarObject() {
		return solarSystemReference.getSolarSystem();
	}

	/** @return the solarSystemReference */
	public SolarSystemReference getSolarSystemReference() {
		return solarSystemReference;
	}

	@Override
	public int getProduction() {
		return production;
	}

	@Override
	public Weapons getWeapons() {
		return weapons;
	}
	
	@Override
	public Shields getShields() {
		return shields;
	}
	
	@Override
	public Scanners getScanners() {
		return scanners;
	}

	public double getPopulation() {
		return population;
	}

	public double getTeraforming() {
		return teraforming;
	}

	public int getSize() {
		return size;
	}

	public double getQtyFactories() {
		return qtyFactories;
	}

	/** @return the current percent to Ecology terraforming  */
	public double getPercentEcology() {
		return percentEcology;
	}

	/** @return the current percent to factory development */
	public double getPercentDevelopment() {
		return percentDevelopment;
	}

	/** @return the current percent to research */
	public double getPercentResearch() {
		return percentResearch;
	}

	/** @return the current percent to production */
	public double getPercentProduction() {
		return percentProduction;
	}

	/** @return whether we notified the player that the planet has reached max ecology */
	public boolean getNotifiedTerraformComplete() {
		return notifiedTerraformComplete;
	}

	/** @return whether we notified the player that the planet has reached max factories */
	public boolean getNotifiedFactoriesComplete() {
		return notifiedFactoriesComplete;
	}
	
	/** @return the production bonus ... 0 => no bonus , 0.10 => add 10% to normal production */
	public double getProductionBonus() {
		return productionBonus;
	}
	
	/** @return the research bonus ... 0 => no bonus , 0.10 => add 10% to normal research */
	public double getResearchBonus() {
		return researchBonus;
	}
	
	/** @return the reproduction bonus ... 0 => no bonus , 0.10 => add 10% to normal reproduction */
	public double getReproductionBonus() {
		return reproductionBonus;
	}
	
	/** @return the money bonus added to the money output each turn */
	public int getMoneyBonus() {
		return moneyBonus;
	}
	
	/** @return the boralium bonus */
	public int getBoraliumBonus() {
		return boraliumBonus;
	}
	
	/** @return the planet's current Project; may be null ! */
	@Override
	public Project getProject() {
		return project;
	}

	/** @return the planet's current Project Design; may be null ! */
	@Override
	public ProjectDesign getProjectDesign() {
		return project == null ? null : project.getProjectDesign();
	}

	/** @return whether the planet is being managed by the computer for ecology */
	public boolean getAutoEcology() {
		return autoEcology;
	}

	/** @return whether the planet is being managed by the computer for development */
	public boolean getAutoDevelopment() {
		return autoDevelopment;
	}
	
	/** @return whether the planet is being managed by the computer to
	 * maintain a fixed production leeway 
	 */
	public boolean getVaryProduction() {return varyProduction;}
	
	/** @return whether the planet is being managed by the computer to
	 * maintain a fixed leeway by varying research
	 */
	public boolean getVaryResearch() {return varyResearch;}
	
	/** @return the quantity of ground defense units currently on the planet */
	public int getQtyGroundDefense() {
		return qtyGroundDefense;
	}

	/** @return true if the planet is orbitted by any asteroid belts */
	public boolean getHasAsteroids() {
		return hasAsteroids;
	}
	
//	 ----------------------------- Start Other Methods ------------------------------------------

	/** @return true if the planet has weapons and the quantity of weapons is more 
	 * than zero
	 */
	public boolean hasWeapons() {
		return weapons != null && weapons.getQuantity() > 0;
	}
	
	/** @return true if the planet has shields and the quantity of shields is more 
	 * than zero
	 */
	public boolean hasShields() {
		return shields != null && shields.getQuantity() > 0;
	}
	
	/** @return true if the planet has scanners and the quantity of scanners is more 
	 * than zero
	 */
	public boolean hasScanners() {
		return scanners != null && scanners.getQuantity() > 0;
	}
	

	public boolean hasDefenses() {
		return hasWeapons() || orbital != null;
	}

	/** set whether the planet shoul be managed by the computer to maintain a fixed
	 * production leeway (e.g. do not waste money ...)
	 */
	public void setVaryProduction(boolean b) {
		if (b) {
			varyResearch = false;
			// The current unused share becomes the target surplus, clamped to 0..1. Enabling one
			// vary mode turns the other off.
			targetSurplusPercent = getUnusedPercent();
			if (targetSurplusPercent < 0) targetSurplusPercent = 0.d;
			if (targetSurplusPercent > 1) targetSurplusPercent = 1.d;
		}
		varyProduction = b;
	}

	/** set whether the planet shoul be managed by the computer to maintain a fixed
	 * leeway by varying research
	 */
	public void setVaryResearch(boolean b) {
		if (b) {
			varyProduction = false;
			targetSurplusPercent = getUnusedPercent();
			if (targetSurplusPercent < 0) targetSurplusPercent = 0.d;
			if (targetSurplusPercent > 1) targetSurplusPercent = 1.d;
		}
		varyResearch = b;
	}
	
	/** @return true if the planet has any kind of defense 
	 * (planetary weapons defense, orbital or crafts in orbit) 
	 * @throws ApplicationError
	 */
	public boolean isDefended() throws ApplicationError {
		int craftQty = getOwner().getQtyCraftsAt(getStellarObject()) ;
		return hasDefenses() || craftQty > 0;
	}

	/** @return the quantity of weapons the planet has */
	public int getQtyWeapons() throws ApplicationError {
		return weapons == null ? 0 : weapons.getQuantity();
	}

	/** @return the Player character of the owner of this planet (may be null if no owner ) */
	private PlayerCharacter getOwnerCharacter() throws ApplicationError {
		Player owner = getOwner();
		return owner == null ? null : owner.getPlayerCharacter(); 
	}
	
//	 ----------------------------- Start Methods that set Projects for the planet ------------------------------------------

	public void setWeaponProject(ProjectWeapon p) { setProject(p); }

	public void setShieldProject(ProjectShield p) { setProject(p); }

	public void setScannerProject(ProjectScanner p) { setProject(p); }

	public void setCraftProject(ProjectCraft p) {
			setProject(p);
	}

	public void setTransportProject(ProjectTransport p) { setProject(p); }

	public void setTransportDesign(ProjectTransport p) { setProject(p); }
	
	public void setBattleStationProject(ProjectBattleStation p) { setProject(p); }

	public void setOutpostProject(ProjectOutpost p) { setProject(p); }
	
	public void setSpaceStationProject(ProjectSpaceStation p) { setProject(p); }
	
	public void setAsteroidProject(ProjectAsteroids p) { setProject(p); }
	
	public void setConstructPlanetProject(ProjectConstructPlanet p) { setProject(p); }

	public void setCraftUpgradeProject(ProjectCraftUpgrade p) { setProject(p); }
	
	
//	 ----------------------------- End Methods that set Projects for the planet ------------------------------------------
	
//	 ----------------------------- Begin Methods that upgrade the planets existing stuff / projects ---------------------
	
	public void upgradeWeapons(Weapon newWeapon) throws ApplicationError {
		if (weapons != null){
			Weapon oldWeapon = weapons.getMaxDamageWeaponWithGroup(newWeapon.getGroup());
			// Only a different weapon with a higher research cost replaces the one with the
			// highest damage in that group.
			if (oldWeapon != null && oldWeapon != newWeapon && newWeapon.getCostToResearch() > oldWeapon.getCostToResearch() ) {
				if (Logger.isDebug()) Logger.logDebug("Planet.upgradeWeapons() Planet " + getName() + " upgrade from " + oldWeapon + " to " + newWeapon);
				weapons.upgradeTo(oldWeapon, newWeapon);
			}
		}
		if (project != null && project instanceof ProjectWeapon)
		{
			Weapon oldWeapon = ((ProjectWeapon) project).getWeapon();
			// A current weapon project is switched to a newer weapon in the same group.
			if (Comp.same(newWeapon.getGroup(), oldWeapon.getGroup()) && newWeapon.getCostToResearch() > oldWeapon.getCostToResearch()) {
				if (Logger.isDebug()) Logger.logDebug("Planet.upgradeWeapons() Planet Project " + getName() + " upgrade from " + oldWeapon + " to " + newWeapon);
				((ProjectWeapon) project).getWeaponDesign().setName(newWeapon);
			}
		}
	}
	
	public void upgradeShield(Shield newShield) throws ApplicationError {
		if (shields != null) {
			Shield oldShield = shields.getBestDefenseShield();
			if (oldShield != null && oldShield != newShield && newShield.getPower() > oldShield.getPower() ) {
				if (Logger.isDebug()) Logger.logDebug("Planet.upgradeShield() Planet " + getName() + " upgrade from " + oldShield + " to " + newShield);
				shields.upgradeTo(oldShield, newShield);
			}
		}
		if (project != null && project instanceof ProjectShield) {
			Shield oldShield = ((ProjectShield) project).getShield();
			if (Comp.same(newShield.getGroup(), oldShield.getGroup()) && newShield.getPower() > oldShield.getPower()) {
				if (Logger.isDebug()) Logger.logDebug("Planet.upgradeShield() Planet Project " + getName() + " upgrade from " + oldShield + " to " + newShield);
				((ProjectShield) project).getShieldDesign().setName(newShield);
			}
		}
	}
	
	public void upgradeScanner(Scanner newScanner) throws ApplicationError {
		if (scanners != null){
			Scanner oldScanner = scanners.getBestScanner();
			if (oldScanner != null && oldScanner != newScanner && newScanner.getStrength() > oldScanner.getStrength()) {
				if (Logger.isDebug()) Logger.logDebug("Planet.upgradeScanner() Planet " + getName() + " upgrade from " + oldScanner + " to " + newScanner);
				if (scanners != null) scanners.upgradeTo(oldScanner, newScanner);
			}
		} 
		if (project != null && project instanceof ProjectScanner)
		{
			Scanner oldScanner = ((ProjectScanner) project).getScanner();
			if (Comp.same(newScanner.getGroup(), oldScanner.getGroup()) && newScanner.getStrength() > oldScanner.getStrength()) {
				if (Logger.isDebug()) Logger.logDebug("Planet.upgradeScanner() Planet Project " + getName() + " upgrade from " + oldScanner + " to " + newScanner);
				((ProjectScanner) project).getScannerDesign().setName(newScanner);
			}
		}
	}
	
	public void upgradeOrbital(Hull newBS) throws ApplicationError {
		if (orbital != null){
			Hull oldBS = orbital.getHullTech();
			// Only an orbital with a battle station hull is upgraded, and only to a hull with more
			// space.
			if ((oldBS.isBattleStation()) 
				&& (newBS.getSpace() > oldBS.getSpace())) {
					if (Logger.isDebug()) Logger.logDebug("Planet.upgradeBattleStation() Planet " + getName() + " upgrade from " + oldBS + " to " + newBS);
					orbital.setHull(newBS);
			}
		} 
		if (project != null && project instanceof ProjectBattleStation)
		{
			Hull oldBS = ((ProjectBattleStation) project).getBattleStation();
			if ( Comp.same(newBS.getGroup(), oldBS.getGroup()) && newBS.getSpace() > oldBS.getSpace()) {
				if (Logger.isDebug()) Logger.logDebug("Planet.upgradeBattleStation() Planet Project " + getName() + " upgrade from " + oldBS + " to " + newBS);
				((ProjectBattleStation) project).getBattleStationDesign().setName(newBS);
			}
		}
	}
	public void upgradeOrbital(Modules newModules) throws ApplicationError {
		if ((orbital != null) && (newModules != null) && (newModules.getQuantity() > 0)) {
			// add any modules not currently onboard this orbital
			Module[] newBSModules = newModules.getModules();
			// Modules already on the orbital are skipped so none is added twice.
			for (int i = 0; i < newBSModules.length; i++)
				if (!orbital.hasModule(newBSModules[i])) {
					orbital.addModule(newBSModules[i]);
				}
		}
	}
	

	/** set a project to be built as a production centre
	 * @param p the project to set / build
	 */
	public void setProject(Project p) {
		project = p;
		// Setting any project, null included, clears the flag that the owner wants no project.
		ownerWantsNoProject = false;
	}

	/** change to this project ! */
	public void changeProjectTo(Project p) {
		setProject(p);
	}

	/** @return a description of the current project including the number of turns until completed */
	public String getProjectDescription() throws ApplicationError {
		if (project == null) return L.noProject; 

		int turns = getTurnsToCompleteProject();
		String t =  (turns > 1000) ? L.tooManyTurns : turns + "" ;
		return L.projectLabel + " : " + project.getName()
			+ " [" + t + " " + L.turnsLabel + "]";
	}

	// ----------------------------- Start Methods used to calculate Project Details ---------------------------
	/** @return the number of turns till the current project will be completed */
	public int getTurnsToCompleteProject() throws ApplicationError {
		if (project == null) return 0; 
		return getTurnsToCompleteProject(project.getCostToBuildOnPlanet());
	}

	/** @return the number of turns until the given project will be completed */
	public int getTurnsToCompleteProject(Project project) throws ApplicationError {
		if (project == null) return 0; 
		return getTurnsToCompleteProject(project.getProjectDesign());
	}

	
	/** @return the number of turns until the given project design will be completed */
	public int getTurnsToCompleteProject(ProjectDesign design) throws ApplicationError {
		if (design == null) return 0;
		return getTurnsToCompleteProject(design.getCostToBuildOnPlanet());
	}
	
	/** returns the number of turns until a project is completely built
	 * @param costToCompleteProject if usuing an existing project use its cost otherwise if using a ProjectDesign, then uyse
	 * its cost to build top planet.
	 */
	public int getTurnsToCompleteProject(int costToCompleteProject) throws ApplicationError {
		int netProduction = getProductionOutput();
		
		//	 don't waste time comparing numbers where we would be dividing by zero ...
		if (netProduction > 0) {
			// Production already gathered is taken off the cost. Example: cost 500, gathered 120,
			// output 100 per turn gives ceil(380/100) = 4 turns. If gathered exceeds the cost the
			// result is clamped to 0.
			double turns = Math.ceil(((double)costToCompleteProject - production) / (double) netProduction);
			if (turns < 0) turns = 0;
			return (int) turns;
		}
		else return Integer.MAX_VALUE;
	}

	/** @return the amount of production still needed to complete the current project, or zero if there is no current project */
	public int getRemainingProjectProduction() throws ApplicationError {
		return project == null ? 0 : project.getCostToBuildOnPlanet() - getProduction();
	}

	/** @return the amount of gold that will need to be paid to purchase this project */
	public int getCostToPurchaseProject() throws ApplicationError {
		// Buying costs 1.5 times the remaining production, truncated. Example: 150 remaining costs
		// 225 gold.
		return (int) (getRemainingProjectProduction() * 1.50d);
	}

	/** purchase the current project with gold */
	public void purchaseProject() throws ApplicationError, ValidationError {
		// if there is a project and it is not finished
		if (getTurnsToCompleteProject() == 0) return;
		int purchaseCost = getCostToPurchaseProject();
		if (Logger.isDebug()) Logger.logDebug("Planet.purchaseProject() Planet=" + getName() + " purchase = " + getProjectDescription() + " for " + purchaseCost);
		Player owner = getOwner();
		if (owner.hasFunds(purchaseCost)) {
			owner.addFunds(-purchaseCost);
			// set production to the required level instead of adding production
			setProduction(project.getCostToBuildOnPlanet());
		} else {
			throw new ValidationError("Insuffecient Funds : Cost is " + purchaseCost + " but you only have " + owner.getFunds() );
		}
	}
	
	// ----------------------------- End Methods that deal with the details of Projects ---------------------------

	// ----------------------------- Start Methods that deal with combat ---------------------------

	public void sabotage(Player saboteur) throws ApplicationError {
		new SabotageEF(this, saboteur);
		
		// we need to decide if we affect production, population or industry
		
		int production_lost = 0;
		int industry_lost = 0;
		int population_lost = 0;
		
		// Sabotage hits one of three things: production when there is a project, population when
		// above 5, otherwise factories. Failed choices fall through to factories.
		int option = Utils.random(3);
		
		if (option == 0 && project != null)
		{
			production_lost	= production;		
			production	= 0;
		}
		else if (option == 1 && population > 5) {
			double old_pop = population;
			// Losses are 5 to 14 population, never below 1; factories lose 5 to 14, never below 0.
			population -= (Utils.random(10) + 5);
			if (population < 1) population = 1;
			population_lost = (int) (old_pop - population);
		}
		else {
			double old_qtyFactories = qtyFactories;
			qtyFactories = Comp.max(0.0, qtyFactories - (Utils.random(10) + 5));
			industry_lost = (int) (old_qtyFactories - qtyFactories);
		}
		if (Logger.isDebug()) Logger.logDebug("Planet.sabotage() " + getName() + " sabotaged by " + saboteur.getName()
		 + " production=" + production_lost
		 + " population=" + population_lost
		 + " factories=" + industry_lost);
		
		saboteur.notifySabotage(this, saboteur, production_lost, industry_lost, population_lost);
		getOwner().notifySabotage(this, saboteur, production_lost, industry_lost, population_lost);
	}
	// ----------------------------- End Methods that deal with combat ---------------------------

	// ----------------------------- Start Methods that help the AI work ---------------------------
	
	/** @return a number that represents the overall quality of the planet
	 * to the AI
	 */
	public int getQualityScore() {
		int resourceBonus = 0;
		if (resource != null) resourceBonus = 100;
		return (int) (size * teraforming + productionBonus*20.00 + researchBonus*10.00) + resourceBonus;
	}
	
	/** @return a number that represents the overall quality of the planet
	 * as a mining colony to the AI
	 */
	public int getMiningScore() {
		return (resource == null ? 0 : 1000) + (int) (productionBonus*20.00 + researchBonus*10.00) ;
	}

	public double getUnusedPercent(){
		// Whatever the four percents leave below 1 is unused and becomes gold; a negative result
		// means they add up to more than 1.
		return 1 - (	percentEcology + percentDevelopment + percentResearch + percentProduction);
	}
	// ----------------------------- End Methods that help the AI work ---------------------------

//	 ----------------------------- Start Methods that are used / cached for internal engine use only ---------------------------

	public boolean isBlockaded() throws ApplicationError {
		// The blockade state is cached until flushBlockadeCache; a null crafts list counts as not
		// blockaded.
		if (blockaded == null) {
			boolean isBlockaded = false;
			Crafts crafts = MotEngine.instance.getCrafts();
			if (crafts != null) isBlockaded = crafts.isBlockaded(this);
			blockaded = BlockadeFactory.create(isBlockaded);
		}
		return blockaded.isBlockaded();
	}
	
	/** allows the engine to flush a previously found blockade status
	 */
	public void flushBlockadeCache() {blockaded = null;}
	
	/** get the population generated by the orbital
	 * @throws ApplicationError
	 */
	public int getOrbitalPopulation() throws ApplicationError {
		if (orbital == null) return 0;
		double prodBonus = getProductionBonus();
		int moneyBonus = getMoneyBonus();
		return orbital.getPopulation(prodBonus,moneyBonus);
	}
	
	public int getMiningStationPopulation() throws ApplicationError {
		return miningStation == null ? 0 
			 : (miningStation.getPlanet() == null ? 0 
			 : miningStation.getPlanet().getOrbitalPopulation());
	}

	/** calculate the maximum population given the planet's size and terraforming levels
	 * this also factors in the origin and owner max population bonuses
	 */
	public double getMaxPopulation() throws ApplicationError {
		double terranBonus = 1;
		
		if (getOrigin() != null) terranBonus += getOrigin().getOriginMaxPopulationBonus();
		if (getOwner() != null) terranBonus += getOwner().getOwnerMaxPopulationBonus();
		int orbitalPop = getOrbitalPopulation();
		int parentPop = getMiningStationPopulation();
		// Maximum population is size times terraforming times the origin and owner bonuses, plus
		// population from this planet's orbital and from its mining station planet.
		return size * teraforming * terranBonus + orbitalPop + parentPop;
	}

	/** calculate the maximum theoretical population given the planet's size and the
	 * owner's terraform rating, including the origin and owner max population bonuses
	 */
	public double getHighestMaxPopulation() throws ApplicationError {
		double terranBonus = 1;
		
		if (getOrigin() != null) terranBonus += getOrigin().getOriginMaxPopulationBonus();
		if (getOwner() != null) terranBonus += getOwner().getOwnerMaxPopulationBonus();
		//from the highest terraforming level
		if (getOwner() != null && getOwner().getBiotechnologies() != null)
			terranBonus *= getOwner().getBiotechnologies().getTerraformRating();
		int orbitalPop = getOrbitalPopulation();
		int parentPop = getMiningStationPopulation();
		// The owner's terraform rating replaces the current terraforming, giving the ceiling at
		// the best level.
		return size * terranBonus + orbitalPop + parentPop;
		
	}

	/** calculate the maximum industry, given the maximum population and the industy 
	 * techs
	 */
	public double getMaxFactories() throws ApplicationError {
		if (getOwner() == null) return 0;
		Factories industryTech = getOwner().getFactories();
		if (industryTech == null) return 0;
		double terranBonus = 1.d;
		if (getOrigin() != null) terranBonus += getOrigin().getFactoryPerPopulationBonus();
		return getMaxPopulation() * industryTech.getQtyPerPopulation() * terranBonus;
	}

	/** which quantity of factories are actually operational = min(population * factories_per_pop, number_of_factories)
	 */
	public double getQtyFactoriesInUse() throws ApplicationError {
		if (getOwner() == null) return 0;
		Factories industryTech = getOwner().getFactories();
		if (industryTech == null) return 0;
		
		double terranBonus = 1.d;
		if (getOrigin() != null) terranBonus += getOrigin().getFactoryPerPopulationBonus();
		
		double industry_per_pop = industryTech.getQtyPerPopulation();
		// Only factories that the population can staff count. Example: 50 factories, population
		// 20, 2 per population gives min(50, 40) = 40.
		return Comp.min(qtyFactories, population * industry_per_pop * terranBonus);
	}

	/** how much work this planet produces each turn */
	public double getIndustryWork() throws ApplicationError {
		if (getOwner() == null) return 0;
		
		double workSupply = population;
		Factories industryTech = getOwner().getFactories();
		if (industryTech != null) {
			int work_per_factory = industryTech.getProduction();
			double qtyFactoriesInUse = getQtyFactoriesInUse();
			workSupply += qtyFactoriesInUse * work_per_factory;
		}
		
		//check for trade bonus
		double tradeBonus = MotEngine.instance.getTradeRoutes().getIndustryBonus(getSolarSystem());
		if (tradeBonus > 0) {
			workSupply *= 1.0d + tradeBonus;
		}

		// Domination takes the configured share off the work after the trade bonus; 0.25 is used
		// if the property cannot be read.
		if (isDominated()) workSupply -= workSupply * dominationPercent;
		
		return workSupply;
	}

	/** how much work this planet produces each turn without trade bonus or domination
	 */
	public double getCoreIndustryWork() throws ApplicationError {
		if (getOwner() == null) return 0;
		
		double workSupply = population;
		Factories industryTech = getOwner().getFactories();
		if (industryTech != null) {
			int work_per_factory = industryTech.getProduction();
			double qtyFactoriesInUse = getQtyFactoriesInUse();
			workSupply += qtyFactoriesInUse * work_per_factory;
		}
		return workSupply;
	}

	/** how much work this planet could possibly produce each turn without trade bonus or domination once the maximum factories are built */
	public double getMaxIndustryWork() throws ApplicationError {
		if (getOwner() == null) return 0;
		
		double workSupply = population;
		Factories industryTech = getOwner().getFactories();
		if (industryTech != null) {
			int work_per_factory = industryTech.getProduction();
			double qtyFactoriesInUse = getMaxFactories();
			workSupply += qtyFactoriesInUse * work_per_factory;
		}
		return workSupply;
	}

	/** how much research work this planet produces each turn */
	public double getResearchWork(boolean applyDomination) throws ApplicationError {
		if (getOwner() == null) return 0;
		
		double workSupply = population;
		Laboratories labsTech = getOwner().getLaboratories();
		if (labsTech != null) {
			int work_per_factory = labsTech.getProduction();
			double qtyFactoriesInUse = getQtyFactoriesInUse();
			workSupply += qtyFactoriesInUse * work_per_factory;
		}
		
		//now add any trade bonus if any
		double tradeBonus = MotEngine.instance.getTradeRoutes().getIndustryBonus(getSolarSystem());
		if (tradeBonus > 0) {
			workSupply *= 1.0d + tradeBonus;
		}
		
		// Domination is applied only when asked, so callers can ask for research without the
		// penalty.
		if (applyDomination && isDominated()) workSupply -= workSupply * dominationPercent;
		
		return workSupply;
	}

	public int getMiningStationMoney() throws ApplicationError {
		if (miningStation == null) return 0;
		Planet tradePlanet = miningStation.getPlanet();
		double blockadePenalty = tradePlanet.isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 1d;
		return (int) ((double) tradePlanet.getMoneyBonus() * blockadePenalty);
	}

	public int getLostMiningStationMoney() throws ApplicationError {
		if (miningStation == null) return 0;
		Planet tradePlanet = miningStation.getPlanet();
		// Passing 0 when not blockaded makes this the lost half only under blockade and zero
		// otherwise.
		double blockadePenalty = tradePlanet.isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 0.d ;
		return (int) ((double) tradePlanet.getMoneyBonus() * blockadePenalty);
	}

	/**
	 * getMoneyWasted - calculate the money in lost production when there
	 * is no project OR the portion of spare production which can't be used
	 * for a current project.
	 */
	public int getMoneyWasted() throws ApplicationError {
		double penalty   = isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 1.d;
		double work 	   = getIndustryWork();
		double bonus     = getPlanetProductionBonuses();
		double unusedPercent       = getUnusedPercent();
		double greenWeight = work * bonus * penalty;
		
		// With no project the production share is also unused and counts toward waste.
		if (project == null) {
			unusedPercent += getPercentProduction();
		}
		
		// Money wasted grows in bands of the unused percent: nothing up to 5%, then 30% of the
		// weighted work per point up to 15%, 60% up to 25%, and 90% above. Example: weighted work
		// 1000 and 20% unused gives 1000*0.1*0.3 + 1000*0.05*0.6 = 30 + 30 = 60.
		if (unusedPercent <= 0.05d) return 0;
		else if (unusedPercent <= 0.15d) return (int)((double) greenWeight               * (unusedPercent - 0.05) * 0.3d);
		else if (unusedPercent <= 0.25d) return (int)(((double) greenWeight * 0.1 * 0.3d) + ((greenWeight * (unusedPercent - 0.15) * 0.6d)));
		else                             return (int)(((double) greenWeight * 0.1 * 0.3d) + ((greenWeight * 	0.1		   * 0.6d)) + (greenWeight * (unusedPercent - 0.25) * 0.9d));
	}

	/**
	 * getMoneyOutput - calculate the money produced from the unused production percent
	 */
	public int getMoneyOutput() throws ApplicationError {
		double penalty = isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 1.d;
		double work = getIndustryWork();
		double bonus = getPlanetProductionBonuses();
		
		double goldGenerationPercentage = getUnusedPercent();
		double goldProduction = work * goldGenerationPercentage * bonus * penalty;
		// Without a project the whole production output is turned into gold, and the waste above
		// is then subtracted.
		if (project == null) goldProduction += getProductionOutput(true);

		double goldWasted     = getMoneyWasted();
		goldProduction -= goldWasted;
		int miningMoney = getMiningStationMoney();
		
		// The money bonus and mining station money are added after waste, so they are never
		// reduced by it.
		return (int) Math.round(goldProduction + getMoneyBonus() + miningMoney );
	}

	/**
	 * getMinimumEcologyOutput - how much ecology does the planet need do not decrease in size - terraforming and population
	 */
	public double getMinimumEcologyOutput() throws ApplicationError {
		if (getOwner() == null) return 0;
		Factories industryTech = getOwner().getFactories();
		if (industryTech == null) return 0;
		int work_per_factory = industryTech.getProduction();
		double minimum_ecology_per_factory = industryTech.getMinEcologyWork();
		double qtyFactoriesInUse = getQtyFactoriesInUse();

		// Ecology upkeep is the factory work in use times the per-factory ecology need, plus 0.1
		// per unit of population.
		return (qtyFactoriesInUse * work_per_factory * minimum_ecology_per_factory) + population * POLUTION_PER_UNIT_POPULATION;
	}

	/**
	 * getMinimumEcologyPercent - the ecology percent needed to reach the minimum ecology output
	 */
	public double getMinimumEcologyPercent() throws ApplicationError {
		double work = getIndustryWork();
		// With no work the ratio below would divide by zero; 0.5 is returned.
		if (work == 0) return 0.5d; // a mining colony should still have some ecology
		
		double bonus = 1.d;
		Player origin = getOrigin();
		Player owner = getOwner();
		if (owner != null) bonus += owner.getOwnerEcologyBonus();
		if (origin != null) bonus += origin.getOriginEcologyBonus();
		double work_required = getMinimumEcologyOutput();
		// Example: 400 required work, 2000 work and bonus 1 gives a 20% ecology share.
		return work_required / (work * bonus);
	}

	/** @return the number of units of work flagged for EcologyTerraforming this turn */
	public double getEcologyOutput() throws ApplicationError {
		if (getOwner() == null) return 0;
		// This needs a non-null origin whenever there is an owner.
		double bonus = 1 + getOrigin().getOriginEcologyBonus() + getOwner().getOwnerEcologyBonus();
		return getIndustryWork() * percentEcology * bonus;
	}

	/**
	 * getTeraformingGrowth - how much terraforming will be achieved this turn given the ecology produced
	 */
	public double getTeraformingGrowth() throws ApplicationError {
		if (getOwner() == null) return 0;
		
		//if blockade we only get 50%
		double blockadePenalty = isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 1.d;
		double work = getEcologyOutput();
		
		double work_per_percent = WORK_PER_PERCENT_TERRAFORM_10;
		// Terraforming gets cheaper as it rises: 10000 work per unit below 0.6, 7000 below 0.8,
		// 5000 below 1.0 and 2500 from 1.0 up.
		if (teraforming < 0.60d) 	work_per_percent = WORK_PER_PERCENT_TERRAFORM_0;
		else if (teraforming < 0.80d) work_per_percent = WORK_PER_PERCENT_TERRAFORM_6;
		else if (teraforming < 1.00d) work_per_percent = WORK_PER_PERCENT_TERRAFORM_8;
				
		// Only ecology above the minimum upkeep counts toward growth, so growth is negative when
		// output is below the minimum. Example: output 3000, minimum 500, level 0.7 gives
		// (3000-500)/7000 = about 0.357, halved to about 0.179 under blockade.
		double ecologyGrowth = (work - getMinimumEcologyOutput()) / work_per_percent * blockadePenalty;
		double maxTerraforming = getOwner().getMaxTerraforming();
		
		// Growth is capped so terraforming never passes the owner's maximum; if it is already
		// above, the returned value is negative and pulls it back down.
		if (ecologyGrowth + teraforming > maxTerraforming)
			return maxTerraforming - teraforming;

		return ecologyGrowth;
	}

	/** @return how much population growth will this planet achieve this turn 
	 */
	public double getPopulationGrowth() throws ApplicationError {
		if (getOwner() == null) return 0;

		double newPopulation = 0;
		double maxPopulation = getMaxPopulation();
		
		// if we are already at the maximum, our population will not increase !
		if (population == maxPopulation) {
			newPopulation = 0;
		}
		else if (population > maxPopulation) {
			newPopulation = (maxPopulation - population) / 10;
		}
		else {
			double bonus = 1 + getReproductionBonus() + getOwner().getOwnerReproductionBonus() + getOrigin().getOriginReproductionBonus();
			double blockadePenalty = isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 1.d;
			// Growth depends on the population in the lower half and on the room left in the upper
			// half, so growth peaks near half the maximum. Example: maximum 100 and population 20
			// gives 0.25 + 20*0.015 = 0.55 before bonuses.
			if (population < maxPopulation / 2) {
				newPopulation = getPopulationGrowthRate(population) * bonus * blockadePenalty;
			} else {
				newPopulation = getPopulationGrowthRate(maxPopulation - population) * bonus * blockadePenalty;
			}
		}
		// A crisis population effect removes that fraction of the current population on top of
		// normal growth.
		if (crisis != null) {
			Double effect = crisis.populationEffect();
			if (effect != null)
				newPopulation -= population * effect;
		}
		return newPopulation;
	}

	/** @return the base population growth for the given population */
	private final static double getPopulationGrowthRate(double population) {
		// The base rate is 0.25 plus 1.5% of the given amount.
		return (0.25d + population * .015d);
	}

	/** @return the quantity of colonist on route to this planet */
	public int getQtyColonistsOnrouteTo() throws ApplicationError{
		Player o = getOwner();
		return o == null || o.getTransportManager() == null 
			? 0 : o.getTransportManager().getQtyColonistsOnrouteTo(this);
	}

	/** @return the ETA of the colonists enroute */
	public int getColonistsEtaOnrouteTo() throws ApplicationError{
		Player o = getOwner();
		return o == null || o.getTransportManager() == null 
			? 0 : o.getTransportManager().getColonistsEtaOnrouteTo(this);
	}


	/** how much development this planet produces each turn */
	public double getDevelopmentOutput() throws ApplicationError {
		Player owner = getOwner();
		if (owner == null)
			return 0;
		double penalty = isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 1.d;
		Player origin = getOrigin();
		double bonus =
			1 + owner.getOwnerDevelopmentBonus() + origin.getOriginDevelopmentBonus(owner == origin);
		// The blockade cut is applied here and again in getFactoriesGrowth, so blockaded factory
		// growth is a quarter.
		return getIndustryWork() * percentDevelopment * bonus * penalty;
	}

	public double getFactoriesGrowth() throws ApplicationError {
		if (getOwner() == null) return 0;
		Factories industryTech = getOwner().getFactories();
		if (industryTech == null) return 0;
		
		double penalty = isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 1.d;
		double costPerFactory = industryTech.getCostToBuild();
		double work_per_percent = getDevelopmentOutput();
		// New factories per turn are development work divided by factory cost. Example: 600 work
		// at cost 200 gives 3, halved to 1.5 under blockade.
		return (work_per_percent / costPerFactory) * penalty;
	}

	/**
	 * if this planet has a mining station then it will generate production 
	 * scaled by the given modifier
	 */
	public int getMiningStationProduction(double modifier) throws ApplicationError {
		if (miningStation == null) return 0;
		final Planet tradePlanet = miningStation.getPlanet();
		final Orbital tradePlanetOrbital = tradePlanet.getOrbital();
		//if there is no orbital or no owner of the trade planet we just miss the bonus
		if (tradePlanetOrbital == null || tradePlanet.getOwner()==null) return 0;
		Player owner = getOwner();
		Player origin = getOrigin();
		final double productionBonus = 1
			+ tradePlanet.getProductionBonus() 
			+ origin.getOriginProductionBonus(owner == origin) 
			+ owner.getOwnerProductionBonus();
		
		final double bonusProduction = tradePlanetOrbital.getProduction() * productionBonus;
		return (int) (bonusProduction * modifier);
	}

	/**
	 * if this planet has a mining station then it will generate production 
	 * at a loss if there is a blockade
	 */
	public int getMiningStationProduction() throws ApplicationError {
		if (miningStation == null)
			return 0;
		final Planet tradePlanet = miningStation.getPlanet();
		final double multiplier = tradePlanet.isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 1d;
		return getMiningStationProduction(multiplier);
	}

	/**
	 * the mining station production lost because of a blockade
	 */
	public int getLostMiningStationProduction() throws ApplicationError {
		if (miningStation == null)
			return 0;
		final Planet tradePlanet = miningStation.getPlanet();
		// The multiplier is 0.5 under blockade and 0 otherwise, so this reports the lost half or
		// nothing.
		final double multiplier = tradePlanet.isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 0.d;
		return getMiningStationProduction(multiplier);
	}

	/** @return the multiplier bonus of all the production bonuses combined for this planet */
	public double getPlanetProductionBonuses() throws ApplicationError {
		final Player owner = getOwner();
		// Without an owner the multiplier is 0, so every output that uses it is 0.
		if (owner == null) return 0.d;
		
		final Player origin = getOrigin();
		return 1.0 + getProductionBonus() + origin.getOriginProductionBonus(owner == origin) + owner.getOwnerProductionBonus() ;
	}
	
	/** how much production does this planet deliver each turn 
	 * @param includeBlockadePenalty
	 * @throws ApplicationError
	 */
	public int getProductionOutput(boolean includeBlockadePenalty) throws ApplicationError {
		double penalty = 1.d;
		if (includeBlockadePenalty)
		{
			penalty = isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 1.d;
		}
		
		double bonus = getPlanetProductionBonuses();
		
		if (crisis != null)
		{
			Double effect = crisis.productionEffect();
			// A crisis production effect is added to the bonus multiplier.
			if (effect != null) bonus += effect;
		}

		double wealth;
		// With the penalty on, industry work includes the trade bonus and domination; with it off,
		// only core work is used.
		if (includeBlockadePenalty) wealth = getIndustryWork() * percentProduction * bonus;
		else wealth = getCoreIndustryWork() * percentProduction * bonus;
		
		//now add any mining station production; note that this production is being blockaded;
		if (miningStation != null)
			wealth += getMiningStationProduction();
		return (int) (wealth * penalty);
	}

	/** how much production does this planet deliver each turn, including the blockade penalty 
	 * @throws ApplicationError
	 */
	public int getProductionOutput() throws ApplicationError { 
		return getProductionOutput(true); 
	}

	/**
	 * if this planet has a mining station then it will generate research 
	 * scaled by the given modifier
	 * @throws ApplicationError
	 */
	public int getMiningStationResearch(double modifier) throws ApplicationError {
		if (miningStation == null) return 0;
		final Planet tradePlanet = miningStation.getPlanet();
		final Orbital tradePlanetOrbital = tradePlanet.getOrbital();
		final Player tradePlanetOwner = tradePlanet.getOwner();
		
		//if there is no orbital or no owner of the trade planet we just miss the bonus
		if (tradePlanetOrbital == null || tradePlanetOwner == null) return 0;
		
		final double researchBonus = 1
			+ tradePlanetOwner.getResearchBonus(tradePlanetOwner == getOrigin())
			+ tradePlanet.getResearchBonus() ;
		final double bonusResearch = tradePlanetOrbital.getResearch() * researchBonus;
		
		return (int) (bonusResearch * modifier);
	}

	/**
	 * if this planet has a mining station then it will generate research 
	 * at a loss if there is a blockade
	 * @throws ApplicationError
	 */
	public int getMiningStationResearch() throws ApplicationError {
		if (miningStation == null)
			return 0;
		final Planet tradePlanet = miningStation.getPlanet();
		final double multiplier = tradePlanet.isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 1d;
		return getMiningStationResearch(multiplier);
	}

	/**
	 * the mining station research lost because of a blockade
	 * @throws ApplicationError
	 */
	public int getLostMiningStationResearch() throws ApplicationError {
		if (miningStation == null)
			return 0;
		final Planet tradePlanet = miningStation.getPlanet();
		final double multiplier = tradePlanet.isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 0.d;
		return getMiningStationResearch(multiplier);
	}


	public double getPlanetaryResearch(boolean includeDomination) throws ApplicationError {
		Player owner = getOwner();
		if (owner == null) return 0;
		Player origin = getOrigin();
		double bonus = 1 + getResearchBonus() + origin.getResearchBonus(owner == origin);		
		return 	getResearchWork(includeDomination) * percentResearch * bonus;
	}
	
	/** how much research does this planet offer towards the current research project */
	public int getResearchOutput(boolean fullOutput) throws ApplicationError {
		Player owner = getOwner();
		if (owner == null) return 0;
		// Blockade and domination are both applied only for full output; mining station research
		// and the resource bonus are added either way.
		double penalty = fullOutput ? isBlockaded() ? BLOCKADED_PERCENT_CHANGE : 1.d : 1.0d;
		double research = getPlanetaryResearch(fullOutput) * penalty;
		
		//now add any mining station research; note that this research is being blockaded;
		if (miningStation != null)
			research += getMiningStationResearch();
		
		//.. and any resource bonus
		float resourceBonus = owner.getResourceCache().getResearchBonus();
		if (resourceBonus > 0)
			research *= (1.0f + resourceBonus);
		
		return (int) research;
	}

	/** how much research does this planet offer towards the current research project */
	public int getResearchOutput() throws ApplicationError { return getResearchOutput(true); }

	/** can this planet have more factories 
	 */
	public boolean canHaveMoreFactories() throws ApplicationError {
		return qtyFactories < getMaxFactories();
	}

	/**
	 * can this planet have more Population 
	 */
	public boolean canHaveMorePopulation() throws ApplicationError {
		return getPopulation() < getMaxPopulation();
	}
	
	/**
	 * can this planet have more Terraforming - dependant on the current tech level
	 */
	public boolean canHaveMoreTerraforming() throws ApplicationError
	{
		Player owner = getOwner();
		if (owner == null) return false;
		double maxTeraforming = owner.getMaxTerraforming();
		return teraforming < maxTeraforming;
	}
	
	/** @return the max number of defense units that can be built 
	 */
	public int getMaxQtyGroundDefense() {
		// One ground defense unit per whole unit of population; one is added each turn until that
		// limit.
		return (int) population;
	}

	/** @return whether there is any actual population living / working on the planet, or is this a mining colony 
	 */
	public boolean isMiningColony() {
		return population == 0;
	}
	
	/** called in order for the planet to perform end turn recalculations such as population growth, and continue
	 * building the current project
	 */
	public void endTurn() throws ApplicationError, ValidationError {
		Player owner = getOwner();
		
		if (owner == null) return;
		
				
		// A mining colony, meaning zero population, only collects boralium and orbital influence;
		// percents, growth, research and production are skipped.
		if (isMiningColony() )
		{
			if (resource != null && resource instanceof ResourceBoralium) owner.addBoralium(1);
			if (orbital != null) influence += orbital.getInfluenceGrowth(getResource());
			return;
		}
		
		if (Logger.isDebug()) Logger.logDebug( "Planet.endTurn() name=" + getName());

		// Auto percents are set before any output is computed, so this turn's money, growth and
		// production use the new split.
		if (autoDevelopment) setDevelopmentPercent();
		if (autoEcology) 		 setEcologyPercent();
		
		// first add the gold from industry / trade forts etc
		getOwner().addFunds(getMoneyOutput());
				
		// adjust teraforming
		double teraformingGrowth = getTeraformingGrowth();
		teraforming += teraformingGrowth;
		if (Logger.isDebug()) Logger.logDebug( "Planet.endTurn() teraforming growth=" + teraformingGrowth + " [" + teraforming + "]");
		
		double maxTeraformingGrowth = getOwner().getMaxTerraforming();
		// On reaching the maximum the freed ecology share is split evenly between research and
		// production, but only the first time while the notified flag is clear.
		if (teraforming >= maxTeraformingGrowth)
		{
			teraforming = maxTeraformingGrowth;
			if (!notifiedTerraformComplete) {
				// divide the freed ecology evenly among research and production
				double halfFreeEcology = percentEcology / 2;
				assignPercents(0.0d, percentDevelopment, percentResearch + halfFreeEcology, percentProduction + halfFreeEcology );
				
				getOwner().notifyEcologyFinished(this);
				notifiedTerraformComplete = true;
			}
		} else if ( teraforming < 0.2d )
			teraforming = 0.2d;

		
		double populationGrowth = getPopulationGrowth();

		if (populationGrowth > 0)
		{
			// Growth is only applied below the maximum, and the result is then clamped to the
			// maximum.
			if (canHaveMorePopulation())
			{
				population += populationGrowth;
				if (Logger.isDebug()) Logger.logDebug( "Planet.endTurn() population growth=" + populationGrowth 
				+ " [" + population + "]");
				// adjust population - if it has grown too large it shrinks to maxPopulation
				double maxPopulation = getMaxPopulation();
				if (population > maxPopulation)
				{
					population = maxPopulation;
				}	
			}
		} else if (populationGrowth < 0 && population > 1)
		{
			population += populationGrowth;
			if (population < 1) population = 1;
			if (Logger.isDebug()) Logger.logDebug( "Planet.endTurn() population growth=" + populationGrowth
			+ " [" + population + "]");
		}


		// Factories can overshoot the maximum by one turn's growth, since only the starting count
		// is checked.
		if (canHaveMoreFactories())
		{
			double factoriesGrowth = getFactoriesGrowth();
			qtyFactories += factoriesGrowth;
			if (Logger.isDebug()) Logger.logDebug( "Planet.endTurn() factory growth=" + factoriesGrowth  + " [" + qtyFactories + "]");
		} else {
			// max factories reached - reduce development percent
			if (percentDevelopment > 0 &&  !notifiedFactoriesComplete)
			{
				// divide the freed development evenly among research and production
				double halfFreeDevelopment = percentDevelopment / 2;
				assignPercents(percentEcology, 0.0d,  percentResearch + halfFreeDevelopment, percentProduction + halfFreeDevelopment);
				
				getOwner().notifyFactoriesFinished(this);
				notifiedFactoriesComplete = true;
			}
		}
		
		//if there is a planet crisis going on, expire it or let it run one more turn
		if (crisis != null) {
			if (crisis.hasExpired())
				crisis = null;
			else crisis.endTurn();
		}
		
		// add to Research points
		getOwner().addResearch(getResearchOutput());
		
		addProduction(getProductionOutput());
		
		//	if this planet has a new ground defense then add it
		if (qtyGroundDefense < getMaxQtyGroundDefense()) qtyGroundDefense++;
		
		//	redistribute percentages
		if (varyProduction || varyResearch) varyProductionResearchPercents();
		
		//	reapply ecology percents
		if (autoEcology) setEcologyPercent();
		
		influence += getInfluenceGrowth();
		if (resource != null && resource instanceof ResourceBoralium) getOwner().addBoralium(1);
	}

	/**
	 * addProduction - adds production to the current project and builds it
	 * once enough production has been gathered
	 */
	@Override
	public void addProduction(int value) throws ApplicationError, ValidationError {
		if (Logger.isDebug()) Logger.logDebug( "Planet.addProduction() amount=" + value + " to " + getProjectDescription());
		
		// Positive production with no project is reported to the owner and then dropped, not
		// banked.
		if (project == null && value > 0)
		{
			getOwner().notifyNoProject(this, null);
			return;
		}

		if (project == null) {
			return;
		}
		
		production += value;
		int cost = project.getCostToBuildOnPlanet();
		// A cost below 1 is raised to 1 so the modulo below never divides by zero.
		if (cost < 1) cost = 1;
		// has the production reached (or more than reached) the cost of the requested item ?
		if (production >= cost && project.canBuildProjectNow(this)) {
			// Keep only the overflow beyond one build, not reset to zero. Example: cost 100 and
			// production 230 leaves 30 for the next build, so at most one item is built per call
			// even when production covers several.
			production %= cost;

			project.build(this);
			
			String message = L.planetLabel + " "+ getName() + L.projectBuiltLabel + project.getProjectDesign().getName();
			// While repeats remain the project stays set and only a message is broadcast; once
			// repeats reach zero the project is cleared and the owner is told there is no project.
			if (repeatProject > 0)
			{
				repeatProject--;
				MotEngine.instance.broadcast(new MessageEF(message), getOwner());	
			}else 
			{
				project = null;
				getOwner().notifyNoProject(this, message);
			}
		}
	}

	/** called to see if this planet needs more ecology terraforming */
	public void setEcologyPercent() throws ApplicationError {

		PlayerCharacter character = getOwnerCharacter();
		double EXTRA = character == null ? 0.10d: character.getPlayerEcologyPercent();
		double result = getEcologyOutput();
		double minimum = getMinimumEcologyOutput();
		// EXTRA defaults to 0.10 when the owner has no character; it is added to the minimum
		// percent while terraforming can still rise.
		if (result < (minimum + EXTRA)) {
			// ecology is not enough - attempt to increase
			if (canHaveMoreTerraforming())
			{
				// Both branches set the percent from the minimum ecology percent, so the ecology
				// share is recalculated whenever output differs from the minimum.
				setPercentEcology(getMinimumEcologyPercent() + EXTRA);
			} else {
				//if we cannot have anymore terraforming, pull this down to the minimum possible
				setPercentEcology(getMinimumEcologyPercent());
			}
		} else if (result > minimum) {
			// ecology could be improved slightly but keeping values close to minimum
			if (canHaveMoreTerraforming())
			{
				setPercentEcology(getMinimumEcologyPercent() + EXTRA);
			} else {
				//if we cannot have anymore terraforming, pull this down to the minimum possible
				setPercentEcology(getMinimumEcologyPercent());
			}
		}
	}


	/** called to see if this planet needs more development (units of industry) */
	public void setDevelopmentPercent() throws ApplicationError {
		if (canHaveMoreFactories()) {
			setPercentDevelopment(getOwnerCharacter().getPlayerDevelopmentPercent());
			// While factories can still grow the notified flag is set, so the freed development
			// split does not run.
			notifiedFactoriesComplete = true;
		} else {
			setPercentDevelopment(0.00);
		}
	}


	/**
	 * @param updateProduction - whether to include production in the calculations
	 * @param updateResearch - whether to include research in the calculations
	 * @param isolationist - if the update is for an isolationist empire - this allocates all "free" production / research to
	 * the chosen player options.
	 * @throws ApplicationError
	 */
	
	public void setPercentsAuto(boolean updateProduction, boolean updateResearch, boolean isolationist) throws ApplicationError {

		if (getOwner() == null || getPopulation() == 0) return;
		PlayerCharacter character = getOwnerCharacter();

		// first try to allocate some to development
		setPercentDevelopment(character.getPlayerDevelopmentPercent());
				
		setEcologyPercent();
		// anything left - attempt once more to develop
		setDevelopmentPercent();
		
		
		// check the character to see if there is a prefference to either prod or research
		double totalPercent = percentEcology + percentDevelopment + character.getPlayerMoneyPercent();
		// Whatever ecology, development and the character's money share leave is split between
		// production and research by the character's preferences.
		double restPercent = 1 - totalPercent;
		if (isolationist)
		{
			if (updateProduction) setPercentProduction(restPercent * character.getPlayerIsolationistProductionPercent());
			if (updateResearch)	setPercentResearch(restPercent * character.getPlayerIsolationistResearchPercent());
		} else 
		{
			if (updateProduction) setPercentProduction(restPercent * character.getPlayerProductionPercent()); 
			if (updateResearch)	setPercentResearch(restPercent * character.getPlayerResearchPercent());
		}
		
		setEcologyPercent();							// re-allocate overflow ecology			
			
		if (Logger.isDebug()) Logger.logDebug("Planet.setPercentsAuto() Eco=" + percentEcology + " Dev=" + percentDevelopment + " Res=" + percentResearch + " Prod=" + percentProduction);
	}


	/** set new percentages for the use of production when the player manually changed them,
	 * and mark terraforming and factories as notified
	 */
	public void setPercents(double nPercentEcology, 
					double nPercentDevelopment, 
					double nPercentResearch, 
					double nPercentProduction ){
		assignPercents(	nPercentEcology, 
					nPercentDevelopment, 
					nPercentResearch, 
					nPercentProduction );
		// Manual changes mark both goals as notified, so the automatic redistribution never
		// overrides the player's split.
		notifiedTerraformComplete = true;
		notifiedFactoriesComplete = true;
	}
	
	/** set new percentages for the use of production
	 */
	private void assignPercents(double nPercentEcology, double nPercentDevelopment, double nPercentResearch, double nPercentProduction) {
		if (Logger.isDebug()) Logger.logDebug("Planet._setPercents()");
		percentEcology = nPercentEcology;
		percentDevelopment = nPercentDevelopment;
		percentResearch = nPercentResearch;
		percentProduction = nPercentProduction;
	}


	/**
	 * varyProductionResearchPercents() - called at the end of the 
	 * turn to change production / research percents depending upon
	 * their settings.
	 */	
	public void varyProductionResearchPercents() throws ApplicationError {
		if (varyProduction && targetSurplusPercent != null) {
			double unused = getUnusedPercent();
			// Changes are made only when the unused percent drifts more than 0.01 from the target;
			// the difference goes into production or research so the unused share returns to the
			// target.
			if (Comp.difference(unused, targetSurplusPercent) > 0.01)
			{
				percentProduction += unused - targetSurplusPercent;
				if (autoEcology) setEcologyPercent();
			}
		}
		else if (varyResearch && targetSurplusPercent != null) {
			double unused = getUnusedPercent();
			if (Comp.difference(unused, targetSurplusPercent) > 0.01)
			{
				percentResearch += unused - targetSurplusPercent;
			}
		}
	}

	static private double getInfluenceGeneratedPerPopulation() throws ApplicationError {
		// A negative value marks the property as not yet read, so it is read on first use only.
		if (InfluenceGeneratedPerPopulation < 0d) {
			InfluenceGeneratedPerPopulation = PropertyManager.getMandatoryAsFloat("influence.prod_cost");
		}
		return InfluenceGeneratedPerPopulation;
	}

	public double getInfluenceGrowth() throws ApplicationError {
		double bonus = 1;
		bonus += getOwner().getInfluenceBonus();
		// Influence grows in proportion to population, so a mining colony adds none here.
		return population * getInfluenceGeneratedPerPopulation() * bonus; 
	}
	
	@Override
	public int getInfluence() {
		return (int) influence;
	}
	
	public double getInfluenceAsDouble() {
		return influence;
	}
	
	public void setInfluence(double d) {
		influence = d;
	}
	
	// *********************************************************************
	// * Create Planet Methods
	// *
	// *********************************************************
	/** called when a colony craft is sent to colonise this planet */
	public void colonise(Craft craft) throws ApplicationError {
			
		if (Logger.isInfo()) Logger.logInfo("Planet.colonise() Planet " + getName() + " colonised by " + craft.getName());
		Craft[] enemyCrafts = craft.getOwner().getEnemyCraftAt(getStellarObject(), false);
		// Colonisation is refused with enemies in orbit, an existing owner, or a solar system
		// owned by another player; the craft is kept in those cases.
		if (enemyCrafts != null && enemyCrafts.length > 0) {
			Logger.logWarning("Planet.colonise() Planet " + getName() + " cannot be colonised by " + craft.getName() + " because enemies are in orbit");
			return;
		}
		
		if (getOwner() != null) {
			Logger.logWarning("Planet.colonise() Planet " + getName() + " cannot be colonised by " + craft.getName() + " because it is already colonised / mined");
			return;
		}
			
		if (getStellarObject().hasOwner() && !getStellarObject().isOwnedBy(craft.getOwner())) {
			Logger.logWarning("Planet.colonise() Planet " + getName() + " cannot be colonised by " + craft.getName() + " because solar system is owned by another player");
			return;
		}
			
		dateColonised = MotEngine.instance.getDate();
		
		setOwner(craft.getOwner());
		setOrigin(null);
		
		
		if (hasNatives) {
			// the natives become the population of the colony
			population	= qtyNatives;
			qtyNatives = 0;
			if (population < 5) population = 5;
			qtyFactories = population / 2.0d;
		} else {
			// a new uncolonised planet
			population	= 5;
			// new Planets do not start with any factories
			qtyFactories = 0;
		}

		production	= 0;
		crisis = null;
		
		influence = 1;
		
		if (orbital != null) orbital.notifyPlanetColonised();
		
		// flush cache so that we can calculate new psysics
		getOwner().flushCache();
		getOwner().notifyPlanetColonised(this);
        
		// The colony craft is used up only on success.
		craft.destroy();
	}


	/** called when an orbital is deployed to this planet
	 * @param parent the planet that receives this planet as its mining station and whose owner takes this planet
	 * @param trader the orbital to deploy
	 */
	public void deploy(Planet parent, Orbital trader) throws ApplicationError {
		if (trader == null) return;
		Player owner = parent.getOwner();
		if (owner == null) return;
		
		if (Logger.isInfo()) Logger.logInfo("Planet.deploy() Planet " + getName() + " deploy orbital " + trader.getName());
		
		if (getOwner() != null) {
			Logger.logWarning("Planet.deploy() Planet " + getName() + " cannot be orbited by " + trader.getName() + " becuase it is already owned");
			return;
		}
		
		// An existing mining station on the parent is kept and not replaced.
		if (parent.getMiningStation() == null)
			parent.setMiningStation(new OrbitalReference(this));
		setOwner(owner);
		setOrbital(trader);
		
		influence = trader.getInfluence(resource);
		
		// flush cache otherwise we keep running with the old psysics calculations
		getOwner().flushCache();
		
		
		// Zero population marks the planet as a mining colony.
		population	= 0;
		crisis = null;
	}
	
	public void destroyOrbital() throws ApplicationError {
		Orbital orbital = getOrbital();
		if (orbital != null)
		{
			MotEngine.instance.getPlanets().removeMiningColony(orbital);
			setOrbital(null);
			// Losing the orbital frees a mining colony with no population from its owner; a
			// populated planet keeps its owner.
			if (population == 0) {
				getOwner().flushCache();
				setOwner(null);
			}
		}
	}

	
	/**
	 * this call is to be used when removing a colony
	 */
	public void removeColony(boolean remove_planets) throws ApplicationError {

		// The mining station planet's orbital is destroyed first, which can also free that planet.
		if (miningStation != null) {
			miningStation.getPlanet().destroyOrbital();
		}
		if (orbital != null) MotEngine.instance.getPlanets().removeMiningColony(orbital);

		SolarSystem ss = getSolarSystem();
		// Trade routes for the system are removed when asked or when no other planet in the system
		// has population.
		if (remove_planets || isOnlyColonyInSolarSystem())
			MotEngine.instance.getTradeRoutes().remove(ss);
		
		Player owner = getOwner();
		if (owner != null) owner.flushCache();
		setOwner(null);
		setOrigin(null);
		setPopulation(0);
		setOrbital(null);
		setMiningStation(null);
		setQtyFactories(0);
		setInfluence(0);
		setProject(null);
		setQtyGroundDefense(0);
		setWeapons(null);
		setShields(null);
		setScanners(null);
		crisis = null;
	}
	
	/** @return true if no other planet in the solar system has any population
	 */
	public boolean isOnlyColonyInSolarSystem() {
		Planet[] planets = getSolarSystem().getPlanets();
		for (int i = 0; i < planets.length; i++)
			if (planets[i] != this && planets[i].getPopulation() > 0)
				return false;
		return true;
	}
	
	/** return the strength of the scanners at this planet */
	public int getScanStrength(int distanceFromLocationInLY) {
		return scanners == null ? 0 : scanners.getStrength(distanceFromLocationInLY);
	}

	/** A planet is a scanner itself -> so get the scanner strength from the planet to the location passed-in */
	public int getScannerStrengthAt(Location loc) {
		int d = getSolarSystem().getLocation().getDistanceTo(loc);
		// Beyond the maximum range the strength is negative, so it is clamped to 0.
		int s = getScanStrength(d);	// will get a negative number if we are over the max range ...
		if (s < 0) s = 0;
		return s;
	}

	/** @return whether the planet is visible by this player */
	public boolean isViewableBy(Player viewer) throws ApplicationError {
		return this.isOwnedBy(viewer) || getStellarObject().getQtySpies(viewer) > 0;
	}
	
	@Override
	public void changeOwner(Player newOwner) throws ApplicationError {
		super.changeOwner(newOwner);
		//if blockaded state changes - 
		flushBlockadeCache();
		//make sure we 'refresh' the player on this planet
		StellarObject ss = getStellarObject();
		// A negative last visited date means the new owner has not seen the system yet, so it is
		// added as a visitor.
		if (ss.getLastVisitedDate(newOwner) < 0) ss.addVisitor(newOwner, false);
		//if there is a mining station planet it changes to the new owner as well
		if (miningStation != null && miningStation.getPlanet()!=null)
			miningStation.getPlanet().changeOwner(newOwner);
		
		// Equipment on the planet is upgraded to the best the new owner has in each group.
		Weapons newPlayerWeapons = newOwner.getWeapons();
		if (weapons != null && newPlayerWeapons != null)
		{
			String[] groups = weapons.getGroups();
			if (groups != null)
			for (int i = 0; i < groups.length; i++)
			{
				Weapon planetWeapon = (Weapon) newPlayerWeapons.getMostAdvancedWithGroup(groups[i]); 
				if (planetWeapon != null)				
					upgradeWeapons(planetWeapon);
			}
		}
		Shields newPlayerShields = newOwner.getShields();
		if (shields != null && newPlayerShields != null)
		{
			String[] shieldGroups = shields.getGroups();
			if (shieldGroups != null)
			for (int i = 0; i < shieldGroups.length; i++)
			{
				Shield planetShield = (Shield) newPlayerShields.getMostAdvancedWithGroup(shieldGroups[i]); 
				if (planetShield != null)				
					upgradeShield(planetShield);
			}
		}
		
		Scanners newPlayerScanners = newOwner.getScanners();
		if (scanners != null && newPlayerScanners != null)
		{
			String[] scannerGroups = scanners.getGroups();
			if (scannerGroups != null)
			for (int i = 0; i < scannerGroups.length; i++)
			{
				Scanner planetScanner = (Scanner) newPlayerScanners.getMostAdvancedWithGroup(scannerGroups[i]); 
				if (planetScanner != null)				
					upgradeScanner(planetScanner);
			}
		}
		
		Hulls newPlayerBattleStations = newOwner.getHulls();
		if (newPlayerBattleStations != null)
		{
			Hull planetBS = newPlayerBattleStations.getBiggestBattleStationHull(); 
			if (planetBS != null)				
				upgradeOrbital(planetBS);
		}
		
		Modules newPlayerModules = newOwner.getModules();
		if (newPlayerModules != null)
			upgradeOrbital(newPlayerModules);
		
		
		crisis = null; 
		// A populated planet changing owner loses its system's trade routes.
		if (!isMiningColony()) {
			SolarSystem ss2 = getSolarSystem();
			MotEngine.instance.getTradeRoutes().remove(ss2);
		}
	}

	public int getMaintenanceCost() throws ApplicationError {
		int maintenance = 0;
		
		if (weapons != null)
			maintenance += weapons.getMaintenanceCost();
		if (shields != null)
			maintenance += shields.getMaintenanceCost();
		if (scanners != null)
			maintenance += scanners.getMaintenanceCost();
		// Only a positive orbital cost is added.
		if (orbital != null && orbital.getMaintenanceCost() > 0)
			maintenance += orbital.getMaintenanceCost();
		
		return (int) (maintenance * MotEngine.getPlanetMaintenanceFactor());
	}

	// ----------------------------- Start XML Factory Methods ---------------------------

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		super.writeXml(writer);
		writer.addElement("production", production);
		writer.addElement("population", population);
		writer.addElement("teraforming", teraforming);
		writer.addElement("size", size);
		writer.addElement("qty-factories", qtyFactories);
		writer.addElement("percent-ecology", percentEcology);
		writer.addElement("percent-development", percentDevelopment);
		writer.addElement("percent-research", percentResearch);
		writer.addElement("percent-production", percentProduction);
		writer.addElement("notified-terraform-complete", notifiedTerraformComplete);
		writer.addElement("notified-factories-complete", notifiedFactoriesComplete);
		writer.addElement("production-bonus", productionBonus);
		writer.addElement("research-bonus", researchBonus);
		writer.addElement("reproduction-bonus", reproductionBonus);
		writer.addElement("money-bonus", moneyBonus);
		writer.addElement("boralium-bonus", boraliumBonus);
		writer.addElement("auto-ecology", autoEcology);
		writer.addElement("auto-development", autoDevelopment);
		writer.addElement("vary-production", varyProduction);
		writer.addElement("vary-research", varyResearch);
		writer.addElement("target-surplus-percent", targetSurplusPercent);
		writer.addElement("date-colonised", dateColonised);
		writer.addElement("qtyGroundDefense", qtyGroundDefense);
		writer.addElement("repeat-project", repeatProject);
		
		writer.addElement("has-asteroids", hasAsteroids);
		writer.addElement("influence", influence);
		
		// Native fields are written only when the planet has natives.
		if (hasNatives) {
			writer.addElement("has-natives", hasNatives);
			writer.addElement("qty-natives", qtyNatives);
		}
		
		if (solarSystemReference != null) solarSystemReference.toXML(writer);
		if (project != null) project.toXML(writer);
		if (weapons != null) weapons.referenceToXML(writer);
		if (shields != null) shields.referenceToXML(writer);
		//in case we are in cheat mode then don't save the super scanner
		if (scanners != null 
		  && !scanners.contains(Cheat.getSuperScanner()))
			scanners.referenceToXML(writer);
		if (orbital != null) orbital.toXML(writer);
		if (miningStation != null) miningStation.toXML(writer, "mining-station");
		if (resource != null) resource.toXML(writer, "resource");
		if (crisis != null) crisis.toXML(writer);
		
	}

	@Override
	protected String getElementName() {
		return "planet";
	}

	// --------------------------- Start Debugging / Display Methods -----------------------------------

	public String toStringPlanetDetails() {
		try {
		return "\nPlanet Name = " + getName()
			+ "\nmaxPop = " + getMaxPopulation()
			+ "\nPopulation = " + population + "\t+" + getPopulationGrowth()
			+ "\nFactories = " + qtyFactories + "\t+" + getFactoriesGrowth()
			+ "\nTeraforming = " + teraforming + "\t+" + getTeraformingGrowth() + "\tminEcoOutput = " + getMinimumEcologyOutput()
			+ "\nOutputs= Prod " + getProductionOutput()
		  + " Res " + getResearchOutput()
			+ " Eco " + getEcologyOutput() + " Dev " + getDevelopmentOutput()
			+ "\tMoney " + getMoneyOutput()
			+ "\nProject = " + getProjectDescription();
		} catch (ApplicationError e) {return "Error" + e;}
	}

	// --------------------------- End Debugging / Display Methods -----------------------------------
	
		public int getDateColonised() {
			return dateColonised;
	}

	public void setDateColonised(int dateColonised) {
			this.dateColonised = dateColonised;
	}


	// ****************************************************************************************	
	// ************************************************** Starbase methods / stuff
	
	public void setRepeatProject(int repeatProject) {
			this.repeatProject = repeatProject;
	}	
	
	/**
	 * @return quantity of repeats of the current project still to build
	 */
	public int getRepeatProject() {
			return repeatProject;
	}

	@Override
	public void setOrbital(Orbital orbital) {
		this.orbital = orbital;
	}

	public Orbital getOrbital() {
		return orbital;
	}

	@Override
	public void setMiningStation(OrbitalReference ps) {
		this.miningStation = ps;
	}

	public OrbitalReference getMiningStation() {
		return miningStation;
	}
	
	/** returns the planet that owns this planet's orbital as its mining station
	 */
	public Planet getMiner() throws ApplicationError
	{
			return orbital != null
		? MotEngine.instance.getPlanets().getOwnerOfMiningStation(orbital)
		: null;
	}
	
	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public Resource getResource() {
		return resource;
	}

	public Boolean getDominated() {
		return dominated;
	}
	
	public void setDominated(Boolean dominated) {
		this.dominated = dominated;
	}
	
	public boolean isDominated() {
		return dominated != null && dominated.booleanValue();
	}
	
	public boolean hasNatives() {
		return hasNatives;
	}

	public void setHasNatives(boolean b) {
		hasNatives = b;
	}

	public int getQtyNatives() {
		return qtyNatives;
	}

	public void setQtyNatives(int i) {
		qtyNatives = i;
	}

	
	public Crisis getCrisis() {
		return crisis;
	}

	
	public void setCrisis(Crisis crisis) {
		this.crisis = crisis;
	}
	
	public void setCrisisPlague(CrisisPlague crisis) {
		this.crisis = crisis;
	}
	
	public void setCrisisPsi(CrisisPsi crisis) {
		this.crisis = crisis;
	}
	
	public void setCrisisEmergency(CrisisEmergency crisis) {
		this.crisis = crisis;
	}
	
	/** @return the target surplus percent kept when varying production or research */
	public Double getTargetSurplusPercent() {
		return targetSurplusPercent;
	}
	
	/** set the target percentage surplus to save */
	public void setTargetSurplusPercent(Double d) {
		targetSurplusPercent = d;
	}
	
}
