/*
 * Wraps one PlanetVO and answers the PlanetDelegate queries that the client's windows, tables and
 * galaxy map ask about a planet. Most getters read the VO directly. Others derive values such as
 * turns left on a project, the money share, maintenance costs and type and bonus names, or turn
 * stored names into other delegates through DeligateCacheManager. Owner, solar system, animation
 * frame paths, graphics set and label size are cached in transient fields. update() swaps in a
 * fresh VO and clears every one of those caches, so new server data must arrive through it for the
 * caches to match.
 */
package mot.client.deligates.mot;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import mot.client.animation.MovementRegister;
import mot.client.bean.GalaxyMapLabelSizeDetails;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.renderers.CellRendererMoneyBonus;
import mot.client.swing.renderers.CellRendererProductionBonus;
import mot.client.swing.renderers.CellRendererReproductionBonus;
import mot.client.swing.renderers.CellRendererResearchBonus;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.PlanetGraphics;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.factory.PlanetGraphicsFactory;
import mot.common.lang.L;
import mot.common.resources.Resource;
import mot.common.resources.Resources;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.OrbitVO;
import mot.common.vo.PlanetCrisisVO;
import mot.common.vo.PlanetProjectVO;
import mot.common.vo.PlanetVO;

public class MotPlanetDelegate implements PlanetDelegate {
    /**
     * Backing value object that every uncached getter reads. The no-argument constructor leaves it
     * null, so nearly every method throws NullPointerException until update() supplies a VO.
     */
    private PlanetVO planet;

    /**
     * Full image path for each animation stage, built by loadStageImages. Null means not built
     * yet: getImageForPlanet treats that as the cue to build, and updateImages treats it as the
     * cue to skip.
     */
    private transient String[] stageImages = null;
    /**
     * Graphics set chosen from the current teraforming value. updateImages compares it by
     * reference to decide whether the frames must be rebuilt.
     */
    private transient PlanetGraphics planetGraphics = null;
    /**
     * Filled by getOwner. getPlanetMaintenanceFactor reads this field directly right after calling
     * getOwner, so it depends on that call having filled it.
     */
    private transient PlayerDelegate ownerDelegate;
    private transient SolarSystemDelegate solarSystemDelegate;
    /**
     * Measured from the font of the first Graphics2D passed in and then reused, even if a later
     * font differs, until update() clears it.
     */
    private transient GalaxyMapLabelSizeDetails labelSizeDetails = null;

    public MotPlanetDelegate() {
    }

    public MotPlanetDelegate(PlanetVO planet) {
        this.planet = planet;
    }

    @Override
    public boolean equals(NamedObjectDelegate delegate) {
        // This is an overload taking a delegate, not Object.equals, so hash-based collections and
        // equals(Object) callers do not use it. The comparison itself is left to Comp.same with
        // this planet's name.
        return Comp.same(delegate, planet.getName());
    }

    @Override
    public String getName() {
        return planet.getName();
    }

    public void setName(String name) {
        planet.setName(name);
    }

    @Override
    public String getOwnerName() throws ApplicationError {
        return planet.getOwner();
    }

    @Override
    public String getOriginName() throws ApplicationError {
        return planet.getOrigin();
    }

    @Override
    public PlayerDelegate getOwner() throws ApplicationError {
        // When the lookup yields null, as for an unowned planet, the field stays null and the
        // lookup repeats on every call.
        if (ownerDelegate == null) {
            ownerDelegate = DeligateCacheManager.getPlayer(planet.getOwner());
        }
        return ownerDelegate;
    }

    @Override
    public PlayerDelegate getOrigin() throws ApplicationError {
        // Unlike getOwner, the origin player is looked up on every call and never cached.
        return DeligateCacheManager.getPlayer(planet.getOrigin());
    }

    @Override
    public SolarSystemDelegate getSolarSystem() {
        if (solarSystemDelegate == null) {
            // The cast assumes the stellar object stored under the solar-system name is a
            // SolarSystemDelegate; any other type throws ClassCastException here.
            solarSystemDelegate = (SolarSystemDelegate) DeligateCacheManager.getStellarObject(planet.getSolarSystem());
        }
        return solarSystemDelegate;
    }

    @Override
    public String getSolarSystemName() {
        return planet.getSolarSystem();
    }

