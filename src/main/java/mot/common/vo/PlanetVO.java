/*
 * Carries the state of one planet as a flat bean: who owns it and where it lies, population and
 * factory counts, how money is split across development, ecology, production and research, the
 * resulting outputs and losses, defence technology, the current project and a set of status flags.
 * Every field is set and read through plain accessors that do no validation and derive nothing.
 * The two exceptions are the project lookups, which pass through to the held PlanetProjectVO and
 * return null or -1 when there is none. Several boolean flags have both an is- and a get- accessor
 * reading the same field, so either naming style works. The element name planetvo is supplied to
 * the base class, and toString shows the inherited name.
 */
package mot.common.vo;

import mot.common.bean.NamedObject;
import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;

public class PlanetVO extends NamedObject implements NamedValueObject {

	/**
	 * Kept as a plain string; nothing in this class ties it to a player object or checks that it
	 * is set.
	 */
	private String owner;
	// the solar system on which this planet resides
	private String solarSystem;
	private int size;
	/**
	 * An int, unlike the production, reproduction and research bonuses below, which are doubles.
	 */
	private int moneyBonus;
	private double maxPopulation;
	private double minimumEcologyOutput;
	private double productionBonus;
	private double reproductionBonus;
	private double researchBonus;
	// the number of colonists living on this planet
	private double population;
	/**
	 * A double, so fractional factory counts can be stored and are returned without rounding.
	 */
	private double qtyFactories;
	private double teraforming;
	// Number of colonists on their way to this planet
	private int qtyColonistsOnrouteTo;
	/**
	 * Only one ETA is held, shared by all qtyColonistsOnrouteTo colonists, so colonists arriving
	 * at different times cannot be told apart here.
	 */
	private int colonistsEtaOnrouteTo;
	/**
	 * Stored as given; no setter clamps it, or any other count, at zero.
	 */
	private int qtyGroundDefense;
	private int influence;
	
	// Economy values
	private String moneyBonusName;
	// The percentage of money the planet is putting into adding colonists and developing the planet
	private double percentDevelopment;
	// The percentage of money the planet is putting into ecological improvements
	private double percentEcology;
	// The percentage of money the planet is putting into building new factories
	private double percentProduction;
	// The percentage of money the planet is putting into research projects
	private double percentResearch;
	/**
	 * Each of these four flags has both an is- and a get- accessor that return the same field.
	 */
	private boolean autoDevelopment;
	private boolean autoEcology;
	private boolean varyProduction;
	private boolean varyResearch;
	/**
	 * Growth values are stored as supplied; this class does not compute them from the percentages
	 * or outputs.
	 */
	private double factoriesGrowth;
	private double populationGrowth;
	
	/**
	 * The output and loss fields from here on hold results computed elsewhere. Nothing here keeps
	 * them consistent with the percentage split, for example lost output against produced output.
	 */
	private int production;
	private double ecologyOutput;
	private int productionOutput;
	private int researchOutput;
	/**
	 * The ecology, development and teraforming figures are doubles while the production, research
	 * and money figures are ints, so any rounding happens before the setters are called.
	 */
	private double developmentOutput;
	private double teraformingGrowth;
	private int moneyOutput;
	// Money output wasted
	private int moneyWasted;
	// Lost production output
	private int lostProductionOutput;
	// Lost research output
	private int lostResearchOutput;
	/**
	 * Separate from minimumEcologyOutput; each has its own setter and the two are never linked in
	 * this class.
	 */
	private double minimumEcologyPercent;
	
	/**
	 * Only an is- accessor exists for this flag, unlike the auto and vary flags.
	 */
	private boolean blockaded;
	private boolean dominated;
	
	// technology
	private String[] scanners;
	private String[] shields;
	private String[] weapons;
	/**
	 * May be null; getOrbital returns the field directly with no default.
	 */
	private Orbital orbital;
	private boolean notifiedFactoriesComplete;
	private boolean notifiedTerraformComplete;
	/**
	 * Held independently of project, so clearing project does not change this flag and the
	 * reverse.
	 */
	private boolean ownerWantsNoProject;
	private boolean hasAsteroids;
	private String miningColony;
	/**
	 * Held as a plain int with no tie to project in this class.
	 */
	private int repeatProject;
	/**
	 * Null means no current project; getProjectDesign and getCostToPurchaseProject both check for
	 * this.
	 */
	private PlanetProjectVO project;	
	
