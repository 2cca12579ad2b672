/*
 * Holds a race's numeric traits, immunities and missed technologies. They are filled either by the
 * constructor from race options or field by field through the setters. The constructor reads each
 * trait by its option name, adds the immunities named in the comma-separated "immunity" option and
 * then draws the missed technologies at random; increasesBonusesFromOptions later adds gift
 * options on top. Missed technologies live in two forms: the name list, which is what gets
 * serialised and saved, and a transient cache of Technology objects built from those names on
 * demand. syncMissedTechnologies copies the cache back into the names before they are read, added
 * to, serialised or written as XML, so edits made through either form are kept.
 */
package mot.common.bean;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.XMLWriter;

/**
 * The traits of a player's race that both the engine and the client need: its bonuses, the share
 * of effort its planets give each task, its trade limits, its immunities, its difficulty level and
 * the technologies it can never research (missed technologies). The engine's PlayerCharacter wraps
 * it; the client gets it with the player's constants.
 */
public class PlayerCharacterBasic extends NamedObject {

	/**
	 * Separates the names in an immunity option, in both the constructor and gifts, e.g. "Bio,Psi"
	 * gives "Bio" and "Psi".
	 */
	private static final String SPLIT = ",";

	/**
	 * 0.5 easy, 1.0 normal, 2.0 hard, 4.0 very hard.
	 */
	private double level = 1.0;
	// Bonuses: the level bonuses add to the base ones in the total bonuses.
	private double productionBonus;
	/**
	 * The three level bonuses change only through their setters; neither the constructor nor
	 * increasesBonusesFromOptions touches them, so they stay 0 until set.
	 */
	private double productionLevelBonus;
	private double researchBonus;
	private double researchLevelBonus;
	private double developmentBonus;
	private double developmentLevelBonus;
	private double reproductionBonus;
	private double factoryPerPopulationBonus;
	private double ecologyBonus;
	private double maxPopulationBonus;
	/**
	 * The seven percent fields are read from the percent options in the constructor only;
	 * increasesBonusesFromOptions has no case for them, so a gift naming one is just logged.
	 */
	private double playerEcologyPercent;
	private double playerDevelopmentPercent;
	private double playerResearchPercent;
	private double playerIsolationistResearchPercent;
	private double playerProductionPercent;
	private double playerIsolationistProductionPercent;
	private double playerMoneyPercent;
	private int psiRating;
	private double battleTurningBonus;
	private double battleSpeedBonus;
	private double initiativeBonus;
	private double speedBonus;
	private double maxDamageBonus;
	private int cloakLevel;
	private double tradingBonus;
	private double assaultBonus;
	private double spyBonus;
	private double chanceToDiscoverSalvagedTech;
	private int charisma;
	private double eloquenceBonus;
	private int maxPlayerTradeAgreements;
	private int maxSolarSystemTradeRoutes;
	private boolean resourceful;
	/**
	 * Nothing stops the same kind from being added twice, since setImmunity appends; isImune only
	 * needs one match, so a repeat changes nothing in battle.
	 */
	private ArrayList<Immunity> immunities = new ArrayList<Immunity>();
	/**
	 * The full names of the missed technologies. Sent and saved as names, so that on either side
	 * the technologies are looked up in Technologies and are the shared instances.
	 */
	private NameList missedTechnologies = new NameList();
	/**
	 * The missed technologies looked up from the names, built on first use. Changes made to it
	 * are copied back into the names whenever these are read, sent or saved.
	 */
	private transient TechnologyList missedTechnologiesCache;

	/**
	 * Leaves every bonus at 0, level at 1.0 and no immunities or missed technologies; the setters
	 * and adders fill it in afterwards.
	 */
	public PlayerCharacterBasic() {
	}