    @Override
    public boolean getOwnerWantsNoProject() {
        return planet.getOwnerWantsNoProject();
    }

    @Override
    public ProjectDesign getProjectDesign() {
        return planet.getProjectDesign();
    }

    @Override
    public int getTurnsToCompleteProject() throws ApplicationError {
        // With no project under way the turn count is 0, not an estimate.
        PlanetProjectVO project = planet.getProject();
        if (project != null) {
            return project.getTurnsToComplete();
        }
        return 0;
    }

    @Override
    public int getCostToBuild() throws ApplicationError {
        PlanetProjectVO project = planet.getProject();
        if (project != null) {
            return project.getCostToBuild();
        }
        return 0;

    }

    @Override
    public int getTurnsToCompleteProject(ProjectDesign projectDesign) throws ApplicationError {
        // A null design yields 0 turns.
        if (projectDesign == null) {
            return 0;
        }

        // For the design already being built, the VO's own turn count is used. Any other design is
        // estimated below from its build cost and this planet's output.
        if ((planet.getProject() != null) && projectDesign.equals(planet.getProject().getDesign())) {
            return getTurnsToCompleteProject();
        } else {
            // caches the owner delegate
            getOwner();
            return getTurnsToCompleteProject(projectDesign.getCostToBuildOnPlanet());
        }
    }