	private String resource;
	private int miningPopulation;
	// The name of the player from where the planet came
	private String origin;
	
	private boolean hasNatives;
	private boolean isViewable;
	/**
	 * May be null when there is no crisis; getCrisis returns the field as is.
	 */
	private PlanetCrisisVO crisis;

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return this.owner;
	}
	
	public void setSolarSystem(String solarSystem) {
		this.solarSystem = solarSystem;
	}

	public String getSolarSystem() {
		return this.solarSystem;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getSize() {
		return this.size;
	}
	
	public void setMoneyBonus(int moneyBonus) {
		this.moneyBonus = moneyBonus;
	}

	public int getMoneyBonus() {
		return this.moneyBonus;
	}
	
	public void setMaxPopulation(double maxPopulation) {
		this.maxPopulation = maxPopulation;
	}

	public double getMaxPopulation() {
		return this.maxPopulation;
	}

	public void setMinimumEcologyOutput(double minimumEcologyOutput) {
		this.minimumEcologyOutput = minimumEcologyOutput;
	}

	public double getMinimumEcologyOutput() {
		return this.minimumEcologyOutput;
	}

	public void setProductionBonus(double productionBonus) {
		this.productionBonus = productionBonus;
	}

	public double getProductionBonus() {
		return this.productionBonus;
	}

	public void setReproductionBonus(double reproductionBonus) {
		this.reproductionBonus = reproductionBonus;
	}

	public double getReproductionBonus() {
		return this.reproductionBonus;
	}

	public void setResearchBonus(double researchBonus) {
		this.researchBonus = researchBonus;
	}

	public double getResearchBonus() {
		return this.researchBonus;
	}

	public void setPopulation(double population) {
		this.population = population;
	}

	public double getPopulation() {
		return this.population;
	}

	public void setQtyFactories(double qtyFactories) {
		this.qtyFactories = qtyFactories;
	}

	public double getQtyFactories() {
		return this.qtyFactories;
	}

	public void setTeraforming(double teraforming) {
		this.teraforming = teraforming;
	}

	public double getTeraforming() {
		return this.teraforming;
	}

	public void setQtyColonistsOnrouteTo(int qtyColonistsOnrouteTo) {
		this.qtyColonistsOnrouteTo = qtyColonistsOnrouteTo;
	}

	public int getQtyColonistsOnrouteTo() {
		return this.qtyColonistsOnrouteTo;
	}

	public void setQtyGroundDefense(int qtyGroundDefense) {
		this.qtyGroundDefense = qtyGroundDefense;
	}

	public int getQtyGroundDefense() {
		return this.qtyGroundDefense;
	}

	public void setMoneyBonusName(String moneyBonusName) {
		this.moneyBonusName = moneyBonusName;
	}

	public String getMoneyBonusName() {
		return this.moneyBonusName;
	}

	/**
	 * None of the four percentage setters checks the range, and nothing checks that the four add
	 * up to a whole.
	 */
	public void setPercentDevelopment(double percentDevelopment) {
		this.percentDevelopment = percentDevelopment;
	}

	public double getPercentDevelopment() {
		return this.percentDevelopment;
	}

	public void setPercentEcology(double percentEcology) {
		this.percentEcology = percentEcology;
	}

	public double getPercentEcology() {
		return this.percentEcology;
	}

	public void setPercentProduction(double percentProduction) {
		this.percentProduction = percentProduction;
	}

	public double getPercentProduction() {
		return this.percentProduction;
	}

	public void setPercentResearch(double percentResearch) {
		this.percentResearch = percentResearch;
	}

	public double getPercentResearch() {
		return this.percentResearch;
	}

	public void setAutoDevelopment(boolean autoDevelopment) {
		this.autoDevelopment = autoDevelopment;
	}

	/**
	 * Returns the same field as getAutoDevelopment; keep the two in step if the field changes.
	 */
	public boolean isAutoDevelopment() {
		return this.autoDevelopment;
	}

	public boolean getAutoDevelopment() {
		return this.autoDevelopment;
	}

	public void setAutoEcology(boolean autoEcology) {
		this.autoEcology = autoEcology;
	}

	public boolean isAutoEcology() {
		return this.autoEcology;
	}

	public boolean getAutoEcology() {
		return this.autoEcology;
	}

	public void setFactoriesGrowth(double factoriesGrowth) {
		this.factoriesGrowth = factoriesGrowth;
	}

	public double getFactoriesGrowth() {
		return this.factoriesGrowth;
	}

	public void setPopulationGrowth(double populationGrowth) {
		this.populationGrowth = populationGrowth;
	}

	public double getPopulationGrowth() {
		return this.populationGrowth;
	}
		
	public void setProduction(int production) {
		this.production = production;
	}

	public int getProduction() {
		return this.production;
	}

	public void setEcologyOutput(double ecologyOutput) {
		this.ecologyOutput = ecologyOutput;
	}

	public double getEcologyOutput() {
		return this.ecologyOutput;
	}

	public void setProductionOutput(int productionOutput) {
		this.productionOutput = productionOutput;
	}

	public int getProductionOutput() {
		return this.productionOutput;
	}

	public void setResearchOutput(int researchOutput) {
		this.researchOutput = researchOutput;
	}

	public int getResearchOutput() {
		return this.researchOutput;
	}

	public void setDevelopmentOutput(double developmentOutput) {
		this.developmentOutput = developmentOutput;
	}

	public double getDevelopmentOutput() {
		return this.developmentOutput;
	}

	public void setTeraformingGrowth(double teraformingGrowth) {
		this.teraformingGrowth = teraformingGrowth;
	}

	public double getTeraformingGrowth() {
		return this.teraformingGrowth;
	}

	public void setMinimumEcologyPercent(double minimumEcologyPercent) {
		this.minimumEcologyPercent = minimumEcologyPercent;
	}

	public double getMinimumEcologyPercent() {
		return this.minimumEcologyPercent;
	}

	/**
	 * Keeps the caller's array itself, so later changes the caller makes show through getScanners.
	 */
	public void setScanners(String[] scanners) {
		this.scanners = scanners;
	}

	public String[] getScanners() {
		return this.scanners;
	}

	public void setShields(String[] shields) {
		this.shields = shields;
	}

	public String[] getShields() {
		return this.shields;
	}

	public void setWeapons(String[] weapons) {
		this.weapons = weapons;
	}

	public String[] getWeapons() {
		return this.weapons;
	}		
	
	public void setColonistsEtaOnrouteTo(int colonistsEtaOnrouteTo) {
		this.colonistsEtaOnrouteTo = colonistsEtaOnrouteTo;
	}

	public int getColonistsEtaOnrouteTo() {
		return this.colonistsEtaOnrouteTo;
	}

	public void setMoneyOutput(int moneyOutput) {
		this.moneyOutput = moneyOutput;
	}

	public int getMoneyOutput() {
		return this.moneyOutput;
	}

	public void setNotifiedFactoriesComplete(boolean notifiedFactoriesComplete) {
		this.notifiedFactoriesComplete = notifiedFactoriesComplete;
	}

	public boolean isNotifiedFactoriesComplete() {
		return this.notifiedFactoriesComplete;
	}

	public boolean getNotifiedFactoriesComplete() {
		return this.notifiedFactoriesComplete;
	}

	public void setNotifiedTerraformComplete(boolean notifiedTerraformComplete) {
		this.notifiedTerraformComplete = notifiedTerraformComplete;
	}

	public boolean isNotifiedTerraformComplete() {
		return this.notifiedTerraformComplete;
	}

	public boolean getNotifiedTerraformComplete() {
		return this.notifiedTerraformComplete;
	}

	public void setOwnerWantsNoProject(boolean ownerWantsNoProject) {
		this.ownerWantsNoProject = ownerWantsNoProject;
	}

	public boolean isOwnerWantsNoProject() {
		return this.ownerWantsNoProject;
	}

	public boolean getOwnerWantsNoProject() {
		return this.ownerWantsNoProject;
	}
	
	public void setRepeatProject(int repeatProject) {
		this.repeatProject = repeatProject;
	}

	public int getRepeatProject() {
		return this.repeatProject;
	}	

	public void setProject(PlanetProjectVO project) {
		this.project = project;
	}

	public PlanetProjectVO getProject() {
		return this.project;
	}
	
	/**
	 * Returns null both when there is no project and when the project itself returns null, so
	 * callers cannot tell these two cases apart.
	 */
	public ProjectDesign getProjectDesign() {
		if (this.project != null)
			return this.project.getDesign();
		return null;
	}
	
	/**
	 * Returns -1 when no project is set. Callers must check for -1 before treating the value as a
	 * cost, or it will look like a negative price.
	 */
	public long getCostToPurchaseProject() {
		if (this.project != null)
			return this.project.getCostToPurchase();
		return -1;
	}
	
	public void setBlockaded(boolean blockaded) {
		this.blockaded = blockaded;
	}

	public boolean isBlockaded() {
		return this.blockaded;
	}

	/**
	 * Fixed element name used by the base class in place of a name taken from the class.
	 */
	@Override
	protected String getElementName() {
		return "planetvo";
	}	
	
	public void setOrbital(Orbital orbital) {
		this.orbital = orbital;
	}

	public Orbital getOrbital() {
		return orbital;
	}

	public void setMiningColony(String miningColony) {
		this.miningColony = miningColony;
	}

	public String getMiningColony() {
		return miningColony;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getResource() {
		return resource;
	}

	public void setMiningPopulation(int miningPopulation) {
		this.miningPopulation = miningPopulation;
	}

	public int getMiningPopulation() {
		return miningPopulation;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getOrigin() {
		return origin;
	}
	
	public int getInfluence() {
		return influence;
	}

	public void setInfluence(int influence) {
		this.influence = influence;
	}	
	
	/**
	 * The name hasAsteroids does not follow the isX or getX pattern, so JavaBeans introspection
	 * will not find a readable asteroids property. Code must call this method directly.
	 */
	public boolean hasAsteroids() {
		return this.hasAsteroids;
	}
	
	public void setHasAsteroids(boolean hasAsteroids) {
		this.hasAsteroids = hasAsteroids;
	}

	public boolean hasNatives() {
		return hasNatives;
	}

	public void setHasNatives(boolean hasNatives) {
		this.hasNatives = hasNatives;
	}

	public boolean isViewable() {
		return isViewable;
	}

	/**
	 * The field is named isViewable, but the setter is setViewable, so the bean property pairs
	 * with the isViewable() getter as "viewable".
	 */
	public void setViewable(boolean isViewable) {
		this.isViewable = isViewable;
	}

	@Override
	public String toString() {
		// Uses the name inherited from NamedObject. If no name was set, the label holds the text
		// null.
		return "PlanetVO [" + this.getName() + "]";
	}

	public PlanetCrisisVO getCrisis() {
		return this.crisis;
	}

	public void setCrisis(PlanetCrisisVO crisis) {
		this.crisis = crisis;
	}

	public int getLostProductionOutput() {
		return lostProductionOutput;
	}

	public void setLostProductionOutput(int lostProductionOutput) {
		this.lostProductionOutput = lostProductionOutput;
	}

	public int getLostResearchOutput() {
		return lostResearchOutput;
	}

	public void setLostResearchOutput(int lostResearchOutput) {
		this.lostResearchOutput = lostResearchOutput;
	}

	public boolean isDominated() {
		return dominated;
	}

	public void setDominated(boolean dominated) {
		this.dominated = dominated;
	}

	public int getMoneyWasted() {
		return moneyWasted;
	}

	public void setMoneyWasted(int moneyWasted) {
		this.moneyWasted = moneyWasted;
	}

	public boolean isVaryProduction() {
		return varyProduction;
	}
	
	public boolean getVaryProduction() {
		return varyProduction;
	}

	public void setVaryProduction(boolean varyProduction) {
		this.varyProduction = varyProduction;
	}

	public boolean isVaryResearch() {
		return varyResearch;
	}
	
	public boolean getVaryResearch() {
		return varyResearch;
	}

	public void setVaryResearch(boolean varyResearch) {
		this.varyResearch = varyResearch;
	}
}