	/**
	 * Reads the race's traits from its options and picks the technologies it misses at random:
	 * the share of all technologies (theories apart) that the option "qty-missed-techs" gives.
	 *
	 * @param level the difficulty level, normal (1.0) when null
	 * @param otherRaceNames the other races in the game; they do not change these traits
	 */
	public PlayerCharacterBasic(String raceName, RaceOptions raceOptions, Double level, String[] otherRaceNames) throws ApplicationError {
		super(raceName);
		// A null level keeps the field's default of 1.0, the normal level.
		if (level != null) {
			this.level = level.doubleValue();
		}
		// Only the base traits are read here; the total bonuses add the level bonuses, which start
		// at 0.
		productionBonus = raceOptions.getDoubleForName("production-bonus");
		researchBonus = raceOptions.getDoubleForName("research-bonus");
		developmentBonus = raceOptions.getDoubleForName("development-bonus");
		reproductionBonus = raceOptions.getDoubleForName("reproduction-bonus");
		factoryPerPopulationBonus = raceOptions.getDoubleForName("factory-per-population-bonus");
		ecologyBonus = raceOptions.getDoubleForName("ecology-bonus");
		maxPopulationBonus = raceOptions.getDoubleForName("max-population-bonus");
		playerEcologyPercent = raceOptions.getDoubleForName("percent-ecology");
		playerDevelopmentPercent = raceOptions.getDoubleForName("percent-development");
		playerResearchPercent = raceOptions.getDoubleForName("percent-research");
		playerIsolationistResearchPercent = raceOptions.getDoubleForName("isolationist-percent-research");
		playerProductionPercent = raceOptions.getDoubleForName("percent-production");
		playerIsolationistProductionPercent = raceOptions.getDoubleForName("isolationist-percent-production");
		playerMoneyPercent = raceOptions.getDoubleForName("percent-money");
		psiRating = raceOptions.getIntForName("psi-rating");
		battleTurningBonus = raceOptions.getDoubleForName("battle-turning-bonus");
		battleSpeedBonus = raceOptions.getDoubleForName("battle-speed-bonus");
		initiativeBonus = raceOptions.getDoubleForName("initiative-bonus");
		speedBonus = raceOptions.getDoubleForName("speed-bonus");
		maxDamageBonus = raceOptions.getDoubleForName("max-damage-bonus");
		cloakLevel = raceOptions.getIntForName("cloak-level");
		tradingBonus = raceOptions.getDoubleForName("trading-bonus");
		assaultBonus = raceOptions.getDoubleForName("assault-bonus");
		spyBonus = raceOptions.getDoubleForName("spy-bonus");
		chanceToDiscoverSalvagedTech = raceOptions.getDoubleForName("chance-to-discover-salvaged-tech");
		charisma = raceOptions.getIntForName("charisma");
		eloquenceBonus = raceOptions.getDoubleForName("eloquence");
		maxPlayerTradeAgreements = raceOptions.getIntForName("max-player-trade-agreements");
		maxSolarSystemTradeRoutes = raceOptions.getIntForName("max-solar-system-trade-routes");
		resourceful = raceOptions.getBoolForName("is-resourceful");
		// The option is split at commas and each part trimmed in addImmunities, so "Bio, Psi"
		// gives the Bio and Psi immunities.
		addImmunities(raceOptions.getSplitStringForName("immunity", SPLIT));
		// Comes last and draws random numbers, so each call builds a race that can miss a
		// different set of technologies.
		pickMissedTechnologies(raceOptions.getDoubleForName("qty-missed-techs"));
	}

	private void pickMissedTechnologies(double share) throws ApplicationError {
		// A share of 0 or less leaves the race missing nothing and skips the lookup of all
		// technologies.
		if (share <= 0) {
			return;
		}
		Technology[] all = Technologies.getTechnologies(false).getAllAsArray();
		// Copied into an ArrayList because the list from Arrays.asList cannot shrink, and picked
		// entries must be removed from it.
		ArrayList<Technology> left = new ArrayList<Technology>(Arrays.asList(all));
		// Rounded to the nearest whole count: with 83 technologies and a share of 0.1, 8.3 rounds
		// to 8.
		int qty = (int)Math.round(all.length * share);
		// The check on left stops the loop once every technology is picked, so a share above 1.0
		// simply marks all of them missed.
		for (int i = 0; i < qty && !left.isEmpty(); i++) {
			// The picked technology is removed from left, so no technology is added twice in one
			// draw.
			addMissedTechnology(left.remove(Utils.random(left.size())));
		}
	}