    @Override
    public int getTurnsToCompleteProject(int costToBuild) throws ApplicationError {
        // Turns = ceil((cost − production already stored) / output per turn). For example, cost
        // 100, stored 30 and output 20 gives ceil(70 / 20) = 4. When stored production already
        // covers the cost, the negative result becomes 0. With zero or negative output the answer
        // is Integer.MAX_VALUE, which getProjectDescription shows as the too-many-turns text.
        int i = getProductionOutput();
        if (i > 0) {
            double d = Math.ceil(((double) costToBuild - getProduction()) / i);
            return (d < 0) ? 0 : (int) d;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isBlockaded() throws ApplicationError {
        // The single VO blockade flag is split by ownership: it means blockaded on an owned planet
        // and guarded on an unowned one (see isGuarded).
        return planet.isBlockaded() && (getOwner() != null);
    }

    @Override
    public boolean isGuarded() throws ApplicationError {
        return (planet.isBlockaded() == true) && (getOwner() == null);
    }

    @Override
    public boolean isViewable() throws ApplicationError {
        return planet.isViewable();
    }

    @Override
    public boolean isOwnedBy(PlayerDelegate player) throws ApplicationError {
        if (player == null) {
            return false;
        }
        return Comp.same(player.getName(), planet.getOwner());
    }

    public boolean isColonisableBy(CraftDesign design) throws ApplicationError {
        // Whether colonisation is possible is decided by the craft design from this planet's
        // teraforming value.
        return design.canColonise(planet.getTeraforming());
    }

    @Override
    public int getProductionOutput() throws ApplicationError {
        return planet.getProductionOutput();
    }

    @Override
    public int getLostProductionOutput() throws ApplicationError {
        return planet.getLostProductionOutput();
    }

    @Override
    public int getResearchOutput() throws ApplicationError {
        return planet.getResearchOutput();
    }

    @Override
    public int getLostResearchOutput() throws ApplicationError {
        return planet.getLostResearchOutput();
    }

    @Override
    public double getEcologyOutput() throws ApplicationError {
        return planet.getEcologyOutput();
    }

    @Override
    public double getDevelopmentOutput() throws ApplicationError {
        return planet.getDevelopmentOutput();
    }

    @Override
    public int getMoneyOutput() throws ApplicationError {
        return planet.getMoneyOutput();
    }

    @Override
    public int getMoneyWasted() throws ApplicationError {
        return planet.getMoneyWasted();
    }

    @Override
    public double getMinimumEcologyOutput() throws ApplicationError {
        return planet.getMinimumEcologyOutput();
    }

    @Override
    public double getMinimumEcologyPercent() throws ApplicationError {
        return planet.getMinimumEcologyPercent();
    }

    @Override
    public double getTeraformingGrowth() throws ApplicationError {
        return planet.getTeraformingGrowth();
    }

    @Override
    public double getPopulationGrowth() throws ApplicationError {
        return planet.getPopulationGrowth();
    }

    @Override
    public double getFactoriesGrowth() throws ApplicationError {
        return planet.getFactoriesGrowth();
    }

    @Override
    public int getQtyColonistsOnrouteTo() throws ApplicationError {
        return planet.getQtyColonistsOnrouteTo();
    }

    @Override
    public int getColonistsEtaOnrouteTo() throws ApplicationError {
        return planet.getColonistsEtaOnrouteTo();
    }

    @Override
    public int getTotalOutput() throws ApplicationError {
        // Ecology and development are doubles, so the sum is a double truncated toward zero. For
        // example, 10 + 5 + 2.7 + 1.6 + 3 = 22.3 gives 22.
        return (int) (getProductionOutput() + getResearchOutput() + getEcologyOutput() + getDevelopmentOutput() + getMoneyOutput());
    }

    @Override
    public String getProjectDescription() throws ApplicationError {
    	ProjectDesign projectDesign = getProjectDesign();
        if (projectDesign == null) {
            return L.noProject;
        }
        int turnsToCompleteProject = getTurnsToCompleteProject();
        // Counts above 1000, including the Integer.MAX_VALUE returned for zero output, are
        // replaced by the too-many-turns text.
        String turnsText = turnsToCompleteProject > 1000? L.tooManyTurns: turnsToCompleteProject+"";
        // Produces text of the form "<projectLabel> : <design name> [12 <turnsLabel>]".
        return L.projectLabel+" : " + projectDesign.getName() + " [" + turnsText + " " + L.turnsLabel + "]";
    }

    @Override
    public int getProduction() {
        return planet.getProduction();
    }

    @Override
    public Weapons getWeapons() throws ApplicationError {
        return Technologies.getWeapons().getWeapons(planet.getWeapons());
    }

    @Override
    public Shields getShields() throws ApplicationError {
        return Technologies.getShields().getShields(planet.getShields());
    }

    @Override
    public Scanners getScanners() throws ApplicationError {
        return Technologies.getScanners().getScanners(planet.getScanners());
    }

    @Override
    public double getMaxPopulation() throws ApplicationError {
        return planet.getMaxPopulation();
    }

    @Override
    public double getPopulation() {
        return planet.getPopulation();
    }

    @Override
    public double getTeraforming() {
        return planet.getTeraforming();
    }

    @Override
    public int getSize() {
        return planet.getSize();
    }

    @Override
    public double getQtyFactories() {
        return planet.getQtyFactories();
    }

    @Override
    public double getPercentEcology() {
        return planet.getPercentEcology();
    }

    @Override
    public double getPercentDevelopment() {
        return planet.getPercentDevelopment();
    }

    @Override
    public double getPercentResearch() {
        return planet.getPercentResearch();
    }

    @Override
    public double getPercentProduction() {
        return planet.getPercentProduction();
    }

    @Override
    public double getPercentMoney() {
        // Money has no stored share of its own; it is whatever the other four allocations leave.
        // For example, production 0.4, research 0.3, development 0.1 and ecology 0.1 leave 0.1 for
        // money.
        return (1.0 - planet.getPercentProduction() - planet.getPercentResearch() - planet.getPercentDevelopment()
        - planet.getPercentEcology());
    }

    @Override
    public boolean getNotifiedTerraformComplete() {
        return planet.getNotifiedTerraformComplete();
    }

    @Override
    public boolean getNotifiedFactoriesComplete() {
        return planet.getNotifiedFactoriesComplete();
    }

    @Override
    public double getProductionBonus() {
        return planet.getProductionBonus();
    }

    @Override
    public double getResearchBonus() {
        return planet.getResearchBonus();
    }

    @Override
    public double getReproductionBonus() {
        return planet.getReproductionBonus();
    }

    @Override
    public int getMoneyBonus() {
        return planet.getMoneyBonus();
    }

    @Override
    public boolean getAutoEcology() {
        return planet.getAutoEcology();
    }

    @Override
    public boolean getAutoDevelopment() {
        return planet.getAutoDevelopment();
    }

    @Override
    public boolean getVaryProduction() {
        return planet.getVaryProduction();
    }

    @Override
    public boolean getVaryResearch() {
        return planet.getVaryResearch();
    }

    @Override
    public int getInfluence() {
        return planet.getInfluence();
    }

    @Override
    public int getQtyGroundDefense() {
        return planet.getQtyGroundDefense();
    }

    @Override
    public Orbital getOrbital() throws ApplicationError {
        return planet.getOrbital();
    }

    @Override
    public int getRepeatProject() {
        return planet.getRepeatProject();
    }

    @Override
    public long getCostToPurchaseProject() throws ApplicationError {
        return planet.getCostToPurchaseProject();
    }

    @Override
    public PlanetDelegate getMiningColonyDelegate() throws ApplicationError {
        // The colony name is resolved through the cache manager on every call. The getMining*
        // methods below each repeat this lookup.
        return DeligateCacheManager.getPlanet(planet.getMiningColony());
    }

    @Override
    public boolean hasMiningColony() {
        return planet.getMiningColony() != null;
    }

    @Override
    public Resource getResource() {
        return Resources.getResource(planet.getResource());
    }

    @Override
    public int getMiningPopulation() throws ApplicationError {
        return planet.getMiningPopulation();
    }

    @Override
    public int getMiningProduction() throws ApplicationError {
        PlanetDelegate miningColony = getMiningColonyDelegate();
        // Each mining figure is 0 when no colony delegate is found; otherwise it is the colony
        // planet's own matching output.
        if (miningColony == null) {
            return 0;
        }
        return miningColony.getProductionOutput();
    }

    @Override
    public int getMiningResearch() throws ApplicationError {
        PlanetDelegate miningColony = getMiningColonyDelegate();
        if (miningColony == null) {
            return 0;
        }
        return miningColony.getResearchOutput();
    }

    @Override
    public int getMiningMoney() throws ApplicationError {
        PlanetDelegate miningColony = getMiningColonyDelegate();
        if (miningColony == null) {
            return 0;
        }
        return miningColony.getMoneyOutput();
    }

    @Override
    public int getLostMiningProduction() throws ApplicationError {
        PlanetDelegate miningColony = getMiningColonyDelegate();
        if (miningColony == null) {
            return 0;
        }
        return miningColony.getLostProductionOutput();
    }

    @Override
    public int getLostMiningResearch() throws ApplicationError {
        PlanetDelegate miningColony = getMiningColonyDelegate();
        if (miningColony == null) {
            return 0;
        }
        return miningColony.getLostResearchOutput();
    }

    @Override
    public int getLostMiningMoney() throws ApplicationError {
        PlanetDelegate miningColony = getMiningColonyDelegate();
        if (miningColony == null) {
            return 0;
        }
        // Lost mining money maps to the colony's wasted money, not to a separate lost-money
        // figure.
        return miningColony.getMoneyWasted();
    }

    @Override
    public boolean isDominated() {
        return planet.isDominated();
    }

    @Override
    public boolean equals(PlanetDelegate planetDelegate) {
        return Comp.same(planetDelegate, planet.getName());
    }

    @Override
    public boolean hasAsteroids() {
        return planet.hasAsteroids();
    }

    @Override
    public boolean hasDefences() throws ApplicationError {
        // Only weapons in a quantity above zero or an orbital count as defences; shields and
        // scanners alone do not.
        return hasWeapons() || (planet.getOrbital() != null);
    }

    private boolean hasWeapons() throws ApplicationError {
        Weapons weapons = getWeapons();
        return (weapons != null) && (weapons.getQuantity() > 0);
    }

    @Override
    public boolean hasNatives() {
        return planet.hasNatives();
    }

    @Override
    public int getImageSize() throws ApplicationError {
        // Truncated pixel size: the factory's largest planet image scaled by the factor for this
        // planet's size.
        return (int) (PlanetGraphicsFactory.getMaxPlanetSize() * PlanetGraphicsFactory.getScale(getSize()));
    }

    @Override
    public boolean hasOwner() throws ApplicationError {
        return planet.getOwner() != null;
    }


    @Override
    public Color getTextColor() throws ApplicationError {
        // Assumes an owned planet, because the colour is read through the owner delegate.
        return getOwner().getColor().getColor();
    }

    @Override
    public void updateImages() throws ApplicationError {
        // Frames that were never built are skipped here, since the first getImageForPlanet builds
        // them from the teraforming value current at that time.
        if (stageImages == null) {
            return;
        }

        PlanetGraphics newPlanetGraphics = PlanetGraphicsFactory.getPlanetGraphics(getTeraforming());
        // Compared by reference, so the frames are rebuilt whenever the factory returns a
        // different object for the new teraforming value.
        if (planetGraphics != newPlanetGraphics) {
            planetGraphics = newPlanetGraphics;
            loadStageImages(planetGraphics);
        }
    }

    @Override
    public String getImageForPlanet() throws ApplicationError {
        // Uses the shared animation tick, so every planet drawn in the same tick shows the frame
        // for that tick.
        return getImageForPlanet(MovementRegister.getTickNo());
    }

    @Override
    public String getImageForPlanet(int tickNo) throws ApplicationError {
        if (stageImages == null) {
            planetGraphics = PlanetGraphicsFactory.getPlanetGraphics(getTeraforming());
            loadStageImages(planetGraphics);
        }
        // The tick modulo the frame count cycles through the stages; for example, 4 stages at tick
        // 10 gives index 2. The graphics must supply at least one stage, or the modulo by zero
        // throws ArithmeticException.
        return stageImages[tickNo % stageImages.length];
    }

    private void loadStageImages(PlanetGraphics planetGraphics) {
        String[] stages = planetGraphics.getStagesAsArray();
        stageImages = new String[stages.length];
        for (int i = 0; i < stages.length; i++) {
            // Each path is the base image, then the stage, then the image type, joined with no
            // separator.
            stageImages[i] = planetGraphics.getImage() + stages[i] + planetGraphics.getImageType();
        }
    }

    @Override
    public String getPlanetTypeName() {
        // Thresholds are tested from highest to lowest and the first match wins. For example, 1.2
        // gives the over-100 name, 0.5 the over-40 name and 0.3 the under-40 name.
        double temp = getTeraforming();
        if (temp >= 1.80) {
            return L.planetTypeOver180;
        }
        if (temp >= 1.40) {
            return L.planetTypeOver140;
        }
        if (temp >= 1.00) {
            return L.planetTypeOver100;
        }
        if (temp >= 0.800) {
            return L.planetTypeOver80;
        }
        if (temp >= 0.600) {
            return L.planetTypeOver60;
        }
        if (temp >= 0.400) {
            return L.planetTypeOver40;
        }
        return L.planetTypeUnder40;
    }

    @Override
    public String getMoneyBonusName() {
        // Zero has its own label. Any other value gets the renderer's name followed by the amount,
        // e.g. 3 gives "<name>(+3)".
        int i = getMoneyBonus();
        if (i == 0) {
            return L.noMoneyBonus;
        }
        return CellRendererMoneyBonus.getMoneyBonusName(i) + "(+" + i + ")";
    }

    @Override
    public String getProductionBonusName() {
        return CellRendererProductionBonus.getProductionBonusName(getProductionBonus());
    }

    @Override
    public String getResearchBonusName() {
        return CellRendererResearchBonus.getResearchBonusName(getResearchBonus());
    }

    @Override
    public String getFertilityBonusName() {
        return CellRendererReproductionBonus.getFertilityBonusName(getReproductionBonus());
    }

    @Override
    public OrbitVO getOrbit() {
        // A new OrbitVO is built on every call from the solar-system name and this planet's name.
        return new OrbitVO(getSolarSystemName(), getName());
    }

    @Override
    public boolean isMiningColony() throws ApplicationError {
        // A mining colony here means an owned planet with an orbital and a population of exactly
        // 0.
        return hasOwner() && (getOrbital() != null) && (getPopulation() == 0);
    }

    @Override
    public PlanetDelegate getOwnerOfMiningStation() throws ApplicationError {
        // Linear scan over every cached planet. It returns the first one whose mining-colony name
        // equals this planet's name, or null when none matches or the cache returns no array.
        PlanetDelegate[] planets = DeligateCacheManager.getPlanets();
        if (planets != null) {
            for (int i = 0; i < planets.length; i++) {
                String miningColony = planets[i].getMiningColony();
                if (miningColony != null && Comp.same(miningColony, getName())) {
                    return planets[i];
                }
            }
        }
        return null;
    }

    @Override
    public String getMiningColony() {
        return planet.getMiningColony();
    }

    @Override
    public PlanetCrisisVO getCrisis() {
        return planet.getCrisis();
    }

    public PlanetVO getPlanetVO() {
        return planet;
    }

    public void update(PlanetVO planet) {
        // Every transient cache is cleared along with the swap, so owner, solar system, frames,
        // graphics and label size are all resolved again from the new VO.
        this.planet = planet;
        this.ownerDelegate = null;
        this.stageImages = null;
        this.planetGraphics = null;
        this.solarSystemDelegate = null;
        this.labelSizeDetails = null;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public GalaxyMapLabelSizeDetails getGalaxyMapLabelSizeDetails(Graphics2D g2) throws ApplicationError {
        if (labelSizeDetails == null) {
            FontMetrics fontMetric = g2.getFontMetrics();
            int labelWidth = fontMetric.stringWidth(getName());
            // The label height is the font's line height less 4 pixels.
            int labelHeight = fontMetric.getHeight() - 4;
            labelSizeDetails = new GalaxyMapLabelSizeDetails(labelWidth, labelHeight);
        }
        return labelSizeDetails;
    }

    @Override
    public boolean isWayPoint() throws ApplicationError {
        // The waypoint is read from the main window's current player and matched on planet name
        // only, not on solar system.
        OrbitVO wayPoint = MainWindow.getOwner().getFleetWayPoint();
        return (wayPoint != null) && Comp.same(wayPoint.getPlanet(), getName());
    }

    @Override
    public int getMaintenanceCost() throws ApplicationError {
        // Each of the four parts is scaled and truncated on its own before summing, so the total
        // can fall below a single scaled sum. For example, three parts of 5 at factor 1.5 give 7 +
        // 7 + 7 = 21, not 22.
        return getWeaponMaintenanceCost() + getShieldMaintenanceCost() + getScannerMaintenanceCost() + getOrbitalMaintenanceCost();
    }

    public double getPlanetMaintenanceFactor() throws ApplicationError {
        // An unowned planet uses factor 1.0. An owned one takes the owner's factor from
        // ownerDelegate, which the getOwner call just filled.
        if (getOwner() == null) {
            return 1.0;
        }
        return ownerDelegate.getPlanetMaintenanceFactor();
    }

    @Override
    public int getWeaponMaintenanceCost() throws ApplicationError {
        TechnologyList weapons = getWeapons();
        if (weapons != null) {
            // The list's maintenance cost is scaled by the owner's factor and truncated to int.
            // Shields, scanners and orbital follow the same pattern, and each gives 0 when absent.
            return (int) (weapons.getMaintenanceCost() * getPlanetMaintenanceFactor());
        }
        return 0;
    }

    @Override
    public int getShieldMaintenanceCost() throws ApplicationError {
        TechnologyList shields = getShields();
        if (shields != null) {
            return (int) (shields.getMaintenanceCost() * getPlanetMaintenanceFactor());
        }
        return 0;
    }

    @Override
    public int getScannerMaintenanceCost() throws ApplicationError {
        TechnologyList scanners = getScanners();
        if (scanners != null) {
            return (int) (scanners.getMaintenanceCost() * getPlanetMaintenanceFactor());
        }
        return 0;
    }

    @Override
    public int getOrbitalMaintenanceCost() throws ApplicationError {
        Orbital orbital = getOrbital();
        if (orbital != null) {
            return (int) (orbital.getMaintenanceCost() * getPlanetMaintenanceFactor());
        }
        return 0;
    }

    @Override
    public String getWeaponIcon() throws ApplicationError {
        Weapons weapons = getWeapons();
        if (weapons == null) {
            return null;
        }
        // The icon is that of the most common weapon technology. It is null when there is no
        // weapon list or no most-common entry; shields and scanners work the same way.
        Technology technology = weapons.getMostCommon();
        if (technology == null) {
            return null;
        }
        return technology.getImage();
    }

    @Override
    public String getShieldIcon() throws ApplicationError {
        Shields shields = getShields();
        if (shields == null) {
            return null;
        }
        Technology technology = shields.getMostCommon();
        if (technology == null) {
            return null;
        }
        return technology.getImage();
    }

    @Override
    public String getScannerIcon() throws ApplicationError {
        Scanners scanners = getScanners();
        if (scanners == null) {
            return null;
        }
        Technology technology = scanners.getMostCommon();
        if (technology == null) {
            return null;
        }
        return technology.getImage();
    }

    @Override
    public String getOrbitalIcon() throws ApplicationError {
        Orbital orbital = getOrbital();
        if (orbital == null) {
            return null;
        }
        // The orbital's icon is its hull string.
        return orbital.getHull();
    }
}