	/**
	 * Adds the immunities named ("Bio", "Psi"...); blank names are skipped.
	 */
	private void addImmunities(String[] names) {
		// The null check in the loop condition makes a missing option add nothing.
		for (int i = 0; names != null && i < names.length; i++) {
			String name = names[i].trim();
			// Blank parts are skipped, e.g. "Bio, ,Psi" adds only Bio and Psi.
			if (name.length() > 0) {
				setImmunity(createImmunity(name));
			}
		}
	}

	private static Immunity createImmunity(String name) {
		// Builds a new instance of each kind on every call, so each immunity a race holds is its
		// own object, and a new kind is known here only once it is added to this array.
		Immunity[] kinds = new Immunity[] { new ImmunityBio(), new ImmunityGravity(), new ImmunityMindControl(),
				new ImmunityMoveCraft(), new ImmunityPsi(), new ImmunityReplicaBeam(), new ImmunityTroopTransport() };
		for (int i = 0; i < kinds.length; i++) {
			// Matches the option's short name against the name each kind passes to Immunity's
			// constructor, e.g. "Gravity" for ImmunityGravity.
			if (kinds[i].sameName(name)) {
				return kinds[i];
			}
		}
		// An unknown name is logged and gives null, which setImmunity then ignores, so a misspelt
		// option never fails the setup.
		Logger.logWarning("PlayerCharacterBasic.createImmunity() No immunity called " + name);
		return null;
	}

	/**
	 * Adds each option to the trait it names: a number is added to the bonus, "is-resourceful"
	 * makes the race resourceful when true, "immunity" adds the immunities named. Used for gifts,
	 * such as those of the ancients.
	 */
	public void increasesBonusesFromOptions(SetupOptions setupOptions) throws ApplicationError {
		// A null set of options, or one with no options, leaves the traits as they are.
		SetupOption[] options = setupOptions == null ? null : setupOptions.getOptionsAsArray();
		for (int i = 0; options != null && i < options.length; i++) {
			increasesBonusesFromOptions(options[i]);
		}
	}

	/**
	 * Takes a non-null option whose name is non-null, since a Java switch on a null String throws
	 * NullPointerException.
	 */
	public void increasesBonusesFromOptions(SetupOption option) throws ApplicationError {
		String name = option.getName();
		switch (name) {
		// Each numeric case adds to the trait, so repeated gifts add up: two gifts of 0.1
		// production bonus raise 0.2 to 0.4.
		case "production-bonus": productionBonus += option.getValueAsDouble(); break;
		case "research-bonus": researchBonus += option.getValueAsDouble(); break;
		case "development-bonus": developmentBonus += option.getValueAsDouble(); break;
		case "reproduction-bonus": reproductionBonus += option.getValueAsDouble(); break;
		case "factory-per-population-bonus": factoryPerPopulationBonus += option.getValueAsDouble(); break;
		case "ecology-bonus": ecologyBonus += option.getValueAsDouble(); break;
		case "max-population-bonus": maxPopulationBonus += option.getValueAsDouble(); break;
		case "psi-rating": psiRating += option.getValueAsInt(); break;
		case "battle-turning-bonus": battleTurningBonus += option.getValueAsDouble(); break;
		case "battle-speed-bonus": battleSpeedBonus += option.getValueAsDouble(); break;
		case "initiative-bonus": initiativeBonus += option.getValueAsDouble(); break;
		case "speed-bonus": speedBonus += option.getValueAsDouble(); break;
		case "max-damage-bonus": maxDamageBonus += option.getValueAsDouble(); break;
		case "cloak-level": cloakLevel += option.getValueAsInt(); break;
		case "trading-bonus": tradingBonus += option.getValueAsDouble(); break;
		case "assault-bonus": assaultBonus += option.getValueAsDouble(); break;
		case "spy-bonus": spyBonus += option.getValueAsDouble(); break;
		case "chance-to-discover-salvaged-tech": chanceToDiscoverSalvagedTech += option.getValueAsDouble(); break;
		case "charisma": charisma += option.getValueAsInt(); break;
		case "eloquence": eloquenceBonus += option.getValueAsDouble(); break;
		case "max-player-trade-agreements": maxPlayerTradeAgreements += option.getValueAsInt(); break;
		case "max-solar-system-trade-routes": maxSolarSystemTradeRoutes += option.getValueAsInt(); break;
		// Combined with OR, so a gift can make the race resourceful but a false value never undoes
		// it.
		case "is-resourceful": resourceful = resourceful || option.getValueAsBoolean(); break;
		// The value is split at commas as in the constructor; a null value adds nothing.
		case "immunity": addImmunities(option.getValue() == null ? null : option.getValue().split(SPLIT)); break;
		default:
			// Unknown names, including the percent options and "level", are only logged, and no
			// trait changes.
			Logger.logWarning("PlayerCharacterBasic.increasesBonusesFromOptions() No bonus called " + name + " for " + getName());
		}
	}

	public double getLevel() {
		return level;
	}

	public void setLevel(double level) {
		this.level = level;
	}

	/**
	 * Base plus level bonus, e.g. 0.25 + 0.5 gives 0.75; the same rule holds for research and
	 * development.
	 */
	public double getProductionTotalBonus() {
		return productionBonus + productionLevelBonus;
	}

	public double getResearchTotalBonus() {
		return researchBonus + researchLevelBonus;
	}

	public double getDevelopmentTotalBonus() {
		return developmentBonus + developmentLevelBonus;
	}

	public double getProductionBonus() {
		return productionBonus;
	}

	public void setProductionBonus(double productionBonus) {
		this.productionBonus = productionBonus;
	}

	public double getProductionLevelBonus() {
		return productionLevelBonus;
	}

	public void setProductionLevelBonus(double productionLevelBonus) {
		this.productionLevelBonus = productionLevelBonus;
	}

	public double getResearchBonus() {
		return researchBonus;
	}

	public void setResearchBonus(double researchBonus) {
		this.researchBonus = researchBonus;
	}

	public double getResearchLevelBonus() {
		return researchLevelBonus;
	}

	public void setResearchLevelBonus(double researchLevelBonus) {
		this.researchLevelBonus = researchLevelBonus;
	}

	public double getDevelopmentBonus() {
		return developmentBonus;
	}

	public void setDevelopmentBonus(double developmentBonus) {
		this.developmentBonus = developmentBonus;
	}

	public double getDevelopmentLevelBonus() {
		return developmentLevelBonus;
	}

	public void setDevelopmentLevelBonus(double developmentLevelBonus) {
		this.developmentLevelBonus = developmentLevelBonus;
	}

	public double getReproductionBonus() {
		return reproductionBonus;
	}

	public void setReproductionBonus(double reproductionBonus) {
		this.reproductionBonus = reproductionBonus;
	}

	public double getFactoryPerPopulationBonus() {
		return factoryPerPopulationBonus;
	}

	public void setFactoryPerPopulationBonus(double factoryPerPopulationBonus) {
		this.factoryPerPopulationBonus = factoryPerPopulationBonus;
	}

	public double getEcologyBonus() {
		return ecologyBonus;
	}

	public void setEcologyBonus(double ecologyBonus) {
		this.ecologyBonus = ecologyBonus;
	}

	public double getMaxPopulationBonus() {
		return maxPopulationBonus;
	}

	public void setMaxPopulationBonus(double maxPopulationBonus) {
		this.maxPopulationBonus = maxPopulationBonus;
	}

	public double getPlayerEcologyPercent() {
		return playerEcologyPercent;
	}

	public void setPlayerEcologyPercent(double playerEcologyPercent) {
		this.playerEcologyPercent = playerEcologyPercent;
	}

	public double getPlayerDevelopmentPercent() {
		return playerDevelopmentPercent;
	}

	public void setPlayerDevelopmentPercent(double playerDevelopmentPercent) {
		this.playerDevelopmentPercent = playerDevelopmentPercent;
	}

	public double getPlayerResearchPercent() {
		return playerResearchPercent;
	}

	public void setPlayerResearchPercent(double playerResearchPercent) {
		this.playerResearchPercent = playerResearchPercent;
	}

	public double getPlayerIsolationistResearchPercent() {
		return playerIsolationistResearchPercent;
	}

	public void setPlayerIsolationistResearchPercent(double playerIsolationistResearchPercent) {
		this.playerIsolationistResearchPercent = playerIsolationistResearchPercent;
	}

	public double getPlayerProductionPercent() {
		return playerProductionPercent;
	}

	public void setPlayerProductionPercent(double playerProductionPercent) {
		this.playerProductionPercent = playerProductionPercent;
	}

	public double getPlayerIsolationistProductionPercent() {
		return playerIsolationistProductionPercent;
	}

	public void setPlayerIsolationistProductionPercent(double playerIsolationistProductionPercent) {
		this.playerIsolationistProductionPercent = playerIsolationistProductionPercent;
	}

	public double getPlayerMoneyPercent() {
		return playerMoneyPercent;
	}

	public void setPlayerMoneyPercent(double playerMoneyPercent) {
		this.playerMoneyPercent = playerMoneyPercent;
	}

	public int getPsiRating() {
		return psiRating;
	}

	public void setPsiRating(int psiRating) {
		this.psiRating = psiRating;
	}

	public double getBattleTurningBonus() {
		return battleTurningBonus;
	}

	public void setBattleTurningBonus(double battleTurningBonus) {
		this.battleTurningBonus = battleTurningBonus;
	}

	public double getBattleSpeedBonus() {
		return battleSpeedBonus;
	}

	public void setBattleSpeedBonus(double battleSpeedBonus) {
		this.battleSpeedBonus = battleSpeedBonus;
	}

	public double getInitiativeBonus() {
		return initiativeBonus;
	}

	public void setInitiativeBonus(double initiativeBonus) {
		this.initiativeBonus = initiativeBonus;
	}

	public double getSpeedBonus() {
		return speedBonus;
	}

	public void setSpeedBonus(double speedBonus) {
		this.speedBonus = speedBonus;
	}

	public double getMaxDamageBonus() {
		return maxDamageBonus;
	}

	public void setMaxDamageBonus(double maxDamageBonus) {
		this.maxDamageBonus = maxDamageBonus;
	}

	public int getCloakLevel() {
		return cloakLevel;
	}

	public void setCloakLevel(int cloakLevel) {
		this.cloakLevel = cloakLevel;
	}

	public double getTradingBonus() {
		return tradingBonus;
	}

	public void setTradingBonus(double tradingBonus) {
		this.tradingBonus = tradingBonus;
	}

	public double getAssaultBonus() {
		return assaultBonus;
	}

	public void setAssaultBonus(double assaultBonus) {
		this.assaultBonus = assaultBonus;
	}

	public double getSpyBonus() {
		return spyBonus;
	}

	public void setSpyBonus(double spyBonus) {
		this.spyBonus = spyBonus;
	}

	public double getChanceToDiscoverSalvagedTech() {
		return chanceToDiscoverSalvagedTech;
	}

	public void setChanceToDiscoverSalvagedTech(double chanceToDiscoverSalvagedTech) {
		this.chanceToDiscoverSalvagedTech = chanceToDiscoverSalvagedTech;
	}

	public int getCharisma() {
		return charisma;
	}

	public void setCharisma(int charisma) {
		this.charisma = charisma;
	}

	public double getEloquenceBonus() {
		return eloquenceBonus;
	}

	public void setEloquenceBonus(double eloquenceBonus) {
		this.eloquenceBonus = eloquenceBonus;
	}

	public int getMaxPlayerTradeAgreements() {
		return maxPlayerTradeAgreements;
	}

	public void setMaxPlayerTradeAgreements(int maxPlayerTradeAgreements) {
		this.maxPlayerTradeAgreements = maxPlayerTradeAgreements;
	}

	public int getMaxSolarSystemTradeRoutes() {
		return maxSolarSystemTradeRoutes;
	}

	public void setMaxSolarSystemTradeRoutes(int maxSolarSystemTradeRoutes) {
		this.maxSolarSystemTradeRoutes = maxSolarSystemTradeRoutes;
	}

	public boolean isResourceful() {
		return resourceful;
	}

	public boolean getIsResourceful() {
		return resourceful;
	}

	public void setResourceful(boolean resourceful) {
		this.resourceful = resourceful;
	}

	/**
	 * Adds an immunity to those the race already has; null is ignored.
	 */
	public void setImmunity(Immunity immunity) {
		if (immunity != null) {
			immunities.add(immunity);
		}
	}

	// The XML reader hands back each saved immunity through the setter of its element name.
	public void setImmunityBio(ImmunityBio immunity) {
		setImmunity(immunity);
	}

	public void setImmunityGravity(ImmunityGravity immunity) {
		setImmunity(immunity);
	}

	public void setImmunityMindControl(ImmunityMindControl immunity) {
		setImmunity(immunity);
	}

	public void setImmunityMoveCraft(ImmunityMoveCraft immunity) {
		setImmunity(immunity);
	}

	public void setImmunityPsi(ImmunityPsi immunity) {
		setImmunity(immunity);
	}

	public void setImmunityReplicaBeam(ImmunityReplicaBeam immunity) {
		setImmunity(immunity);
	}

	public void setImmunityTroopTransport(ImmunityTroopTransport immunity) {
		setImmunity(immunity);
	}

	/**
	 * In the order they were added; null when the race has none.
	 */
	public Immunity[] getImmunities() {
		if (immunities.isEmpty()) {
			return null;
		}
		// toArray gives a new array on each call, so changing it leaves the race's immunities
		// alone.
		return immunities.toArray(new Immunity[immunities.size()]);
	}

	/**
	 * True as soon as one immunity covers the weapon's group; false with no immunities or a null
	 * weapon, since each isImmune returns false for null.
	 */
	public boolean isImune(Weapon weapon) {
		for (int i = 0; i < immunities.size(); i++) {
			if (immunities.get(i).isImmune(weapon)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The full names of the missed technologies.
	 */
	public NameList getMissedTechnologies() {
		// Syncing first puts changes made through the cached list into the names; the field itself
		// is returned, and a later sync swaps in a new NameList, which a caller holding the old
		// one will not see.
		syncMissedTechnologies();
		return missedTechnologies;
	}

	/**
	 * Replaces the missed technologies with those of the list; null clears them.
	 */
	public void setMissedTechnologies(TechnologyList technologies) {
		// Null becomes an empty list through NameList's null handling; the names replace the old
		// ones with no sync, so edits pending in the cache are dropped.
		missedTechnologies = new NameList(technologies == null ? null : technologies.getFullNamesAsArray());
		// Cleared so the next getMissedTechnologiesAsList rebuilds the cache from the new names.
		missedTechnologiesCache = null;
	}

	public void addMissedTechnology(Technology technology) {
		// The technology must be non-null, as its full name is read straight away.
		addMissedTechnology(technology.getFullName());
	}

	/**
	 * By full name; the XML reader hands back each saved one through this.
	 */
	public void addMissedTechnology(String fullName) {
		// Syncs before adding, otherwise pending cache edits would be lost when the cache is
		// cleared two lines below.
		syncMissedTechnologies();
		missedTechnologies.add(fullName);
		// Cleared so the next read of the cache includes the name just added.
		missedTechnologiesCache = null;
	}

	/**
	 * The missed technologies; null when there are none. The list is kept, so changes made to it
	 * count, until the cache is flushed.
	 */
	public TechnologyList getMissedTechnologiesAsList() throws ApplicationError {
		if (missedTechnologiesCache == null) {
			TechnologyList list = new GeneralTechnologyList();
			String[] names = missedTechnologies.getNamesAsArray();
			for (int i = 0; names != null && i < names.length; i++) {
				// A name with no matching technology is logged and left out of the list; once the
				// list is built, the next sync rewrites the names from it, so that name drops out
				// of the names too.
				Technology technology = Technologies.getTechnology(names[i]);
				if (technology == null) {
					Logger.logWarning("PlayerCharacterBasic.getMissedTechnologiesAsList() No technology " + names[i]);
				} else {
					list.add(technology);
				}
			}
			// An empty list is cached too, so the names are not looked up again on each call.
			missedTechnologiesCache = list;
		}
		if (missedTechnologiesCache.getQuantity() == 0) {
			// Callers get null rather than an empty list, though the empty cache is still kept.
			return null;
		}
		return missedTechnologiesCache;
	}

	/**
	 * Drops the list of missed technologies, so that the next call rebuilds it from the names
	 * (after the names were changed directly).
	 */
	public void flushMissedTechnologiesCache() {
		// Edits made to the cached list and not yet synced into the names are discarded here.
		missedTechnologiesCache = null;
	}

	private void syncMissedTechnologies() {
		// With no cache the names are already current, so there is nothing to copy.
		if (missedTechnologiesCache != null) {
			missedTechnologies = new NameList(missedTechnologiesCache.getFullNamesAsArray());
		}
	}

	/**
	 * Java serialisation calls this before the default write; syncing first makes the name list
	 * carry cache edits, since the transient cache itself is not sent and the receiver rebuilds it
	 * on first use.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		syncMissedTechnologies();
		out.defaultWriteObject();
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		super.writeXml(writer);
		// Elements are named after the fields, not always after the race options: eloquenceBonus
		// is written as "eloquence-bonus", while the option is "eloquence".
		writer.addElement("level", level);
		writer.addElement("production-bonus", productionBonus);
		writer.addElement("production-level-bonus", productionLevelBonus);
		writer.addElement("research-bonus", researchBonus);
		writer.addElement("research-level-bonus", researchLevelBonus);
		writer.addElement("development-bonus", developmentBonus);
		writer.addElement("development-level-bonus", developmentLevelBonus);
		writer.addElement("reproduction-bonus", reproductionBonus);
		writer.addElement("factory-per-population-bonus", factoryPerPopulationBonus);
		writer.addElement("ecology-bonus", ecologyBonus);
		writer.addElement("max-population-bonus", maxPopulationBonus);
		writer.addElement("player-ecology-percent", playerEcologyPercent);
		writer.addElement("player-development-percent", playerDevelopmentPercent);
		writer.addElement("player-research-percent", playerResearchPercent);
		writer.addElement("player-isolationist-research-percent", playerIsolationistResearchPercent);
		writer.addElement("player-production-percent", playerProductionPercent);
		writer.addElement("player-isolationist-production-percent", playerIsolationistProductionPercent);
		writer.addElement("player-money-percent", playerMoneyPercent);
		writer.addElement("psi-rating", psiRating);
		writer.addElement("battle-turning-bonus", battleTurningBonus);
		writer.addElement("battle-speed-bonus", battleSpeedBonus);
		writer.addElement("initiative-bonus", initiativeBonus);
		writer.addElement("speed-bonus", speedBonus);
		writer.addElement("max-damage-bonus", maxDamageBonus);
		writer.addElement("cloak-level", cloakLevel);
		writer.addElement("trading-bonus", tradingBonus);
		writer.addElement("assault-bonus", assaultBonus);
		writer.addElement("spy-bonus", spyBonus);
		writer.addElement("chance-to-discover-salvaged-tech", chanceToDiscoverSalvagedTech);
		writer.addElement("charisma", charisma);
		writer.addElement("eloquence-bonus", eloquenceBonus);
		writer.addElement("max-player-trade-agreements", maxPlayerTradeAgreements);
		writer.addElement("max-solar-system-trade-routes", maxSolarSystemTradeRoutes);
		writer.addElement("resourceful", resourceful);
		for (int i = 0; i < immunities.size(); i++) {
			// Each immunity writes its own element, which the reader hands back through the
			// matching setImmunity... setter.
			immunities.get(i).toXML(writer);
		}
		// Goes through getMissedTechnologies so cache edits are synced before the names are
		// written.
		String[] missed = getMissedTechnologies().getNamesAsArray();
		for (int i = 0; missed != null && i < missed.length; i++) {
			writer.addElement("missed-technology", missed[i]);
		}
	}

	/**
	 * Read back through PlayerCharacter.setBasicCharacter.
	 */
	@Override
	protected String getElementName() {
		// The element name under which this object is saved and looked up when read back.
		return "basic-character";
	}
}
